/*
 * Drives the screen through three stages: get an image and a cut-out, build the EraserView inside
 * flEditor, and export the edited result. Model copying, inference, history saving and export each
 * run on a fresh single-thread executor, and each posts its next step back to the main looper.
 * These stages share originalBitmap, maskBitmap, editorWidth/editorHeight and hasValidMask. The
 * editor size must be read from the laid-out flEditor before any bitmap is scaled or an editor is
 * built. hasValidMask decides whether the automatic cut-out is kept and which screen the export
 * opens.
 */
package com.pelrebex.background.remover.change.bg;

import app.ads.ActivityResultHelper;
import app.ads.AdHelper;
import app.ads.LoadListener;
import app.ads.MediaFiles;
import app.eraser.EraserView;
import kotlin.collections.ArraysKt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.pytorch.IValue;
import org.pytorch.LiteModuleLoader;
import org.pytorch.Tensor;
import org.pytorch.torchvision.TensorImageUtils;

/**
 * Screen that removes the background of one image and lets the user touch up the result in an
 * EraserView before exporting it. It opens either from history, with the image and mask given as
 * file paths, or with an image Uri. In the Uri case a PyTorch Lite model computes the mask first.
 */
public final class EraseActivity extends AppCompatActivity {
    /**
     * Tag sent with both launches in startExport and checked in handleActivityResult, so results
     * from AddBgActivity and EditorActivity are handled the same way.
     */
    private final int requestCode = 999;
    /**
     * Set to this in onCreate. The lambdas use it as their context, and runAutoRemove checks it
     * with isDestroyed/isFinishing before it touches views.
     */
    public Activity activity;
    public LinearLayout llProgress;
    public AppCompatTextView tvProgressMsg;
    public AppCompatImageView ivBack, ivUndo, ivRedo, ivDone;
    public BottomAppCompatImageView ivCompare;
    public CardView cvCompare;
    public AppCompatImageView ivPreview;
    public FrameLayout flEditor;
    public LinearLayout llZoom;
    public BottomAppCompatImageView ivZoom;
    public BottomAppCompatTextView tvZoom;
    public LinearLayout llErase;
    public BottomAppCompatImageView ivErase;
    public BottomAppCompatTextView tvErase;
    public LinearLayout llAdder;
    public BottomAppCompatImageView ivAdder;
    public BottomAppCompatTextView tvAdder;
    public BottomAppCompatImageView ivMagic;
    public BottomAppCompatTextView tvMagic;
    public LinearLayout llReset;
    public LinearLayout llCursorAdjust;
    /**
     * Expanded for ERASE and RESTORE. It is hidden again by resetModeButtons and on every editor
     * touch down.
     */
    public BottomSheetBehavior bottomSheetBehaviorCursorAdjust;
    public LinearLayout llAClear;
    /**
     * Expanded only for MAGIC, and hidden in the same two places as the cursor sheet.
     */
    public BottomSheetBehavior bottomSheetBehaviorAClear;
    /**
     * createSeekListener forwards each user change to the editor. sbSize passes the bar itself;
     * the other four pass their progress value.
     */
    public AppCompatSeekBar sbSize, sbOffset, sbAClear, sbRotation, sbRotationAClear;
    private LinearLayout llMagic;
    private EraserView editorView;
    /**
     * Launches the next screen with a callback that feeds handleActivityResult.
     */
    public ActivityResultHelper betterActivityResult;
    /**
     * Set only when the intent carries isFromCamera. The file is deleted on an allowed back press
     * and on a RESULT_OK from the next screen.
     */
    private File photoFile;
    /**
     * Source image. It is replaced by a copy scaled to editorWidth x editorHeight before the
     * editor gets it, and export sizes its canvas from it.
     */
    private Bitmap originalBitmap;
    /**
     * Cut-out handed to the editor together with originalBitmap. It is read from history, built by
     * runInference, or, when auto removal fails, a scaled copy of the original itself.
     */
    private Bitmap maskBitmap;
    /**
     * Measured size of flEditor, read inside a post callback. Both stay 0 until that callback
     * runs, so every scaling step waits for it.
     */
    private int editorWidth, editorHeight;
    /**
     * Loaded on the main thread in loadInput, run on the inference thread, and released in
     * onDestroy.
     */
    private org.pytorch.Module model;
    /**
     * True when the cut-out is usable: from history, or when inference gives some pixel above 50
     * and the composited result is not blank. When false, the user is offered manual editing, and
     * export opens EditorActivity instead of AddBgActivity.
     */
    private boolean hasValidMask;
    /**
     * Tracks whether a compare press is in progress, so a drag off the button ends the preview
     * only once.
     */
    private boolean comparePressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set screen color and theme color
        AdHelper.instance.setSystemBarColors(this, Color.WHITE, AdHelper.instance.resolveThemeColor(this, com.pelrebex.background.remover.change.bg.R.attr.bottomMenu));
        AdHelper.instance.applyLanguage(this);
        setContentView(com.pelrebex.background.remover.change.bg.R.layout.activity_erase);
        // The callback reads llProgress only when a back press actually arrives, so registering it
        // before setContentView's views are looked up is fine.
        registerBackHandler();
        setActivity(this);
        setBetterActivityResult(ActivityResultHelper.registerActivityForResult(this));
        // Installs a VM policy built with no detections, which clears any VM-level StrictMode
        // checks for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        AdHelper.instance.showInterstitialAd(getActivity(), false);

        //get view element by their ids
        setLlProgress(findViewById(com.pelrebex.background.remover.change.bg.R.id.llProgress));
        setTvProgressMsg(findViewById(com.pelrebex.background.remover.change.bg.R.id.tvProgressMsg));
        setIvBack(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivBack));
        setIvUndo(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivUndo));
        setIvRedo(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivRedo));
        setIvDone(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivDone));
        setCvCompare(findViewById(com.pelrebex.background.remover.change.bg.R.id.cvCompare));
        setIvCompare(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivCompare));
        setIvPreview(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivPreview));
        setFlEditor(findViewById(com.pelrebex.background.remover.change.bg.R.id.flEditor));
        setLlZoom(findViewById(com.pelrebex.background.remover.change.bg.R.id.llZoom));
        setIvZoom(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivZoom));
        setTvZoom(findViewById(com.pelrebex.background.remover.change.bg.R.id.tvZoom));
        setLlErase(findViewById(com.pelrebex.background.remover.change.bg.R.id.llErase));
        setIvErase(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivErase));
        setTvErase(findViewById(com.pelrebex.background.remover.change.bg.R.id.tvErase));
        setLlAdder(findViewById(com.pelrebex.background.remover.change.bg.R.id.llAdder));
        setIvAdder(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivAdder));
        setTvAdder(findViewById(com.pelrebex.background.remover.change.bg.R.id.tvAdder));
        llMagic = findViewById(com.pelrebex.background.remover.change.bg.R.id.llMagic);
        setIvMagic(findViewById(com.pelrebex.background.remover.change.bg.R.id.ivMagic));
        setTvMagic(findViewById(com.pelrebex.background.remover.change.bg.R.id.tvMagic));
        setLlReset(findViewById(com.pelrebex.background.remover.change.bg.R.id.llReset));
        setLlCursorAdjust(findViewById(com.pelrebex.background.remover.change.bg.R.id.llCursorAdjust));
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior, so both sheets must be set up that way in the layout.
        setBottomSheetBehaviorCursorAdjust(BottomSheetBehavior.from(getLlCursorAdjust()));
        setSbSize(findViewById(com.pelrebex.background.remover.change.bg.R.id.sbSize));
        setSbOffset(findViewById(com.pelrebex.background.remover.change.bg.R.id.sbOffset));
        setLlAClear(findViewById(com.pelrebex.background.remover.change.bg.R.id.llAClear));
        setBottomSheetBehaviorAClear(BottomSheetBehavior.from(getLlAClear()));
        setSbAClear(findViewById(com.pelrebex.background.remover.change.bg.R.id.sbAClear));
        setSbRotation(findViewById(com.pelrebex.background.remover.change.bg.R.id.sbRotation));
        setSbRotationAClear(findViewById(com.pelrebex.background.remover.change.bg.R.id.sbRotationAClear));

        //set tap listener on views
        getIvBack().setOnClickListener(createClickListener());
        getIvUndo().setOnClickListener(createClickListener());
        getIvRedo().setOnClickListener(createClickListener());
        getIvDone().setOnClickListener(createClickListener());
        getLlZoom().setOnClickListener(createClickListener());
        getLlErase().setOnClickListener(createClickListener());
        getLlAdder().setOnClickListener(createClickListener());
        llMagic.setOnClickListener(createClickListener());
        getLlReset().setOnClickListener(createClickListener());

        //set seek lister on views
        getSbSize().setOnSeekBarChangeListener(createSeekListener());
        getSbOffset().setOnSeekBarChangeListener(createSeekListener());
        getSbRotation().setOnSeekBarChangeListener(createSeekListener());
        getSbAClear().setOnSeekBarChangeListener(createSeekListener());
        getSbRotationAClear().setOnSeekBarChangeListener(createSeekListener());

        //set listener for compare
        getCvCompare().setOnTouchListener(createCompareTouchListener());
        getLlCursorAdjust().setOnTouchListener(createCompareTouchListener());
        getLlAClear().setOnTouchListener(createCompareTouchListener());

        //load input data
        loadInput();
    }

    /**
     * Back is ignored while llProgress is visible, so the user can't leave during loading,
     * inference, history saving or export. ivBack and the failure dialog also route through the
     * dispatcher, so the same rule applies to them.
     */
    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //ignore back press while progress is shown
                if (getLlProgress().getVisibility() != View.VISIBLE) {
                    if (getPhotoFile() != null) {
                        getPhotoFile().delete();
                        setPhotoFile(null);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * The event coordinates are relative to the view, so they are shifted by its left/top into the
     * parent coordinates that bounds uses. Example: left 100, width 50, touch x 30 gives 130,
     * which is inside [100,150); x 60 gives 160, which is outside.
     */
    private boolean isPointInside(View view, MotionEvent event) {
        Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return bounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY());
    }

    /**
     * Picks one of two flows. History gives both bitmaps directly; a Uri is decoded and run
     * through the model. Exceptions thrown on the calling thread reach the outer catch, which
     * shows a toast and closes the screen.
     */
    private void loadInput() {
        try {
            // History entries already hold an image and a cut-out, so no model is loaded on this
            // path.
            if (getIntent().getBooleanExtra("isFromHistory", false)) {
                getLlProgress().setVisibility(View.VISIBLE);
                originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("main"));
                maskBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("crop"));
                // Both files must decode to non-empty bitmaps. Otherwise the throw below lands in
                // the outer catch.
                if (originalBitmap != null && originalBitmap.getWidth() >= 1 && originalBitmap.getHeight() >= 1 && maskBitmap != null && maskBitmap.getWidth() >= 1 && maskBitmap.getHeight() >= 1) {
                    //load image in preview first so the editor's actual dimension is known,
                    //after that continue normal flow
                    getIvPreview().setImageBitmap(originalBitmap);
                    // Posting to the view queue runs after layout, so getWidth/getHeight are real
                    // sizes instead of 0.
                    getFlEditor().post(() -> {
                        editorWidth = getFlEditor().getWidth();
                        editorHeight = getFlEditor().getHeight();
                        // Image and cut-out are scaled to the same editor box, so the editor
                        // receives a matching pair.
                        originalBitmap = AdHelper.instance.scaleBitmap(originalBitmap, editorWidth, editorHeight);
                        maskBitmap = AdHelper.instance.scaleBitmap(maskBitmap, editorWidth, editorHeight);
                        getIvPreview().setVisibility(View.GONE);

                        //load media
                        setEditorView(new EraserView(getActivity()));
                        getEditorView().setScreenSize(editorWidth, editorHeight);
                        getEditorView().loadImages(maskBitmap, originalBitmap);
                        getEditorView().setUndoRedoButtons(getIvUndo(), getIvRedo());
                        getEditorView().setLlProgress(getLlProgress());
                        getEditorView().setOnTouch1(createEditorCallback());
                        getFlEditor().addView(getEditorView());
                        AdHelper.instance.setFirstTap(true);
                        // Selects zoom through the same click path the user would use, so the zoom
                        // button is highlighted with the mode change, subject to that listener's
                        // checks.
                        getLlZoom().callOnClick();
                        // A history cut-out counts as valid, so export later opens AddBgActivity.
                        hasValidMask = true;
                        getLlProgress().setVisibility(View.GONE);
                    });
                } else {
                    throw new Exception("Bitmap null");
                }
                // Keeps the Uri flow below from also running.
                return;
            }
            getLlProgress().setVisibility(View.VISIBLE);
            getTvProgressMsg().setText(getString(com.pelrebex.background.remover.change.bg.R.string.msgWaitAutoRemoveBg));
            Uri uri = getIntent().getData();
            if (getIntent().getBooleanExtra("isFromCamera", false)) {
                // A missing photoFile extra makes requireNonNull throw, which the outer catch
                // turns into the error toast.
                photoFile = new File(Objects.requireNonNull(getIntent().getStringExtra("photoFile")));
            }
            Executors.newSingleThreadExecutor().execute(() -> {
                //model file
                File fileOutput = new File(getFilesDir(), "logo.ptl");

                //copy model from assets if needed
                if (!fileOutput.exists()) {
                    try {
                        byte[] bytes = null;
                        try {
                            AssetManager mgr = getActivity().getAssets();
                            InputStream inputStream = mgr.open("slide_premium" + "/" + "logo.png");
                            int size = inputStream.available();
                            bytes = new byte[size];
                            inputStream.read(bytes);
                            inputStream.close();
                        } catch (IOException ignored) {
                        }

                        // If reading the asset failed, bytes is still null and requireNonNull
                        // throws. The catch swallows it, no model file is written, and loading
                        // later leaves model null, which ends in the failure branch.
                        bytes = AdHelper.instance.decryptFile(getActivity(), Objects.requireNonNull(bytes));
                        AdHelper.instance.writeBytesToFile(bytes, fileOutput.getAbsolutePath());
                    } catch (Exception ignored) {
                    } catch (OutOfMemoryError ignored) {
                    }
                }

                //get bitmap
                String[] path = new String[1];
                // Runs on the worker thread because it reads and rewrites the image file. A null
                // path leads to the failure branch below.
                path[0] = MediaFiles.instance.scaleAndRotateImage(getActivity(), Objects.requireNonNull(uri));

                new Handler(Looper.getMainLooper()).post(() -> {
                    //load model and bitmap
                    try {
                        // Any failure while loading, including a missing native library, is
                        // printed and leaves model null.
                        model = LiteModuleLoader.load(fileOutput.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                    try {
                        // When path or model is missing this block is skipped and the check after
                        // it handles the failure.
                        if (path[0] != null && model != null) {
                            File file = new File(path[0]);
                            originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (originalBitmap != null && originalBitmap.getWidth() >= 1 && originalBitmap.getHeight() >= 1) {
                                //load image in preview first so the editor's actual dimension is known,
                                //after that continue normal flow
                                getIvPreview().setImageBitmap(originalBitmap);
                                // Same wait for layout as the history flow, so the image can be
                                // scaled to the real editor size before inference.
                                getFlEditor().post(() -> {
                                    editorWidth = getFlEditor().getWidth();
                                    editorHeight = getFlEditor().getHeight();

                                    //resize bitmap for editor
                                    originalBitmap = AdHelper.instance.scaleBitmap(originalBitmap, editorWidth, editorHeight);
                                    // Inference runs on the already scaled image, so the mask it
                                    // builds has the editor-sized dimensions.
                                    runInference();
                                });
                            } else {
                                throw new Exception("Bitmap null");
                            }
                        }
                    } catch (Exception e) {
                        // Clearing the path marks a decode failure, so the check below reports it
                        // the same way as a missing model.
                        path[0] = null;
                    }

                    //if bitmap not found or model not found
                    if (path[0] == null || model == null) {
                        getLlProgress().setVisibility(View.GONE);
                        getTvProgressMsg().setText(getString(com.pelrebex.background.remover.change.bg.R.string.msgWait));
                        Toast.makeText(getActivity(), getString(com.pelrebex.background.remover.change.bg.R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(com.pelrebex.background.remover.change.bg.R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //on back screen result
    private void handleActivityResult(int requestCode, int result, Intent data) {
        // Both launches pass the same tag, so this check holds for every result routed here.
        if (requestCode == this.requestCode) {
            //enable done button again
            getIvDone().setEnabled(true);

            //delete if photo file not null and
            // set result and close current screen on activity result come from edit screen
            if (result == RESULT_OK) {
                // On success the camera file is no longer needed, and RESULT_OK is passed on to
                // whoever opened this screen.
                if (getPhotoFile() != null) {
                    getPhotoFile().delete();
                    setPhotoFile(null);
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    //run background removal model
    private void runInference() {
        // Cleared before the worker starts, so only this run's output can set it again.
        hasValidMask = false;
        //run model in background
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                // The image is squeezed to 320x320 whatever its aspect ratio, and the mask is
                // stretched back to the image size further down.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, 320, 320, true);
                // Converts pixels to a float tensor normalised with torchvision's RGB mean and
                // standard deviation.
                Tensor inputTensor = TensorImageUtils.bitmapToFloat32Tensor(scaledBitmap, TensorImageUtils.TORCHVISION_NORM_MEAN_RGB, TensorImageUtils.TORCHVISION_NORM_STD_RGB);
                // toTuple throws if the model returns a single tensor. The catch below treats that
                // as a failed run.
                IValue[] outputs = model.forward(IValue.from(inputTensor)).toTuple();

                List<float[]> dataArrays = new ArrayList<>();

                int width = scaledBitmap.getWidth();
                int height = scaledBitmap.getHeight();
                float minx = 0;
                float maxx = 0;
                int[] pixels;

                pixels = new int[width * height];

                // minx and maxx span every output tensor. A null result from ArraysKt counts as 0,
                // which pulls the range to include 0.
                for (int i = 0; i < outputs.length; i++) {
                    dataArrays.add(outputs[i].toTensor().getDataAsFloatArray());
                    //largest and smallest value of the output, 0 when it is empty
                    Float maxOrNull = ArraysKt.maxOrNull(dataArrays.get(i));
                    float max = maxOrNull != null ? maxOrNull : 0f;
                    Float minOrNull = ArraysKt.minOrNull(dataArrays.get(i));
                    float min = minOrNull != null ? minOrNull : 0f;
                    if (i == 0) {
                        maxx = max;
                        minx = min;
                    } else {
                        maxx = Math.max(maxx, max);
                        minx = Math.min(minx, min);
                    }
                }

                // Each value of the first output becomes one pixel in row-major order. An output
                // longer than 320*320 overruns pixels and is caught below as a failed run.
                for (int i = 0; i < dataArrays.get(0).length; i++) {
                    //normalize output to 0..255 and use it as alpha
                    int pix = (int) (255 * ((dataArrays.get(0))[i] - minx) / (maxx - minx));
                    // The value is written into all four channels, but only alpha matters when the
                    // mask is composited below.
                    int newPix = Color.argb(pix, pix, pix, pix);
                    // One pixel brighter than 50 of 255 is enough to count the mask as valid. The
                    // blank checks below can still reject it.
                    if (!hasValidMask && pix > 50) hasValidMask = true;
                    pixels[i] = newPix;
                }

                Bitmap imageSize320 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Row stride equals the width because pixels is densely packed.
                imageSize320.setPixels(pixels, 0, imageSize320.getWidth(), 0, 0, imageSize320.getWidth(), imageSize320.getHeight());

                // Stretches the 320x320 alpha mask back to the image size, with filtering to
                // smooth its edges.
                Bitmap mask = Bitmap.createScaledBitmap(imageSize320, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
                maskBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(Objects.requireNonNull(maskBitmap));
                // The image is drawn first as the destination.
                canvas.drawBitmap(originalBitmap, 0, 0, null);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps destination pixels scaled by the source alpha. The image therefore
                // survives only where the mask is opaque, and maskBitmap becomes the cut-out.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0, 0, paint);

                //if auto remove fail then it will show error and force to manual remove
                if (!AdHelper.instance.hasVisiblePixels(maskBitmap) || AdHelper.instance.cropTransparentBorders(maskBitmap) == null) {
                    // Reached when hasVisiblePixels rejects the cut-out or cropTransparentBorders
                    // returns null for it; either is treated like a failed run.
                    hasValidMask = false;
                }
            } catch (Exception | Error er) {

                //if model fail then it will show error and force to manual remove
                hasValidMask = false;
            }

            //continue in main thread after model run completed
            new Handler(Looper.getMainLooper()).post(this::runAutoRemove);
        });
    }

    //run auto remove
    private void runAutoRemove() {
        //auto remove after inference completed
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            // Runs only if the screen is still alive, since inference may finish after the user
            // left. A valid mask goes on to saving; otherwise the user is asked to continue by
            // hand.
            if (hasValidMask) {
                saveResultImages();
            } else {
                getLlProgress().setVisibility(View.GONE);
                getTvProgressMsg().setText(getString(com.pelrebex.background.remover.change.bg.R.string.msgWait));
                // onStart continues with manual editing; onStop and cancelling the dialog both go
                // back, which finishes the screen because the spinner is already hidden.
                AdHelper.instance.showConfirmDialog(getActivity(), getString(com.pelrebex.background.remover.change.bg.R.string.textInfo), getString(com.pelrebex.background.remover.change.bg.R.string.msgPersonNotFound), new LoadListener() {
                    @Override
                    public void onStart() {
                        getIvPreview().setVisibility(View.GONE);
                        originalBitmap = AdHelper.instance.scaleBitmap(originalBitmap, editorWidth, editorHeight);
                        // With no usable mask, the original image itself is scaled and used as the
                        // cut-out, so the editor starts with nothing removed.
                        maskBitmap = AdHelper.instance.scaleBitmap(originalBitmap, editorWidth, editorHeight);
                        setEditorView(new EraserView(getActivity()));
                        getEditorView().setScreenSize(editorWidth, editorHeight);
                        getEditorView().loadImages(maskBitmap, originalBitmap);
                        getEditorView().setUndoRedoButtons(getIvUndo(), getIvRedo());
                        getEditorView().setLlProgress(getLlProgress());
                        getEditorView().setOnTouch1(createEditorCallback());
                        getFlEditor().addView(getEditorView());
                        AdHelper.instance.setFirstTap(true);
                        getLlZoom().callOnClick();
                    }

                    @Override
                    public void onStop() {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }).setOnCancelListener(dialog -> getOnBackPressedDispatcher().onBackPressed());
            }
        }
    }

    //save auto remove result in history and open the editor
    private void saveResultImages() {
        // Scaling and PNG writing run off the main thread. The editor is built afterwards on the
        // main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Both bitmaps are already editor-sized here, so the image should come back unchanged.
            // The mask from runInference matches the image's size, so both end up matching.
            originalBitmap = AdHelper.instance.scaleBitmap(originalBitmap, editorWidth, editorHeight);
            maskBitmap = AdHelper.instance.scaleBitmap(maskBitmap, editorWidth, editorHeight);
            // History files are written only while AdHelper's dialogShown flag is false. The flag
            // is set after one successful save, so later runs skip this block.
            if (!AdHelper.instance.getDialogShown()) {
                File historyDir = MediaFiles.instance.getHistoryDir(getActivity());
                if (!historyDir.exists()) {
                    historyDir.mkdir();
                }
                // One timestamp names both files, which pairs the image with its CROP_ cut-out.
                String timeStamp = MediaFiles.instance.getTimestamp();
                File originalFile = new File(historyDir, timeStamp + ".png");
                File maskFile = new File(historyDir, "CROP_" + timeStamp + ".png");
                try {
                    originalFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(originalFile);
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    maskFile.createNewFile();
                    outputStream = new FileOutputStream(maskFile);
                    maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Set only after both files are fully written. A failure on either file leaves
                    // the flag false.
                    AdHelper.instance.setDialogShown(true);
                } catch (Exception e) {
                    // On any write failure, whichever file already exists is removed, so history
                    // is left without half a pair.
                    if (originalFile.exists()) {
                        originalFile.delete();
                    }
                    if (maskFile.exists()) {
                        maskFile.delete();
                    }
                }
            }
            // Same editor setup as the history flow: size first, then images, buttons, progress
            // view and touch callback, then it is added to flEditor.
            new Handler(Looper.getMainLooper()).post(() -> {
                getTvProgressMsg().setText(getString(com.pelrebex.background.remover.change.bg.R.string.msgWait));
                getLlProgress().setVisibility(View.GONE);
                getIvPreview().setVisibility(View.GONE);

                //start editor view when auto remove bg completed
                setEditorView(new EraserView(getActivity()));
                getEditorView().setScreenSize(editorWidth, editorHeight);
                getEditorView().loadImages(maskBitmap, originalBitmap);
                getEditorView().setUndoRedoButtons(getIvUndo(), getIvRedo());
                getEditorView().setLlProgress(getLlProgress());
                getEditorView().setOnTouch1(createEditorCallback());
                getFlEditor().addView(getEditorView());
                AdHelper.instance.setFirstTap(true);
                getLlZoom().callOnClick();
            });
        });
    }

    /**
     * Does nothing before an editor exists. Otherwise the edited bitmap is saved on a worker
     * thread, and the next screen opens on the main thread.
     */
    private void startExport() {
        //save result on storage and open result screen
        if (editorView == null) return;

        //disable done button while saving
        getIvDone().setEnabled(false);
        getLlProgress().setVisibility(View.VISIBLE);

        //save bitmap in background
        Executors.newSingleThreadExecutor().execute(() -> {
            //save full image in edit screen
            //if the image is blank then does not completed else completed with path of crop file and main file
            boolean isImageEmpty = true;
            // Paths stay empty strings unless the result is saved.
            String path = "", pathMain = "";
            try {
                // The canvas takes the editor-sized image's dimensions, so the output always
                // matches originalBitmap.
                Bitmap fullBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Bitmap editedBitmap = getEditorView().getResultBitmap();
                Canvas canvas = new Canvas(fullBitmap);
                // The edited bitmap is centred. Example: canvas 1080x1350 and result 1000x1250
                // give offsets (40, 50).
                canvas.drawBitmap(editedBitmap, (float) (fullBitmap.getWidth() - editedBitmap.getWidth()) / 2, (float) (fullBitmap.getHeight() - editedBitmap.getHeight()) / 2, null);
                // Only used as a test: null means the result has no visible pixels, and the
                // uncropped fullBitmap is what gets saved.
                Bitmap emptyBitmap = AdHelper.instance.cropTransparentBorders(fullBitmap);
                if (emptyBitmap != null) {
                    isImageEmpty = false;
                    path = MediaFiles.instance.saveBitmapToCache(getActivity(), fullBitmap, "crop", ".png");
                    // The untouched image is cached as JPEG next to the PNG cut-out, which keeps
                    // its transparency.
                    pathMain = MediaFiles.instance.saveBitmapToCache(getActivity(), originalBitmap, "main", ".jpg");
                }
            } catch (Exception e) {
                isImageEmpty = false;
            }
            String finalPath = path;
            String finalPathMain = pathMain;
            // Copies as effectively final values so the main-thread lambda can capture them.
            boolean finalIsImageEmpty = isImageEmpty;

            //return bitmap path
            new Handler(Looper.getMainLooper()).post(() -> {
                getLlProgress().setVisibility(View.GONE);

                if (finalIsImageEmpty) {
                    getIvDone().setEnabled(true);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(com.pelrebex.background.remover.change.bg.R.string.msgImageBlank), Toast.LENGTH_SHORT).show();
                } else {
                    //open add background screen
                    if (hasValidMask) {
                        try {
                            Intent effectScreen = new Intent(getActivity(), AddBgActivity.class);
                            effectScreen.putExtra("crop", finalPath);
                            effectScreen.putExtra("main", finalPathMain);
                            getBetterActivityResult().launch(effectScreen, result -> this.handleActivityResult(requestCode, result.getResultCode(), result.getData()));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), com.pelrebex.background.remover.change.bg.R.string.msgSomethingWrongTryAgain, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //open edit screen
                        Intent editorScreen = new Intent(getActivity(), EditorActivity.class);
                        editorScreen.putExtra("file", finalPath);
                        getBetterActivityResult().launch(editorScreen, result -> this.handleActivityResult(requestCode, result.getResultCode(), result.getData()));
                    }
                }
            });
        });
    }

    /**
     * Reads the mode that is still active, so callers must run it before setMode. It unselects
     * that mode's button and hides its sheet.
     */
    private void resetModeButtons() {
        //deactivate all eraser if change any mode
        EraserView.Mode mode = getEditorView().getMode();
        switch (mode) {
            case ZOOM:
                getIvZoom().setSelection(false);
                getTvZoom().setSelection(false);
                break;

            case ERASE:
                getIvErase().setSelection(false);
                getTvErase().setSelection(false);
                // Collapsing and then hiding puts the sheet away through the behaviour's state
                // changes.
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_COLLAPSED);
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_HIDDEN);
                getCvCompare().setVisibility(View.GONE);
                break;

            case RESTORE:
                getIvAdder().setSelection(false);
                getTvAdder().setSelection(false);
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_COLLAPSED);
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_HIDDEN);
                getCvCompare().setVisibility(View.GONE);
                break;

            case MAGIC:
                getIvMagic().setSelection(false);
                getTvMagic().setSelection(false);
                getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_COLLAPSED);
                getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_HIDDEN);
                getCvCompare().setVisibility(View.GONE);
                break;
        }
    }

    private View.OnClickListener createClickListener() {
        return v -> {
            // Every click first passes AdHelper's click gate; clicks it rejects are ignored.
            if (!AdHelper.instance.isClickAllowed()) return;
            if (v == getIvBack()) {
                // Goes through the dispatcher, so the progress check in registerBackHandler
                // applies to this button too.
                getOnBackPressedDispatcher().onBackPressed();
            } else if (v == getIvUndo()) {
                //undo action from there
                if (editorView != null) {
                    getEditorView().undo();
                }
            } else if (v == getIvRedo()) {
                //redo action from there
                if (editorView != null) {
                    getEditorView().redo();
                }
            } else if (v == getIvDone()) {
                //export result from there
                startExport();
            } else if (v == getLlZoom()) {
                //change mode if changed
                if (editorView != null && getEditorView().getMode() != EraserView.Mode.ZOOM) {
                    resetModeButtons();
                    getIvZoom().setSelection(true);
                    getTvZoom().setSelection(true);
                    if (editorView != null) {
                        getEditorView().setMode(EraserView.Mode.ZOOM);
                    }
                }
            } else if (v == getLlErase()) {
                //change mode if changed
                if (editorView != null && getEditorView().getMode() != EraserView.Mode.ERASE) {
                    resetModeButtons();
                    getIvErase().setSelection(true);
                    getTvErase().setSelection(true);
                    getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_EXPANDED);
                    getCvCompare().setVisibility(View.VISIBLE);
                    if (editorView != null) {
                        getEditorView().setMode(EraserView.Mode.ERASE);
                    }
                }
            } else if (v == getLlAdder()) {
                //change mode if changed
                if (editorView != null && getEditorView().getMode() != EraserView.Mode.RESTORE) {
                    resetModeButtons();
                    getIvAdder().setSelection(true);
                    getTvAdder().setSelection(true);
                    getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_EXPANDED);
                    getCvCompare().setVisibility(View.VISIBLE);
                    if (editorView != null) {
                        getEditorView().setMode(EraserView.Mode.RESTORE);
                    }
                }
            } else if (v == llMagic) {
                //change mode if changed
                if (editorView != null && getEditorView().getMode() != EraserView.Mode.MAGIC) {
                    resetModeButtons();
                    getIvMagic().setSelection(true);
                    getTvMagic().setSelection(true);
                    getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_EXPANDED);
                    getCvCompare().setVisibility(View.VISIBLE);
                    if (editorView != null) {
                        getEditorView().setMode(EraserView.Mode.MAGIC);
                    }
                }
            } else if (v == getLlReset()) {
                //there resetting eraser changes
                if (getEditorView().hasUndoOrRedoHistory()) {
                    AdHelper.instance.showConfirmDialog(getActivity(), getString(com.pelrebex.background.remover.change.bg.R.string.textReset), getString(com.pelrebex.background.remover.change.bg.R.string.msgReset), new ResetListener(this));
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(com.pelrebex.background.remover.change.bg.R.string.msgNoMoreReset), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener createSeekListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. Each bar is matched by identity to its editor
                // setter.
                if (fromUser) {
                    if (seekBar.equals(getSbSize())) {
                        getEditorView().setEraseSize(getSbSize());
                    } else if (seekBar.equals(getSbOffset())) {
                        getEditorView().setOffset(getSbOffset().getProgress());
                    } else if (seekBar.equals(getSbRotation())) {
                        getEditorView().setEraserRotation1(getSbRotation().getProgress());
                    } else if (seekBar.equals(getSbAClear())) {
                        getEditorView().setAutoClearPos(getSbAClear().getProgress());
                    } else if (seekBar.equals(getSbRotationAClear())) {
                        getEditorView().setAutoClearRotate(getSbRotationAClear().getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
    }

    private EraserView.TouchListener createEditorCallback() {
        return new EraserView.TouchListener() {
            @Override
            public void onTouchUp() {
                //show the adjust sheet of the active mode
                if (getEditorView() != null) {
                    if ((getEditorView().getMode() == EraserView.Mode.ERASE) || (getEditorView().getMode() == EraserView.Mode.RESTORE)) {
                        getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else if ((getEditorView().getMode() == EraserView.Mode.MAGIC)) {
                        getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onTouchDown() {
                //hide all adjust sheets
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_COLLAPSED);
                getBottomSheetBehaviorCursorAdjust().setState(BottomSheetBehavior.STATE_HIDDEN);
                getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_COLLAPSED);
                getBottomSheetBehaviorAClear().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        };
    }

    private View.OnTouchListener createCompareTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                //press to see diff between original image and result
                if (v == getCvCompare()) {
                    // Holding the compare button shows the original image in the editor until the
                    // finger lifts or leaves the button.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        comparePressed = true;
                        getIvCompare().setSelection(true);
                        getEditorView().setComparePress(true);
                    } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        // Dragging outside the button ends the preview once, and the flag stops it
                        // being ended again.
                        if (comparePressed && !isPointInside(v, motionEvent)) {
                            getIvCompare().setSelection(false);
                            getEditorView().setComparePress(false);
                            comparePressed = false;
                        }
                    } else {
                        if (comparePressed) {
                            getIvCompare().setSelection(false);
                            getEditorView().setComparePress(false);
                        }
                    }
                }
                // Always consumes the touch, so cvCompare and the two sheets never pass touches to
                // views beneath them.
                return true;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //delete the files stored for the editor steps
        if (editorView != null) {
            // Removes the step files the editor keeps for undo/redo. Nothing is deleted if no
            // editor was ever built.
            AdHelper.instance.deleteRecursive(editorView.getFileStoreStep());
        }

        //release model from memory
        if (model != null) {
            // Frees the native model. model stays null when loading failed or on the history path.
            model.destroy();
        }
    }

    public BottomAppCompatTextView getTvMagic() {
        return tvMagic;
    }

    public void setTvMagic(BottomAppCompatTextView tvMagic) {
        this.tvMagic = tvMagic;
    }

    public BottomSheetBehavior getBottomSheetBehaviorCursorAdjust() {
        return bottomSheetBehaviorCursorAdjust;
    }

    public void setBottomSheetBehaviorCursorAdjust(BottomSheetBehavior bottomSheetBehaviorCursorAdjust) {
        this.bottomSheetBehaviorCursorAdjust = bottomSheetBehaviorCursorAdjust;
    }

    public BottomSheetBehavior getBottomSheetBehaviorAClear() {
        return bottomSheetBehaviorAClear;
    }

    public void setBottomSheetBehaviorAClear(BottomSheetBehavior bottomSheetBehaviorAClear) {
        this.bottomSheetBehaviorAClear = bottomSheetBehaviorAClear;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public int getEditorWidth() {
        return editorWidth;
    }

    public int getEditorHeight() {
        return editorHeight;
    }

    /**
     * Null until one of the three editor setup blocks has run, which is why click handlers check
     * editorView first.
     */
    public EraserView getEditorView() {
        return editorView;
    }

    public void setEditorView(EraserView editorView) {
        this.editorView = editorView;
    }

    public LinearLayout getLlAClear() {
        return llAClear;
    }

    public void setLlAClear(LinearLayout llAClear) {
        this.llAClear = llAClear;
    }

    public LinearLayout getLlCursorAdjust() {
        return llCursorAdjust;
    }

    public void setLlCursorAdjust(LinearLayout llCursorAdjust) {
        this.llCursorAdjust = llCursorAdjust;
    }

    public LinearLayout getLlProgress() {
        return llProgress;
    }

    public void setLlProgress(LinearLayout llProgress) {
        this.llProgress = llProgress;
    }

    public AppCompatTextView getTvProgressMsg() {
        return tvProgressMsg;
    }

    public void setTvProgressMsg(AppCompatTextView tvProgressMsg) {
        this.tvProgressMsg = tvProgressMsg;
    }

    public AppCompatImageView getIvBack() {
        return ivBack;
    }

    public void setIvBack(AppCompatImageView ivBack) {
        this.ivBack = ivBack;
    }

    public AppCompatImageView getIvUndo() {
        return ivUndo;
    }

    public void setIvUndo(AppCompatImageView ivUndo) {
        this.ivUndo = ivUndo;
    }

    public AppCompatImageView getIvRedo() {
        return ivRedo;
    }

    public void setIvRedo(AppCompatImageView ivRedo) {
        this.ivRedo = ivRedo;
    }

    public AppCompatImageView getIvDone() {
        return ivDone;
    }

    public void setIvDone(AppCompatImageView ivDone) {
        this.ivDone = ivDone;
    }

    public BottomAppCompatImageView getIvCompare() {
        return ivCompare;
    }

    public void setIvCompare(BottomAppCompatImageView ivCompare) {
        this.ivCompare = ivCompare;
    }

    public CardView getCvCompare() {
        return cvCompare;
    }

    public void setCvCompare(CardView cvCompare) {
        this.cvCompare = cvCompare;
    }

    public AppCompatImageView getIvPreview() {
        return ivPreview;
    }

    public void setIvPreview(AppCompatImageView ivPreview) {
        this.ivPreview = ivPreview;
    }

    public FrameLayout getFlEditor() {
        return flEditor;
    }

    public void setFlEditor(FrameLayout flEditor) {
        this.flEditor = flEditor;
    }

    public LinearLayout getLlZoom() {
        return llZoom;
    }

    public void setLlZoom(LinearLayout llZoom) {
        this.llZoom = llZoom;
    }

    public BottomAppCompatImageView getIvZoom() {
        return ivZoom;
    }

    public void setIvZoom(BottomAppCompatImageView ivZoom) {
        this.ivZoom = ivZoom;
    }

    public BottomAppCompatTextView getTvZoom() {
        return tvZoom;
    }

    public void setTvZoom(BottomAppCompatTextView tvZoom) {
        this.tvZoom = tvZoom;
    }

    public LinearLayout getLlErase() {
        return llErase;
    }

    public void setLlErase(LinearLayout llErase) {
        this.llErase = llErase;
    }

    public BottomAppCompatImageView getIvErase() {
        return ivErase;
    }

    public void setIvErase(BottomAppCompatImageView ivErase) {
        this.ivErase = ivErase;
    }

    public BottomAppCompatTextView getTvErase() {
        return tvErase;
    }

    public void setTvErase(BottomAppCompatTextView tvErase) {
        this.tvErase = tvErase;
    }

    public LinearLayout getLlAdder() {
        return llAdder;
    }

    public void setLlAdder(LinearLayout llAdder) {
        this.llAdder = llAdder;
    }

    public BottomAppCompatImageView getIvAdder() {
        return ivAdder;
    }

    public void setIvAdder(BottomAppCompatImageView ivAdder) {
        this.ivAdder = ivAdder;
    }

    public BottomAppCompatTextView getTvAdder() {
        return tvAdder;
    }

    public void setTvAdder(BottomAppCompatTextView tvAdder) {
        this.tvAdder = tvAdder;
    }

    public BottomAppCompatImageView getIvMagic() {
        return ivMagic;
    }

    public void setIvMagic(BottomAppCompatImageView ivMagic) {
        this.ivMagic = ivMagic;
    }

    public LinearLayout getLlReset() {
        return llReset;
    }

    public void setLlReset(LinearLayout llReset) {
        this.llReset = llReset;
    }

    public ActivityResultHelper getBetterActivityResult() {
        return betterActivityResult;
    }

    public void setBetterActivityResult(ActivityResultHelper betterActivityResult) {
        this.betterActivityResult = betterActivityResult;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null unless the screen was opened from the camera, and null again once the file is deleted.
     */
    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public AppCompatSeekBar getSbAClear() {
        return sbAClear;
    }

    public void setSbAClear(AppCompatSeekBar sbAClear) {
        this.sbAClear = sbAClear;
    }

    public AppCompatSeekBar getSbOffset() {
        return sbOffset;
    }

    public void setSbOffset(AppCompatSeekBar sbOffset) {
        this.sbOffset = sbOffset;
    }

    public AppCompatSeekBar getSbRotation() {
        return sbRotation;
    }

    public void setSbRotation(AppCompatSeekBar sbRotation) {
        this.sbRotation = sbRotation;
    }

    public AppCompatSeekBar getSbRotationAClear() {
        return sbRotationAClear;
    }

    public void setSbRotationAClear(AppCompatSeekBar sbRotationAClear) {
        this.sbRotationAClear = sbRotationAClear;
    }

    public AppCompatSeekBar getSbSize() {
        return sbSize;
    }

    public void setSbSize(AppCompatSeekBar sbSize) {
        this.sbSize = sbSize;
    }
}

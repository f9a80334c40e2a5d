/*
 * Opens the cut-out from the "file" extra, finishes when it cannot be decoded, and sizes flEditor
 * to a square once flMain is laid out. Five tool panels are built from the prefs cache through
 * readCache, and selectTool shows one panel at a time. Overlay, background and pattern images are
 * fetched by fetchBitmap on single-thread executors into cache files; each adapter's pending
 * position makes a result that a later tap overtook go unused. Colour rows of every list go
 * through setUpColors and applyColor, routed by Tool, and text styles act on the sticker that
 * getTextStyleHelper returns. The static methods and getters give the helper listener classes the
 * private state they need: the reward and the locked background row, the activity results and the
 * adapters.
 */
package com.pelrebex.background.remover.change.bg;

import app.adapters.BackgroundAdapter;
import app.adapters.BackgroundImageAdapter;
import app.adapters.CategoryAdapter;
import app.adapters.ColorAdapter;
import app.adapters.FontAdapter;
import app.adapters.OverlayGradientAdapter;
import app.adapters.OverlayAdapter;
import app.adapters.PatternAdapter;
import app.adapters.StickerAdapter;
import app.adapters.TabAdapter;
import app.ads.ActivityResultHelper;
import app.ads.AdHelper;
import app.ads.FontLoader;
import app.ads.MediaFiles;
import app.ads.PrefsStore;
import app.models.GradientItem;
import app.models.TabItem;
import kotlin.jvm.internal.Ref;
import model.FilterItem;
import ui.label.FittedLabelDrawable;
import ui.label.StickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgData;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgNormal;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.DataItem;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.CategoryItem;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.StickerDataResponse;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Photo editor for a manually cleared cut-out: EraseActivity starts it for a result with the PNG's
 * path in the "file" extra. The picture sits in a square frame over a fit background (a solid
 * colour, a blur of the picture, a background image or a gallery photo). Filters, an overlay,
 * texts and stickers go on it, and Save hands the composed square to PreviewActivity.
 * The lists come from the content the splash screen cached in prefs (photoFilter,
 * overlayResponse, bgResponse, patternResponse, stickerResponse).
 */
public final class EditorActivity extends AppCompatActivity {

    /** The bottom-menu tools, and the colour lists a custom colour can be applied to. */
    public enum Tool {
        /**
         * Only the first five are bottom-menu tools (MENU_TOOLS); the ADD_TEXT_ values only route
         * colour rows, and setUpColors tests their common "ADD_TEXT" prefix.
         */
        FILTER, OVERLAY, BG_FIT, ADD_TEXT, STICKER, ADD_TEXT_COLOR, ADD_TEXT_SHADOW, ADD_TEXT_STROKE, ADD_TEXT_BASE
    }

    /**
     * forwardActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_PREVIEW = 102;
    /**
     * Index i links a tool to buttonIds[i] and panelIds[i] in onCreate and to toolButtons[i] and
     * toolPanels[i], so all these orders must match.
     */
    private static final Tool[] MENU_TOOLS = {Tool.FILTER, Tool.OVERLAY, Tool.BG_FIT, Tool.ADD_TEXT, Tool.STICKER};
    /**
     * Entry 0 is the custom colour slot, which opens showColorDialog; the others are hex colours.
     */
    private static final List<String> COLORS = Arrays.asList("Custom Color", "#FFFFFF", "#000000", "#F44336",
            "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548");
    /**
     * Font families handed to FontLoader.loadTypeface; a font row's position indexes this list.
     */
    private static final List<String> FONTS = Arrays.asList("sans-serif", "serif", "monospace",
            "sans-serif-condensed", "sans-serif-light", "sans-serif-medium", "cursive", "casual");

    /**
     * Set to this in onCreate.
     */
    public Activity activity;
    /**
     * Registered in onCreate before any launch; the gallery pick and PreviewActivity both go
     * through it.
     */
    public ActivityResultHelper betterActivityResult;
    private LinearLayout llProgress;
    private FrameLayout flMain, flEditor;
    private AppCompatImageView fitBgView, backgroundView, ivTopOverlay;
    /**
     * Texts are added to stickerViewAddText; the text-style controls act on its current sticker.
     */
    private StickerView stickerView, stickerViewAddText;
    private final LinearLayout[] toolButtons = new LinearLayout[MENU_TOOLS.length];
    private final View[] toolPanels = new View[MENU_TOOLS.length];
    private RecyclerView rcFitSolid, rcFitImages, rcSticker;
    private AppCompatSeekBar sbFitBlur, sbShadowRadius, sbStrokeSize, sbRoundedCorner, sbTextBaseOpacity, sbTextSpacing;
    private BottomSheetBehavior bottomSheetBehaviorFitBlur;

    private BackgroundImageAdapter filterAdapter;
    private OverlayAdapter overlayAdapter;
    private OverlayGradientAdapter overlayGradientAdapter;
    private TabAdapter bgTabAdapter;
    private BackgroundAdapter backgroundAdapter;
    private FontAdapter fontAdapter;
    private PatternAdapter addTextPatternAdapter;
    private CategoryAdapter categoryAdapter;
    private ColorAdapter overlayColorAdapter, solidAdapter, addTextColorAdapter, addTextShadowAdapter,
            addTextStrokeColorAdapter, addTextTextBaseColorAdapter;

    /** The cut-out as opened, and the copy the filters are applied to. */
    private Bitmap bitmap, bitmapFilter;
    /**
     * Runs beside the filter adapter's items: index 0 holds a null filter for the unfiltered
     * picture, and each cached item adds one entry.
     */
    private final ArrayList<FilterItem> filterList = new ArrayList<>();
    private final ArrayList<BgNormal> bgCategories = new ArrayList<>();
    private final ArrayList patterns = new ArrayList();
    private final ArrayList<CategoryItem> stickerCategories = new ArrayList<>();
    /**
     * overlayExecutor and patternExecutor are made on first use and reused; bgExecutor is replaced
     * on each background tap and shut down by refreshPreview; onDestroy shuts down any of them
     * that exist.
     */
    private ExecutorService overlayExecutor, bgExecutor, patternExecutor;
    /** Category of the background items on show (the folder their files are kept in). */
    private String fitCategory;

    /** Row of the colour list whose custom colour dialog is open. */
    private int vignetteIndex;
    /** A rewarded ad was watched: the next premium background item passes once. */
    private boolean rewardGranted;
    /** The premium background item that waits for an unlock, or -1. */
    private int lockedPosition = -1;
    /** Overlay state that EffectOptionClickListener clears when a colour replaces the overlay image. */
    private boolean addTextUnderlined;
    /** Fit state that EffectOptionClickListener stores with a solid colour: the tab and the colour row. */
    private int textSpacing, textStroke;

    /** Receives a result of the bitmap fetches, on the main thread (null when the fetch failed). */
    private interface BitmapReady {
        void onBitmap(Bitmap bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar colours and the language are set before setContentView inflates the layout.
        AdHelper.instance.setSystemBarColors(this, Color.WHITE, AdHelper.instance.resolveThemeColor(this, R.attr.bottomMenu));
        AdHelper.instance.applyLanguage(this);
        setContentView(R.layout.activity_editor);
        activity = this;
        betterActivityResult = ActivityResultHelper.registerActivityForResult(this);
        // The handler ignores Back while the progress view shows and otherwise asks before
        // leaving.
        registerBackHandler();

        llProgress = findViewById(R.id.llProgress);
        flMain = findViewById(R.id.flMain);
        flEditor = findViewById(R.id.flEditor);
        fitBgView = findViewById(R.id.ivFitBg);
        backgroundView = findViewById(R.id.ivBackground);
        ivTopOverlay = findViewById(R.id.ivTopOverlay);
        stickerView = findViewById(R.id.stickerView);
        stickerViewAddText = findViewById(R.id.stickerViewAddText);
        sbFitBlur = findViewById(R.id.sbFitBlur);
        // The fit-blur sheet stays hidden until the blur tab is chosen.
        bottomSheetBehaviorFitBlur = BottomSheetBehavior.from(findViewById(R.id.llFitBlur));
        bottomSheetBehaviorFitBlur.setState(BottomSheetBehavior.STATE_HIDDEN);
        int[] buttonIds = {R.id.llFilter, R.id.llOverlay, R.id.llFit, R.id.llText, R.id.llSticker};
        int[] panelIds = {R.id.llFilterPanel, R.id.svOverlayPanel, R.id.llFitPanel, R.id.svTextPanel, R.id.llStickerPanel};
        for (int i = 0; i < MENU_TOOLS.length; i++) {
            Tool tool = MENU_TOOLS[i];
            toolButtons[i] = findViewById(buttonIds[i]);
            toolPanels[i] = findViewById(panelIds[i]);
            // Each listener keeps its own tool from that pass of the loop.
            toolButtons[i].setOnClickListener(v -> {
                if (AdHelper.instance.isClickAllowed()) selectTool(tool);
            });
        }
        // Back goes through the dispatcher, so the callback from registerBackHandler decides.
        findViewById(R.id.ivBack).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        findViewById(R.id.ivSave).setOnClickListener(v -> {
            if (AdHelper.instance.isClickAllowed()) save();
        });

        // String.valueOf turns a missing extra into the text "null", whose decode fails, so that
        // case ends in the toast and finish below.
        bitmap = BitmapFactory.decodeFile(String.valueOf(getIntent().getStringExtra("file")));
        if (bitmap == null || bitmap.getWidth() < 1 || bitmap.getHeight() < 1) {
            Toast.makeText(this, getString(R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The filtered picture starts as the same bitmap as the original; setBackgroundBitmap
        // later replaces it.
        bitmapFilter = bitmap;
        backgroundView.setImageBitmap(bitmap);
        // The frame becomes the largest square that fits, once flMain has its size.
        flMain.post(() -> {
            ViewGroup.LayoutParams params = flEditor.getLayoutParams();
            // For a 1080x1500 flMain the frame becomes 1080x1080.
            params.width = Math.min(flMain.getWidth(), flMain.getHeight());
            params.height = params.width;
            flEditor.setLayoutParams(params);
        });

        // The panels are built after the checks above, so every list can use the decoded bitmap.
        setUpFilters();
        setUpOverlays();
        setUpFit();
        setUpText();
        setUpStickers();
        // Shows the filter panel and hides the other four.
        selectTool(Tool.FILTER);
    }

    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While saving or loading a gallery photo, Back does nothing.
                if (llProgress.getVisibility() != View.VISIBLE) showExitDialog();
            }
        });
    }

    /** Shows the panel of a bottom-menu tool and marks its button. */
    private void selectTool(Tool tool) {
        for (int i = 0; i < MENU_TOOLS.length; i++) {
            boolean selected = MENU_TOOLS[i] == tool;
            // One pass shows the chosen panel and hides the rest; child 0 and child 1 of every
            // button must be the bottom-bar image and text views.
            toolPanels[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            ((BottomAppCompatImageView) toolButtons[i].getChildAt(0)).setSelection(selected);
            ((BottomAppCompatTextView) toolButtons[i].getChildAt(1)).setSelection(selected);
        }
        // Leaving the fit tool also hides the blur sheet.
        if (tool != Tool.BG_FIT) bottomSheetBehaviorFitBlur.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns the list so callers can keep it; the adapter may be null and be set later.
     */
    private RecyclerView setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private ColorAdapter setUpColors(int id, Tool tool) {
        // Each list gets its own copy of COLORS.
        ColorAdapter adapter = new ColorAdapter(this, new ArrayList<>(COLORS));
        adapter.setListener(position -> {
            // A text-style row with no current text opens the add-text dialog and does not apply
            // the row.
            if (tool.name().startsWith("ADD_TEXT") && getTextStyleHelper() == null) {
                showAddTextDialog();
            } else if (position == 0) {
                showColorDialog(tool, adapter, position);
            } else {
                applyColor(tool, adapter, position);
            }
        });
        setUpList(id, adapter);
        return adapter;
    }

    /** The cached JSON under key read as type, or null when there is none. */
    private <T> T readCache(String key, Type type) {
        try {
            String json = PrefsStore.instance.getString2(this, key, "");
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches url into file once, on the given executor, and hands the decoded file to the callback
     * on the main thread.
     */
    private void fetchBitmap(ExecutorService executor, String url, File file, BitmapReady callback) {
        // The download, the decode and the error handling all run on the given executor; the
        // result goes to the main thread.
        executor.execute(() -> {
            Bitmap result = null;
            try {
                // A file already in the cache is decoded without a new download.
                if (!file.exists()) {
                    // Downloading into a ".part" file and renaming it only once it is complete
                    // means that a cut-off download never leaves a file that the exists check
                    // would take as complete.
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = new URL(AdHelper.instance.encodeFilePath(url)).openStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Copies until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    part.renameTo(file);
                }
                result = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                // Any failure leaves the result null.
                e.printStackTrace();
            }
            Bitmap fetched = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fetched == null) {
                    // The message depends on whether the network is available.
                    Toast.makeText(this, getString(AdHelper.instance.isNetworkAvailable(this) ? R.string.msgSomethingWrongTryAgain : R.string.msgConnectToInternet), Toast.LENGTH_SHORT).show();
                }
                // The callback also runs for a failed fetch, so callers clear their pending row in
                // both cases.
                callback.onBitmap(fetched);
            });
        });
    }

    // ===== Filters =====

    /** Entry 0 is the unfiltered picture; the others are the cached photo filters. */
    private void setUpFilters() {
        ArrayList<DataItem> items = new ArrayList<>();
        // Entry 0 stands for the unfiltered picture and carries the opened file's path.
        items.add(new DataItem(null, getIntent().getStringExtra("file"), null, null, false));
        filterList.add(new FilterItem(null));
        PhotoFilterResponse response = readCache("photoFilter", PhotoFilterResponse.class);
        if (response != null && response.getData() != null) {
            for (DataItem item : response.getData()) {
                FilterItem.Filter filter = null;
                try {
                    // A colour or alpha that fails to parse leaves the filter null, but the item
                    // is still added so both lists keep the same indices.
                    filter = new FilterItem.Filter(Color.parseColor(item.getColor()), Integer.parseInt(item.getAlpha().trim()));
                } catch (Exception ignored) {
                }
                items.add(item);
                filterList.add(new FilterItem(filter));
            }
        }
        filterAdapter = new BackgroundImageAdapter(this, items);
        // The unfiltered entry starts as the selected one.
        filterAdapter.setSelectedPosition(0);
        filterAdapter.setItemClickListener(new ItemSelectionListener(this));
        setUpList(R.id.rcFilter, filterAdapter);
    }

    // ===== Overlay =====

    private void setUpOverlays() {
        // The TypeToken subclass supplies the full generic type for Gson.
        OverlayResponse response = readCache("overlayResponse", new OverlayDataTypeToken().getType());
        // A missing cache gives an empty list.
        ArrayList overlays = new ArrayList(response != null && response.getData() != null ? response.getData() : new ArrayList());
        // The rows get a 120x120 copy of the cut-out.
        overlayAdapter = new OverlayAdapter(this, overlays, AdHelper.instance.scaleBitmap(bitmap, 120, 120));
        overlayAdapter.setItemClickListener(this::selectOverlay);
        setUpList(R.id.rcOverlay, overlayAdapter);
        overlayColorAdapter = setUpColors(R.id.rcOverlayColor, Tool.OVERLAY);
        ArrayList<GradientItem> gradients = new ArrayList<>();
        // The four gradients have angles 0, 45, 90 and 135.
        gradients.add(new GradientItem(0, new int[]{0xFFF44336, 0xFFFFEB3B}));
        gradients.add(new GradientItem(45, new int[]{0xFF3F51B5, 0xFF00BCD4}));
        gradients.add(new GradientItem(90, new int[]{0xFF9C27B0, 0xFFE91E63}));
        gradients.add(new GradientItem(135, new int[]{0xFF4CAF50, 0xFF2196F3}));
        overlayGradientAdapter = new OverlayGradientAdapter(this, gradients);
        overlayGradientAdapter.setListener(position -> {
            // Drops a pending overlay fetch so that it cannot replace the gradient when it ends.
            clearAdjustTabs(this);
            // Clears a colour overlay, which applyColor sets as the background colour.
            ivTopOverlay.setBackgroundColor(Color.TRANSPARENT);
            ivTopOverlay.setImageDrawable(AdHelper.instance.createGradientDrawable(gradients.get(position)));
            overlayGradientAdapter.setSelectedPosition(position);
            overlayAdapter.setSelectedPosition(-1);
            overlayColorAdapter.setSelectedPosition(-1);
        });
        setUpList(R.id.rcOverlayGradient, overlayGradientAdapter);
    }

    /** Fetches the overlay image of a row and shows it on top, unless another row was tapped meanwhile. */
    private void selectOverlay(int position) {
        // A tap on the selected row, or on a row still loading, does nothing.
        if (overlayAdapter.getSelectedPosition() == position || overlayAdapter.getItem(position).isProgressVisible()) return;
        // Only the newest tap is pending; an earlier fetch still runs but its result goes unused.
        overlayAdapter.clearPending();
        overlayAdapter.setItemProgressVisible(true, position);
        overlayAdapter.setPendingPosition(position);
        // One executor for all overlays, so fetches run one after another.
        if (overlayExecutor == null) overlayExecutor = Executors.newSingleThreadExecutor();
        String url = overlayAdapter.getItem(position).getImagePath();
        fetchBitmap(overlayExecutor, url, MediaFiles.instance.getOverlayFile(this, url), overlay -> {
            // A result for a row that is no longer pending is dropped.
            if (overlayAdapter.getPendingPosition() != position) return;
            overlayAdapter.clearPending();
            // A failed fetch leaves the previous overlay on show.
            if (overlay == null) return;
            ivTopOverlay.setBackgroundColor(Color.TRANSPARENT);
            ivTopOverlay.setImageBitmap(overlay);
            overlayAdapter.setSelectedPosition(position);
            overlayColorAdapter.setSelectedPosition(-1);
            overlayGradientAdapter.setSelectedPosition(-1);
        });
    }

    // ===== Fit background =====

    /** Tabs: blur, solid colours, then the cached background categories. */
    private void setUpFit() {
        ArrayList<TabItem> tabs = new ArrayList<>();
        // Tab 0 is blur, tab 1 is solid colour, and tab 2 onward are the cached categories at
        // index position - 2.
        tabs.add(new TabItem(getString(R.string.textEditorBlur), false));
        tabs.add(new TabItem(getString(R.string.textSolid), false));
        BgData data = readCache("bgResponse", new BgDataTypeToken().getType());
        if (data != null && data.getNormal() != null) bgCategories.addAll(data.getNormal());
        for (BgNormal category : bgCategories) {
            tabs.add(new TabItem(String.valueOf(category.getCategoryName()), true));
        }
        bgTabAdapter = new TabAdapter(this, tabs, tabs);
        // The solid colour tab is selected at start.
        bgTabAdapter.setSelectedPosition(1);
        bgTabAdapter.setListener(this::selectFitTab);
        setUpList(R.id.rcFitTab, bgTabAdapter);
        solidAdapter = setUpColors(R.id.rcFitSolid, Tool.BG_FIT);
        rcFitSolid = findViewById(R.id.rcFitSolid);
        // The image list has no adapter until a category tab is chosen.
        rcFitImages = setUpList(R.id.rcFitImages, null);
        findViewById(R.id.ivFitGallery).setOnClickListener(v -> {
            if (AdHelper.instance.isClickAllowed()) {
                AdHelper.instance.pickImage(REQUEST_GALLERY, betterActivityResult, new EditorResultListener(this));
            }
        });
        sbFitBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tag is "1" only while blur is the fit background (applyFitBlur), so moving
                // the bar at other times draws nothing.
                if ("1".equals(sbFitBlur.getTag())) applyFitBlur();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void selectFitTab(int position) {
        bgTabAdapter.setSelectedPosition(position);
        // The blur tab leaves the lists' visibility as it was.
        if (position == 0) {
            applyFitBlur();
            return;
        }
        rcFitSolid.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        rcFitImages.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        if (position > 1) {
            // A pending background fetch from the previous category is stopped before its adapter
            // is replaced.
            refreshPreview(this);
            // The category name is also the folder in which its background files are cached.
            fitCategory = String.valueOf(bgCategories.get(position - 2).getCategoryName());
            List subData = bgCategories.get(position - 2).getSubData();
            backgroundAdapter = new BackgroundAdapter(this, new ArrayList(subData != null ? subData : new ArrayList()));
            backgroundAdapter.setListener(new PageChangeListener(this));
            rcFitImages.setAdapter(backgroundAdapter);
        }
    }

    /** The fit background becomes the picture blurred by the fit-blur bar's radius (1-25). */
    private void applyFitBlur() {
        refreshPreview(this);
        sbFitBlur.setTag("1");
        fitBgView.setBackgroundColor(Color.TRANSPARENT);
        // The blur works on a 256x256 copy of the filtered picture, which the image view then
        // scales.
        Bitmap small = AdHelper.instance.scaleBitmap(bitmapFilter, 256, 256);
        fitBgView.setImageBitmap(AdHelper.instance.blurBitmap(small, Math.max(1, sbFitBlur.getProgress())));
        // Blur replaces the solid colour and the image item, so their selections are cleared.
        solidAdapter.setSelectedPosition(-1);
        if (backgroundAdapter != null) backgroundAdapter.setSelectedPosition(-1);
        bottomSheetBehaviorFitBlur.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Shows a fetched or picked image as the fit background. */
    private void showFitImage(Bitmap image) {
        // Tag "0" stops the blur bar from redrawing over this image.
        sbFitBlur.setTag("0");
        bottomSheetBehaviorFitBlur.setState(BottomSheetBehavior.STATE_HIDDEN);
        fitBgView.setBackgroundColor(Color.TRANSPARENT);
        fitBgView.setImageBitmap(image);
        solidAdapter.setSelectedPosition(-1);
    }

    private void showPremiumDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_custom_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((AppCompatTextView) dialog.findViewById(R.id.tvTitle)).setText(R.string.textEditorPremium);
        ((AppCompatTextView) dialog.findViewById(R.id.tvMsg)).setText(R.string.msgPremiumBackground);
        AppCompatTextView tvPremium = dialog.findViewById(R.id.tvYes);
        AppCompatTextView tvWatchAd = dialog.findViewById(R.id.tvNo);
        tvPremium.setText(R.string.textEditorPremium);
        tvWatchAd.setText(R.string.textEditorWatchAd);
        // The listener gets both buttons and the dialog; lockedPosition is set before this dialog
        // opens.
        PremiumClickListener listener = new PremiumClickListener(tvPremium, this, tvWatchAd, dialog);
        tvPremium.setOnClickListener(listener);
        tvWatchAd.setOnClickListener(listener);
        dialog.findViewById(R.id.ivClose).setOnClickListener(listener);
        AdHelper.instance.dimDialogBackground(dialog);
        dialog.show();
    }

    // ===== Text =====

    private void setUpText() {
        findViewById(R.id.tvAddText).setOnClickListener(v -> {
            if (AdHelper.instance.isClickAllowed()) showAddTextDialog();
        });
        fontAdapter = new FontAdapter(this, new ArrayList<>(FONTS));
        // Without a current text, the tap opens the add-text dialog; otherwise the family and its
        // row go on the label.
        fontAdapter.setItemClickListener(position -> {
            FittedLabelDrawable label = getTextStyleHelper();
            if (label == null) {
                showAddTextDialog();
                return;
            }
            label.setTypeface(FontLoader.loadTypeface(this, FONTS.get(position), true), position);
            fontAdapter.setSelectedPosition(position);
            refreshText();
        });
        setUpList(R.id.rcFont, fontAdapter);
        addTextColorAdapter = setUpColors(R.id.rcTextColor, Tool.ADD_TEXT_COLOR);
        addTextShadowAdapter = setUpColors(R.id.rcTextShadow, Tool.ADD_TEXT_SHADOW);
        addTextStrokeColorAdapter = setUpColors(R.id.rcTextStroke, Tool.ADD_TEXT_STROKE);
        addTextTextBaseColorAdapter = setUpColors(R.id.rcTextBase, Tool.ADD_TEXT_BASE);
        // Patterns come from the cache; with no cache the list is empty.
        PatternResponse response = readCache("patternResponse", new PatternDataTypeToken().getType());
        if (response != null && response.getData() != null) patterns.addAll(response.getData());
        addTextPatternAdapter = new PatternAdapter(this, patterns);
        addTextPatternAdapter.setItemClickListener(this::selectPattern);
        setUpList(R.id.rcTextPattern, addTextPatternAdapter);

        sbShadowRadius = findViewById(R.id.sbShadowRadius);
        sbStrokeSize = findViewById(R.id.sbStrokeSize);
        sbRoundedCorner = findViewById(R.id.sbRoundedCorner);
        sbTextBaseOpacity = findViewById(R.id.sbTextBaseOpacity);
        sbTextSpacing = findViewById(R.id.sbTextSpacing);
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar changes its style only once that style has a colour.
                FittedLabelDrawable label = getTextStyleHelper();
                // Changes made in code are ignored, as is any change while there is no current
                // text.
                if (label == null || !fromUser) return;
                if (seekBar == sbTextSpacing) {
                    // Spacing goes on the label directly and needs no colour.
                    label.setLetterSpacing(progress);
                } else if (seekBar == sbShadowRadius && addTextShadowAdapter.getSelectedPosition() >= 0) {
                    // Re-applies the selected colour so that the new bar value takes effect.
                    applyColor(Tool.ADD_TEXT_SHADOW, addTextShadowAdapter, addTextShadowAdapter.getSelectedPosition());
                } else if (seekBar == sbStrokeSize && addTextStrokeColorAdapter.getSelectedPosition() >= 0) {
                    applyColor(Tool.ADD_TEXT_STROKE, addTextStrokeColorAdapter, addTextStrokeColorAdapter.getSelectedPosition());
                } else if (addTextTextBaseColorAdapter.getSelectedPosition() >= 0 && (seekBar == sbRoundedCorner || seekBar == sbTextBaseOpacity)) {
                    applyColor(Tool.ADD_TEXT_BASE, addTextTextBaseColorAdapter, addTextTextBaseColorAdapter.getSelectedPosition());
                }
                // Runs after any change from the user, including a bar whose style has no colour
                // yet.
                refreshText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar seekBar : new SeekBar[]{sbShadowRadius, sbStrokeSize, sbRoundedCorner, sbTextBaseOpacity, sbTextSpacing}) {
            seekBar.setOnSeekBarChangeListener(seekListener);
        }
        ((AppCompatCheckBox) findViewById(R.id.chkUnderline)).setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            // Without a current text the box changes nothing on the picture.
            if (getTextStyleHelper() != null) {
                getTextStyleHelper().setUnderline(checked);
                refreshText();
            }
        });
    }

    private void showAddTextDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_add_text);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        AppCompatEditText edtText = dialog.findViewById(R.id.edtText);
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvDone).setOnClickListener(v -> {
            // The text is trimmed; an empty one shows an error and keeps the dialog open.
            String text = String.valueOf(edtText.getText()).trim();
            if (TextUtils.isEmpty(text)) {
                edtText.setError(getString(R.string.msgPleaseEnterText));
                edtText.requestFocus();
                return;
            }
            addText(text);
            dialog.dismiss();
        });
        AdHelper.instance.dimDialogBackground(dialog);
        dialog.show();
    }

    /** A new text sticker, 4/5 of the frame wide, in the default style; the style lists start unselected. */
    private void addText(String text) {
        // The label is 4/5 of the sticker view's width and 1/4 of its height: a 1080x1080 view
        // gives 864x270.
        int width = stickerViewAddText.getWidth() * 4 / 5;
        int height = stickerViewAddText.getHeight() / 4;
        FittedLabelDrawable label = new FittedLabelDrawable(this, width, height);
        label.setLabel(text);
        label.setText(text);
        label.fitText();
        stickerViewAddText.addSticker(label, width, height, width, height);
        // The new text starts in the default style, so the previous text's selections are cleared.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{addTextColorAdapter, addTextShadowAdapter, addTextStrokeColorAdapter, addTextTextBaseColorAdapter}) {
            ((ColorAdapter) adapter).setSelectedPosition(-1);
        }
        fontAdapter.setSelectedPosition(-1);
        addTextPatternAdapter.setSelectedPosition(-1);
    }

    private void refreshText() {
        // Needs a current text; each caller checks for one first.
        getTextStyleHelper().fitText();
        stickerViewAddText.invalidate();
    }

    /** Fills the current text with a tiled pattern image, fetched once. */
    private void selectPattern(int position) {
        // A tap with no current text opens the add-text dialog instead.
        if (getTextStyleHelper() == null) {
            showAddTextDialog();
            return;
        }
        // Only the newest tap stays pending.
        addTextPatternAdapter.resetPending();
        addTextPatternAdapter.setPatternPremium(true, position);
        addTextPatternAdapter.setPendingPosition(position);
        if (patternExecutor == null) patternExecutor = Executors.newSingleThreadExecutor();
        String url = addTextPatternAdapter.getPatternData(position).getImagePath();
        fetchBitmap(patternExecutor, url, MediaFiles.instance.getPatternFile(this, url), pattern -> {
            if (addTextPatternAdapter.getPendingPosition() != position) return;
            addTextPatternAdapter.resetPending();
            // The result is also dropped when the text was removed during the fetch.
            if (pattern == null || getTextStyleHelper() == null) return;
            // The pattern repeats in both directions to fill the letters.
            getTextStyleHelper().setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT), position);
            addTextPatternAdapter.setSelectedPosition(position);
            // A pattern replaces the solid text colour, so the colour selection is cleared.
            addTextColorAdapter.setSelectedPosition(-1);
            stickerViewAddText.invalidate();
        });
    }

    // ===== Colours =====

    /**
     * The custom colour dialog of a colour list: the bars set the list's custom colour, and Apply
     * (EffectOptionClickListener) puts it on the tool's target.
     */
    private void showColorDialog(Tool tool, ColorAdapter adapter, int position) {
        // The row is 0 from setUpColors; the Apply listener reads it back through
        // getVignetteIndex.
        vignetteIndex = position;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_color_picker);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View preview = dialog.findViewById(R.id.vPreview);
        SeekBar sbRed = dialog.findViewById(R.id.sbRed);
        SeekBar sbGreen = dialog.findViewById(R.id.sbGreen);
        SeekBar sbBlue = dialog.findViewById(R.id.sbBlue);
        int customColor = adapter.getCustomColor();
        // The bars start at the list's current custom colour.
        sbRed.setProgress(Color.red(customColor));
        sbGreen.setProgress(Color.green(customColor));
        sbBlue.setProgress(Color.blue(customColor));
        preview.setBackgroundColor(customColor);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar move writes the list's custom colour and the preview, before Apply.
                int color = Color.rgb(sbRed.getProgress(), sbGreen.getProgress(), sbBlue.getProgress());
                adapter.setCustomColor(color);
                preview.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbRed.setOnSeekBarChangeListener(listener);
        sbGreen.setOnSeekBarChangeListener(listener);
        sbBlue.setOnSeekBarChangeListener(listener);
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        AppCompatTextView tvApply = dialog.findViewById(R.id.tvApply);
        // Apply and close share one listener, which gets the tool and the row.
        EffectOptionClickListener clickListener = new EffectOptionClickListener(ivClose, dialog, tvApply, tool, this, position);
        ivClose.setOnClickListener(clickListener);
        tvApply.setOnClickListener(clickListener);
        AdHelper.instance.dimDialogBackground(dialog);
        dialog.show();
    }

    /** Puts the colour of a list row on its tool's target, as the custom colour dialog's Apply does. */
    private void applyColor(Tool tool, ColorAdapter adapter, int position) {
        // The row is selected first so that getSelectedColor returns its colour.
        adapter.setSelectedPosition(position);
        int color = adapter.getSelectedColor();
        // The text cases need a current text, which setUpColors and the bar listener check before
        // calling.
        FittedLabelDrawable label = getTextStyleHelper();
        switch (tool) {
            case OVERLAY:
                clearAdjustTabs(this);
                // A colour overlay replaces the image and is set as the background colour.
                ivTopOverlay.setImageResource(0);
                ivTopOverlay.setBackgroundColor(color);
                overlayAdapter.setSelectedPosition(-1);
                overlayGradientAdapter.setSelectedPosition(-1);
                break;
            case BG_FIT:
                // Stops a pending background fetch so it cannot replace the colour.
                refreshPreview(this);
                fitBgView.setImageResource(0);
                fitBgView.setBackgroundColor(color);
                // Tag "0" stops the blur bar from redrawing over the colour.
                sbFitBlur.setTag("0");
                bottomSheetBehaviorFitBlur.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (backgroundAdapter != null) backgroundAdapter.setSelectedPosition(-1);
                break;
            case ADD_TEXT_COLOR:
                // Each text case hands the label the row index together with the colour and the
                // matching bar values.
                label.setOutlineColor(position);
                label.setSolidColor(color, position);
                addTextPatternAdapter.setSelectedPosition(-1);
                break;
            case ADD_TEXT_SHADOW:
                label.setHighlightColor(position);
                // The radius comes from the bar, and the label keeps its current offsets.
                label.setShadow(sbShadowRadius.getProgress(), label.getShadowDx(), label.getShadowDy(), color, position);
                break;
            case ADD_TEXT_STROKE:
                label.setStrokeColor(position);
                label.setOutline(color, sbStrokeSize.getProgress(), position);
                break;
            case ADD_TEXT_BASE:
                label.setFillColor(position);
                label.setBackground(color, position, sbRoundedCorner.getProgress(), sbTextBaseOpacity.getProgress());
                break;
            default:
                break;
        }
        // Redraws the texts; the overlay and fit cases change image views that redraw themselves.
        stickerViewAddText.invalidate();
    }

    // ===== Stickers =====

    private void setUpStickers() {
        StickerDataResponse response = readCache("stickerResponse", new StickerDataTypeToken().getType());
        if (response != null && response.getData() != null) stickerCategories.addAll(response.getData());
        categoryAdapter = new CategoryAdapter(this, stickerCategories);
        categoryAdapter.setListener(this::selectStickerCategory);
        setUpList(R.id.rcStickerCategory, categoryAdapter);
        rcSticker = setUpList(R.id.rcSticker, null);
        // The first category is shown when there is any.
        if (!stickerCategories.isEmpty()) selectStickerCategory(0);
    }

    private void selectStickerCategory(int position) {
        categoryAdapter.setSelectedPosition(position);
        List stickers = stickerCategories.get(position).getStickersList();
        // Each category gets a new adapter; a null list gives an empty one.
        StickerAdapter stickerAdapter = new StickerAdapter(this, new ArrayList(stickers != null ? stickers : new ArrayList()));
        stickerAdapter.setListener(new BitmapLoadCallback(this));
        rcSticker.setAdapter(stickerAdapter);
    }

    // ===== Save and exit =====

    /** Draws the square frame as it shows, saves it as a PNG and opens it in PreviewActivity. */
    private void save() {
        llProgress.setVisibility(View.VISIBLE);
        // The frame is captured on the main thread; only writing the file runs on the executor.
        Bitmap picture = AdHelper.instance.captureViewBitmap(flEditor);
        Executors.newSingleThreadExecutor().execute(() -> {
            String path = MediaFiles.instance.saveBitmapToCache(this, picture, "edit", ".png");
            new Handler(Looper.getMainLooper()).post(() -> {
                llProgress.setVisibility(View.GONE);
                Intent preview = new Intent(this, PreviewActivity.class);
                preview.putExtra("path", path);
                // The preview's result goes through forwardActivityResult as REQUEST_PREVIEW.
                betterActivityResult.launch(preview, result -> forwardActivityResult(this, REQUEST_PREVIEW, result.getResultCode(), result.getData()));
            });
        });
    }

    private void showExitDialog() {
        View view = getLayoutInflater().inflate(R.layout.popup_custom_alert, null);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle)).setText(R.string.textExit);
        ((AppCompatTextView) view.findViewById(R.id.tvMsg)).setText(R.string.msgEditorExit);
        // The Ref holds the dialog so that the listener, made before it is shown, can dismiss it.
        Ref.ObjectRef<AlertDialog> dialog = new Ref.ObjectRef<>();
        dialog.element = new AlertDialog.Builder(this).setView(view).create();
        DialogDismissClickListener listener = new DialogDismissClickListener(view.findViewById(R.id.tvYes), this, dialog);
        view.findViewById(R.id.tvYes).setOnClickListener(listener);
        view.findViewById(R.id.tvNo).setOnClickListener(listener);
        view.findViewById(R.id.ivClose).setOnClickListener(listener);
        dialog.element.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ExecutorService executor : new ExecutorService[]{overlayExecutor, bgExecutor, patternExecutor}) {
            // Stops running fetches and drops queued ones.
            if (executor != null) executor.shutdownNow();
        }
    }

    // ===== Members the helper listeners call =====

    public static void setRewardGranted(EditorActivity activity, boolean granted) {
        activity.rewardGranted = granted;
    }

    /** After a rewarded ad: applies the premium background item that waited for the unlock. */
    public static void clearStyleTabs(EditorActivity activity) {
        // The locked row is read and cleared, so it is applied at most once.
        int position = activity.lockedPosition;
        activity.lockedPosition = -1;
        // The row is checked against the current adapter, which may belong to another category by
        // now.
        if (position >= 0 && activity.backgroundAdapter != null && position < activity.backgroundAdapter.getItemCount()) {
            // The item passes the premium check there only if rewardGranted is already true.
            selectAdjustTab(activity, position);
        }
    }

    /**
     * Results of the gallery pick (a photo for the fit background) and of PreviewActivity (RESULT_OK
     * there, from its home button, closes the editor with RESULT_OK too).
     */
    public static void forwardActivityResult(EditorActivity activity, int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PREVIEW) {
            activity.setResult(RESULT_OK);
            activity.finish();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            activity.llProgress.setVisibility(View.VISIBLE);
            Executors.newSingleThreadExecutor().execute(() -> {
                // The photo is scaled, rotated and decoded off the main thread; a null path or a
                // failed decode ends in the toast.
                String path = MediaFiles.instance.scaleAndRotateImage(activity, data.getData());
                Bitmap photo = path == null ? null : BitmapFactory.decodeFile(path);
                new Handler(Looper.getMainLooper()).post(() -> {
                    activity.llProgress.setVisibility(View.GONE);
                    if (photo == null) {
                        Toast.makeText(activity, activity.getString(R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A pending background item must not replace the photo, so it is dropped
                    // first.
                    refreshPreview(activity);
                    if (activity.backgroundAdapter != null) activity.backgroundAdapter.setSelectedPosition(-1);
                    activity.showFitImage(photo);
                });
            });
        }
    }

    /** A colour replaced the overlay: a pending overlay image is dropped. */
    public static void clearAdjustTabs(EditorActivity activity) {
        activity.overlayAdapter.clearPending();
    }

    public static BottomSheetBehavior getBottomSheetBehaviorFitBlur(EditorActivity activity) {
        return activity.bottomSheetBehaviorFitBlur;
    }

    /** Drops the background item that is still being fetched. */
    public static void refreshPreview(EditorActivity activity) {
        // shutdownNow ends the fetch in progress; clearPendingUpdate makes any result that still
        // arrives fail the pending check in selectAdjustTab.
        if (activity.bgExecutor != null) activity.bgExecutor.shutdownNow();
        if (activity.backgroundAdapter != null) activity.backgroundAdapter.clearPendingUpdate();
    }

    /**
     * Shows background item position as the fit background. A premium item (AdHelper.isPreviewFile)
     * asks for premium or a rewarded ad first, unless a reward was just granted.
     */
    public static void selectAdjustTab(EditorActivity activity, int position) {
        BackgroundAdapter adapter = activity.backgroundAdapter;
        String url = adapter.getItem(position).getImagePath();
        // A premium item with no reward is kept in lockedPosition and the dialog opens;
        // clearStyleTabs tries it again after a reward.
        if (AdHelper.instance.isPreviewFile(activity, adapter.getItem(position).getThumb()) && !activity.rewardGranted) {
            activity.lockedPosition = position;
            activity.showPremiumDialog();
            return;
        }
        // A reward lets one item through and is then used up.
        activity.rewardGranted = false;
        if (url == null) return;
        adapter.updateItemFlag(true, position);
        adapter.setPendingPosition(position);
        // A new executor for each tap, since refreshPreview may have shut the previous one down.
        activity.bgExecutor = Executors.newSingleThreadExecutor();
        activity.fetchBitmap(activity.bgExecutor, url, MediaFiles.instance.getBgFile(activity, activity.fitCategory, "fit", url), image -> {
            // The result is dropped when the category changed or another item was tapped during
            // the fetch.
            if (adapter != activity.backgroundAdapter || adapter.getPendingPosition() != position) return;
            adapter.clearPendingUpdate();
            if (image == null) return;
            activity.showFitImage(image);
            adapter.setSelectedPosition(position);
        });
    }

    // ===== Getters and setters =====

    public Activity getActivity() {
        return activity;
    }

    public ActivityResultHelper getBetterActivityResult() {
        return betterActivityResult;
    }

    /**
     * The row that showColorDialog recorded.
     */
    public int getVignetteIndex() {
        return vignetteIndex;
    }

    public ColorAdapter getOverlayColorAdapter() {
        return overlayColorAdapter;
    }

    public ColorAdapter getSolidAdapter() {
        return solidAdapter;
    }

    public ColorAdapter getAddTextColorAdapter() {
        return addTextColorAdapter;
    }

    public ColorAdapter getAddTextShadowAdapter() {
        return addTextShadowAdapter;
    }

    public ColorAdapter getAddTextStrokeColorAdapter() {
        return addTextStrokeColorAdapter;
    }

    public ColorAdapter getAddTextTextBaseColorAdapter() {
        return addTextTextBaseColorAdapter;
    }

    public OverlayAdapter getOverlayAdapter() {
        return overlayAdapter;
    }

    public OverlayGradientAdapter getOverlayGradientAdapter() {
        return overlayGradientAdapter;
    }

    public PatternAdapter getAddTextPatternAdapter() {
        return addTextPatternAdapter;
    }

    public TabAdapter getBgTabAdapter() {
        return bgTabAdapter;
    }

    public BackgroundAdapter getBackgroundAdapter() {
        return backgroundAdapter;
    }

    public BackgroundImageAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public ImageView getIvTopOverlay() {
        return ivTopOverlay;
    }

    public ImageView getFitBgView() {
        return fitBgView;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public AppCompatSeekBar getSbFitBlur() {
        return sbFitBlur;
    }

    public AppCompatSeekBar getStrokeSizeSeekBar() {
        return sbStrokeSize;
    }

    public AppCompatSeekBar getRoundedCornerSeekBar() {
        return sbRoundedCorner;
    }

    public AppCompatSeekBar getTextBaseOpacitySeekBar() {
        return sbTextBaseOpacity;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public StickerView getStickerViewAddText() {
        return stickerViewAddText;
    }

    /** The text sticker the text styles apply to (the one added or touched last), or null. */
    public FittedLabelDrawable getTextStyleHelper() {
        // The cast returns null when there is no current sticker.
        return (FittedLabelDrawable) stickerViewAddText.getCurrentSticker();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmapFilter() {
        return bitmapFilter;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        // Sets the filtered picture, which the blur and later filters use.
        this.bitmapFilter = bitmap;
    }

    public ArrayList<FilterItem> getFilterList() {
        return filterList;
    }

    public void setAddTextUnderlined(boolean underlined) {
        this.addTextUnderlined = underlined;
    }

    public void setTextSpacing(int tab) {
        this.textSpacing = tab;
    }

    public void setTextStroke(int row) {
        this.textStroke = row;
    }
}

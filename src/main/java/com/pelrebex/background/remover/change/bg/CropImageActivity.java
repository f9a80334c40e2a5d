/*
 * Lets the user crop an image file whose path arrives in the "param1" extra, and returns the
 * cropped result under the same extra name. onCreate decodes the file, scales it to the screen
 * size and shows it in the CropImageView. When the intent asks for it, onCreate also locks the
 * crop frame to an aspect ratio. The bitmap field is the working image: flip and rotate replace it
 * and redisplay it, and the done button replaces it with the scaled crop, saves it to cache and
 * finishes with RESULT_OK. All four buttons share one click handler, gated by
 * AdHelper.isClickAllowed.
 */
package com.pelrebex.background.remover.change.bg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdHelper;
import app.ads.MediaFiles;

import com.pelrebex.background.remover.change.bg.widget.cropper.CropImageView;

import java.io.File;

public final class CropImageActivity extends AppCompatActivity {

    /**
     * The public button fields are read through the getters below, which throw if a field is read
     * before onCreate has assigned it.
     */
    public AppCompatImageView ivBack;
    public AppCompatImageView ivFlip;
    public AppCompatImageView ivRotate;
    public AppCompatImageView ivDone;
    private CropImageView cropImageView;
    /**
     * Set in onCreate and replaced on every flip, rotate and done, so edits stack on one another
     * before the crop is taken.
     */
    private Bitmap bitmap;
    /**
     * Display size in pixels, read once in onCreate and used both to scale the loaded image and to
     * scale the crop on done.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Whether the crop frame is locked; when true, the two ratio fields hold the width:height pair
     * applied to the crop view.
     */
    private boolean isFixCrop;
    private float aspectRatioX;
    private float aspectRatioY;
    private File imageFile;
    /**
     * Set to this in onCreate; the done branch reads it as the context for saving the crop to
     * cache.
     */
    private Activity mActivity;

    /**
     * The callback only finishes the activity, so back closes the screen with whatever result was
     * set, or RESULT_CANCELED if none was.
     */
    private final void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                CropImageActivity.this.finish();
            }
        });
    }

    /**
     * Each call makes a new listener, but every one forwards to handleClick, so button behavior
     * lives in one place.
     */
    private View.OnClickListener createClickListener() {
        return view -> handleClick(this, view);
    }

    /**
     * Dispatches by identity against the four buttons; a view matching none of them is ignored.
     */
    private static void handleClick(CropImageActivity cropActivity, View view) {
        Intrinsics.checkNotNullParameter(cropActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        if (!AdHelper.instance.isClickAllowed()) {
            return;
        }

        // Goes through the dispatcher rather than finish() so the callback from setupBackHandler
        // decides what back does.
        if (view == cropActivity.getIvBack()) {
            cropActivity.getOnBackPressedDispatcher().onBackPressed();
        } else if (view == cropActivity.getIvFlip()) {
            // Flip and rotate are skipped while no image is loaded; each result is set on the crop
            // view so it shows the changed bitmap.
            if (cropActivity.bitmap != null) {
                Intrinsics.checkNotNull(cropActivity.bitmap);
                cropActivity.bitmap = AdHelper.instance.flipBitmap(cropActivity.bitmap, true, false);
                cropActivity.cropImageView.setImageBitmap(cropActivity.bitmap);
            }
        } else if (view == cropActivity.getIvRotate()) {
            if (cropActivity.bitmap != null) {
                Intrinsics.checkNotNull(cropActivity.bitmap);
                // Each tap adds another 90-degree turn to the already edited working bitmap; three
                // taps, for example, pass it through rotateBitmap three times.
                cropActivity.bitmap = AdHelper.instance.rotateBitmap(cropActivity.bitmap, 90.0f);
                cropActivity.cropImageView.setImageBitmap(cropActivity.bitmap);
            }
        } else if (view == cropActivity.getIvDone()) {
            // Any exception while cropping, scaling or saving is swallowed: no result is set, so
            // the caller gets RESULT_CANCELED, and the activity still finishes below.
            try {
                Bitmap croppedImage = cropActivity.cropImageView.getCroppedImage();
                Intrinsics.checkNotNull(croppedImage);
                // The crop is scaled to the same screen bounds that were used when the image was
                // loaded.
                cropActivity.bitmap = AdHelper.instance.scaleBitmap(croppedImage, cropActivity.screenWidth, cropActivity.screenHeight);

                Bitmap temp = cropActivity.cropImageView.getCroppedImage();
                Intrinsics.checkNotNull(temp);
                temp.recycle();

                Intent intent = new Intent();

                MediaFiles mediaFiles = MediaFiles.instance;
                Activity activity = cropActivity.mActivity;
                // A null mActivity throws here, and the catch turns that into a cancelled result.
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    activity = null;
                }
                Bitmap bmp = cropActivity.bitmap;
                Intrinsics.checkNotNull(bmp);
                // The result reuses the "param1" key and carries whatever saveBitmapToCache
                // returns for the "cropImage" and ".png" arguments.
                intent.putExtra("param1", mediaFiles.saveBitmapToCache(activity, bmp, "cropImage", ".png"));
                cropActivity.setResult(RESULT_OK, intent);
            } catch (Exception ignored) {
            }

            cropActivity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper adHelper = AdHelper.instance;
        adHelper.setSystemBarColors(this, Color.WHITE, adHelper.resolveThemeColor(this, R.attr.appBackground));
        adHelper.applyLanguage(this);
        setContentView(R.layout.activity_crop_image);

        setupBackHandler();

        // Stored here because the done branch reads it as the save context.
        mActivity = this;

        // Resources.getSystem() gives system-wide resources, so these are the default display's
        // metrics rather than this window's own.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        setIvBack(findViewById(R.id.ivBack));
        setIvFlip(findViewById(R.id.ivFlip));
        setIvRotate(findViewById(R.id.ivRotate));
        setIvDone(findViewById(R.id.ivDone));
        cropImageView = findViewById(R.id.cropImageView);

        String imagePath = getIntent().getStringExtra("param1");
        // Without a path there is nothing to crop, so the activity closes at once with no result.
        if (imagePath == null) {
            finish();
            return;
        }

        // decodeFile returns null for a missing or undecodable file; checkNotNull then throws and
        // the catch finishes the activity, so bitmap is non-null after this block.
        try {
            imageFile = new File(imagePath);
            Intrinsics.checkNotNull(imageFile);
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            Intrinsics.checkNotNull(bitmap);
            bitmap = adHelper.scaleBitmap(bitmap, screenWidth, screenHeight);
        } catch (Exception ex) {
            finish();
            return;
        }

        cropImageView.setImageBitmap(bitmap);

        // Without the flag the crop is free. When it is set, a missing ratio extra falls back to
        // 1: only aspectRatioX = 16 gives a 16:1 frame, while 16 and 9 give 16:9.
        isFixCrop = getIntent().getBooleanExtra("isFixCrop", false);
        if (isFixCrop) {
            aspectRatioX = getIntent().getFloatExtra("aspectRatioX", 1.0f);
            aspectRatioY = getIntent().getFloatExtra("aspectRatioY", 1.0f);

            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
        }

        getIvBack().setOnClickListener(createClickListener());
        getIvFlip().setOnClickListener(createClickListener());
        getIvRotate().setOnClickListener(createClickListener());
        getIvDone().setOnClickListener(createClickListener());
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null while the field is
     * unset, so the final return is never reached.
     */
    public final AppCompatImageView getIvBack() {
        AppCompatImageView appCompatImageView = ivBack;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        return null;
    }

    /**
     * Rejects null, so a layout without R.id.ivBack fails here in onCreate rather than on the
     * first click.
     */
    public final void setIvBack(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivBack = appCompatImageView;
    }

    public final AppCompatImageView getIvFlip() {
        AppCompatImageView appCompatImageView = ivFlip;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivFlip");
        return null;
    }

    public final void setIvFlip(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivFlip = appCompatImageView;
    }

    public final AppCompatImageView getIvRotate() {
        AppCompatImageView appCompatImageView = ivRotate;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivRotate");
        return null;
    }

    public final void setIvRotate(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivRotate = appCompatImageView;
    }

    public final AppCompatImageView getIvDone() {
        AppCompatImageView appCompatImageView = ivDone;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivDone");
        return null;
    }

    public final void setIvDone(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivDone = appCompatImageView;
    }
}

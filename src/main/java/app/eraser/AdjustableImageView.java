/*
 * An image view that shows an adjusted copy of a bitmap and keeps the unadjusted source. Changing
 * brightness, contrast, saturation or shadow stores the setting. Once a source exists, the change
 * also rebuilds the displayed image from that source through a fixed chain of color filters and an
 * optional shadow. The rebuild is handed to a one-shot background thread, which posts it to the
 * main looper. The filtering itself therefore runs on the main thread, and the result is shown
 * through the superclass setter. Flips change both the source and the displayed copy, so later
 * rebuilds keep them; alpha changes only the view's opacity.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ads.AdHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdjustableImageView extends AppCompatImageView {
    /**
     * Percent used by setAlphaValue; it affects the view's opacity only, never the bitmaps.
     */
    private int alphaValue = 100;
    /**
     * Every rebuild starts from this unadjusted input, so settings never stack on each other's
     * output; setImageBitmap and the flip toggles replace it.
     */
    private Bitmap sourceBitmap;
    /**
     * Default 100 becomes a brightness factor of 1.0, which scales colors by one.
     */
    private int brightness = 100;
    /**
     * Default 100 becomes a contrast factor of 1.0.
     */
    private int contrast = 100;
    /**
     * Only stored and read back through setDefault and isDefault; no drawing code in this class
     * reads it.
     */
    private boolean defaultFlag;
    private boolean flipHorizontal;
    private boolean flipVertical;
    /**
     * Result currently on display; it is null until setImageBitmap or a rebuild assigns it.
     */
    private Bitmap processedBitmap;
    private int saturation = 120;
    /**
     * Passed to applyShadow, which returns its input unchanged when the radius derived from it is
     * exactly 0.
     */
    private int shadowEdge;

    /**
     * Scales R, G and B by intensity, adds 1 on the 0–255 scale and leaves alpha as it is. For
     * example, intensity 1.5 turns a red of 100 into 151, and any result past 255 is clamped. The
     * output keeps the input's bitmap config.
     */
    private Bitmap applyBrightness(Bitmap bitmap, float intensity) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                intensity, 0f, 0f, 0f, 1f,
                0f, intensity, 0f, 0f, 1f,
                0f, 0f, intensity, 0f, 1f,
                0f, 0f, 0f, 1f, 0f
        });
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    /**
     * The setSaturation factor is saturation/100: 100 keeps the colors, 50 halves their saturation
     * and 0 gives grayscale. Unlike applyBrightness, the output is always ARGB_8888.
     */
    private Bitmap applySaturation(Bitmap bitmap, int saturation) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation((float) (saturation / 100.0d));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    /**
     * Creates a new single-thread executor on each call and shuts it down right after queuing, so
     * its thread ends once the one task has run.
     */
    private void processAsync(Bitmap bitmap) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> postProcess(this, bitmap));
        executor.shutdown();
    }

    /**
     * Only hops back to the main looper; the whole filter chain then runs in processBitmap on the
     * UI thread.
     */
    private static final void postProcess(AdjustableImageView view, Bitmap source) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> processBitmap(view, source));
    }

    /**
     * Reads the view's settings when it runs, not when the change was made, so a queued rebuild
     * uses the latest values.
     */
    private static final void processBitmap(AdjustableImageView view, Bitmap source) {
        Intrinsics.checkNotNullParameter(view, "this$0");

        // The saturation setting becomes the saturation percentage: the interpolated value plus
        // 40, so 120 gives 100 (a factor of 1.0).
        float saturationPercent = AdHelper.INSTANCE.interpolate(240.0f, view.saturation,
                0.0f, 120.0f) + 40;
        // The order is fixed: brightness/100 (150 gives 1.5), then contrast/100 about mid-grey,
        // then the saturation factor, then the shadow.
        // Each step allocates a new bitmap, and the input is left untouched.
        Bitmap bitmap = view.applyShadow(
                view.applySaturation(
                        AdHelper.INSTANCE.applyContrast(
                                view.applyBrightness(source, view.brightness / 100.0f),
                                view.contrast / 100.0f
                        ),
                        (int) saturationPercent
                ),
                view.shadowEdge
        );
        view.processedBitmap = bitmap;
        // Throws UninitializedPropertyAccessException if the chain produced null; otherwise the
        // result is displayed.
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
            bitmap = null;
        }
        // Bypasses the override so the source bitmap is kept.
        view.setImageBitmapInternal(bitmap);
    }

    /**
     * Draws a blurred halo just outside the opaque outline in the paint's default black, then
     * draws the image itself on top. When the derived radius is 0, the input object itself is
     * returned, not a copy.
     */
    private final Bitmap applyShadow(Bitmap bitmap, float edge) {
        float shadowRadius = AdHelper.INSTANCE.interpolate(100f, edge, 0f, 25f);
        if (shadowRadius == 0.0f) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Paint paint = new Paint();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        Canvas canvas = new Canvas(result);
        // extractAlpha keeps only coverage, so the halo follows the image's shape rather than its
        // colors.
        Bitmap alpha = bitmap.extractAlpha();
        Intrinsics.checkNotNullExpressionValue(alpha, "extractAlpha(...)");
        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(alpha, 0f, 0f, paint);
        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.INNER));
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        return result;
    }

    public int getAlphaValue() {
        return this.alphaValue;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public int getContrast() {
        return this.contrast;
    }

    public int getSaturation() {
        return this.saturation;
    }

    public int getShadowEdge() {
        return this.shadowEdge;
    }

    /**
     * Needs a bitmap to have been set: a null source or result throws
     * UninitializedPropertyAccessException. It mirrors both the source and the shown copy, so
     * later rebuilds keep the flip. The result is shown through the superclass, which leaves the
     * stored source as it is.
     */
    public void toggleFlipHorizontal() {
        this.flipHorizontal = !this.flipHorizontal;
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            bitmap = null;
        }
        sourceBitmap = AdHelper.INSTANCE.flipBitmap(bitmap, true, false);
        Bitmap processed = this.processedBitmap;
        if (processed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
            processed = null;
        }
        processedBitmap = AdHelper.INSTANCE.flipBitmap(processed, true, false);
        Bitmap resourceBitmap = this.processedBitmap;
        if (resourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
            resourceBitmap = null;
        }
        super.setImageBitmap(resourceBitmap);
    }

    /**
     * Works like toggleFlipHorizontal, but mirrors the image top to bottom.
     */
    public void toggleFlipVertical() {
        this.flipVertical = !flipVertical;
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            bitmap = null;
        }
        sourceBitmap = AdHelper.INSTANCE.flipBitmap(bitmap, false, true);
        Bitmap processed = this.processedBitmap;
        if (processed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
            processed = null;
        }
        processedBitmap = AdHelper.INSTANCE.flipBitmap(processed, false, true);
        Bitmap resourceBitmap = this.processedBitmap;
        if (resourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
            resourceBitmap = null;
        }
        super.setImageBitmap(resourceBitmap);
    }

    public boolean isDefault() {
        return this.defaultFlag;
    }

    public boolean isFlipHorizontal() {
        return this.flipHorizontal;
    }

    public boolean isFlipVertical() {
        return this.flipVertical;
    }

    /**
     * Changes only the view's opacity; no rebuild starts.
     */
    public void setAlphaValue(int value) {
        this.alphaValue = value;
        super.setAlpha(AdHelper.INSTANCE.interpolate(100.0f, value, 0.0f, 1.0f));
    }

    /**
     * Without a source, the value is only stored. It takes effect at the next rebuild, because
     * setImageBitmap starts none.
     */
    public void setBrightness(int value) {
        this.brightness = value;
        if (sourceBitmap != null) {
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
                bitmap = null;
            }
            processAsync(bitmap);
        }
    }

    /**
     * Follows the same pattern as setBrightness: the value is stored, and a rebuild from the
     * source starts only when a source is set.
     */
    public void setContrast(int value) {
        this.contrast = value;
        if (sourceBitmap != null) {
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
                bitmap = null;
            }
            processAsync(bitmap);
        }
    }

    public void setDefault(boolean value) {
        this.defaultFlag = value;
    }

    /**
     * Sets the flag only; unlike toggleFlipHorizontal, the bitmaps are not flipped.
     */
    public void setFlipHorizontal(boolean value) {
        this.flipHorizontal = value;
    }

    /**
     * Sets the flag only; unlike toggleFlipVertical, the bitmaps are not flipped.
     */
    public void setFlipVertical(boolean value) {
        this.flipVertical = value;
    }

    /**
     * Shows bm as given and makes it both the source and the current result. Stored settings are
     * not applied until a setter starts a rebuild.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Intrinsics.checkNotNullParameter(bm, "bm");
        super.setImageBitmap(bm);
        this.sourceBitmap = bm;
        this.processedBitmap = bm;
    }

    public void setSaturation(int value) {
        this.saturation = value;
        if (sourceBitmap != null) {
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
                bitmap = null;
            }
            processAsync(bitmap);
        }
    }

    public void setShadowEdge(int value) {
        this.shadowEdge = value;
        if (sourceBitmap != null) {
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
                bitmap = null;
            }
            processAsync(bitmap);
        }
    }

    /**
     * FIT_CENTER scales the whole bitmap to fit inside the view and keeps its aspect ratio.
     */
    public AdjustableImageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Skips the override, so a rebuilt result is shown without replacing the source.
     */
    private void setImageBitmapInternal(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}

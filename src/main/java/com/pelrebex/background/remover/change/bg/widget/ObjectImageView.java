/*
 * Displays a cut-out image inside a margin and redraws it whenever an adjustment changes.
 * setImageBitmap pads the input into bitmap, copies it into bitmapRes for display, and starts a
 * trace on another thread that turns grayscale and mono copies into an SVG outline template held
 * in newText, with svg marking it ready. Each adjustment setter stores its value, sets reset, and
 * reruns the whole filter chain from the padded source; the chain runs on the main thread through
 * a Handler and ends in updateDisplay, which shows bitmapRes and refreshes edgeWidth for the next
 * blur. Flips mirror bitmap and bitmapRes directly, and resetAdjustments restores the defaults.
 */
package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.convert.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.AdHelper;

public final class ObjectImageView extends AppCompatImageView {

    private Context mContext;
    /**
     * Name of the SVG that the trace writes into, and reads back from, the app's files directory.
     */
    private final String fileName = "temp.svg";
    /**
     * Set by the trace once newText holds the outline template; while false, addStroke returns its
     * input unchanged.
     */
    private boolean svg;
    /**
     * SVG text with %StrokeSize and %StrokeColor placeholders, which addStroke fills in on every
     * filter run.
     */
    private String newText = "";
    /**
     * Padded and possibly flipped source that every filter run starts from, so adjustments never
     * stack on earlier output.
     */
    private Bitmap bitmap;
    private Bitmap bitmapRes;
    /**
     * Scratch bitmaps for the trace, sized like the padded image; each trace recycles its own
     * copies when it ends.
     */
    private Bitmap mMono;
    private Bitmap mGray;

    /**
     * Edge-softening setting that runFilters scales against edgeWidth to get the blur radius.
     */
    private int blend;

    private int shadowEdge;
    /**
     * Margin added on each side of the input, leaving transparent room for the stroke, the outer
     * shadow and the frame.
     */
    private int padding = AdHelper.instance.dpToPx(24);
    private int alphaValue = 100;
    /**
     * A third of the shorter side of bitmap, refreshed by each updateDisplay; it stays 0 until the
     * first one runs.
     */
    private float edgeWidth;

    /**
     * True once any adjustment or flip has changed the image since the last resetAdjustments.
     */
    private boolean reset;

    private int brightness = 100;
    private int contrast = 100;
    private int saturation = 120;
    private int strokeColor = 0xFFFFFFFF;

    private int strokeSize;

    /**
     * Record whether bitmap is currently mirrored; addStroke mirrors the rendered outline to
     * match, and resetAdjustments uses them to turn the image back.
     */
    private boolean flipHorizontal;
    private boolean flipVertical;

    /**
     * When true, updateDisplay draws a frame around the shown image.
     */
    private boolean active;

    public ObjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the whole padded bitmap visible, scaled to fit the view.
        setScaleType(ScaleType.FIT_CENTER);
        mContext = context;
    }

    // Softens the edges of the bitmap with a blur mask filter
    private Bitmap blur(Bitmap bitmap, float radius) {
        // A zero radius returns the same instance rather than a copy.
        if (radius == 0f) return bitmap;
        // Create a bitmap with the same size and config
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The mask rectangle is inset by radius on every side and blurred by that radius, so the
        // image fades out toward its borders; for a 300x200 bitmap and radius 10 the rectangle
        // spans 10,10 to 290,190.
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);

        // Draw a blurred rectangle that serves as the mask
        canvas.drawRect(radius, radius, canvas.getWidth() - radius, canvas.getHeight() - radius, paint);

        // Keep the source only where the mask was drawn
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the original bitmap through the mask
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return result;
    }

    /**
     * Multiplies red, green and blue by the factor and adds 1 on the 0-255 scale, leaving alpha
     * untouched; a factor of 1.5 turns a red of 100 into 151, clamped at 255.
     */
    private Bitmap applyBrightness(Bitmap src, float brightness) {
        // Create a ColorMatrix for brightness control
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                brightness, 0, 0, 0, 1,
                0, brightness, 0, 0, 1,
                0, 0, brightness, 0, 1,
                0, 0, 0, 1, 0
        });
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * setSaturation takes a factor where 0 gives gray and 1 leaves colours unchanged; the int is
     * divided by 100 first, so 40 becomes 0.4. The result is ARGB_8888 whatever the input config.
     */
    private Bitmap applySaturation(Bitmap bitmap, int saturation) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation((float) (saturation / 100.0));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Runs the filters asynchronously.
     */
    private void runFilters(Bitmap bitmap) {
        // Each call makes a new single-thread executor, shut down once its task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runFiltersInBackground(this, bitmap));
        executor.shutdown();
    }

    /**
     * The executor thread only posts work, so the whole chain runs on the main thread, where it
     * reads the fields and writes bitmapRes. The order is brightness, contrast, saturation,
     * stroke, shadow, then blur, so the shadow and the edge fade also cover the outline.
     */
    private static void runFiltersInBackground(ObjectImageView view, Bitmap source) {

        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap brightened = view.applyBrightness(source, view.brightness / 100f);

            // Contrast 100 and saturation 120 give factors of 1.0 and leave the colours as they are.
            Bitmap filtered = AdHelper.instance.applyContrast(brightened, view.contrast / 100f);
            float interpolatedSaturation = AdHelper.instance.interpolate(240.0f, view.saturation, 0, 120.0f) + 40;
            filtered = view.applySaturation(filtered, (int) interpolatedSaturation);
            filtered = view.addStroke(filtered, view.strokeSize);
            filtered = view.addShadow(filtered, view.shadowEdge);
            // The blur radius uses the edgeWidth from the previous updateDisplay; the
            // updateDisplay at the end of this run refreshes it for the next one.
            filtered = view.blur(filtered, AdHelper.instance.interpolate(100, view.blend, .0f, view.edgeWidth));

            // bitmapRes must be replaced before updateDisplay, which draws only that field.
            view.bitmapRes = filtered;
            view.updateDisplay();
        });
    }

    private Bitmap addShadow(Bitmap bitmap, float shadowWidth) {
        float blurRadius = AdHelper.instance.interpolate(100, shadowWidth, 0, 50);
        // A zero radius returns the input instance unchanged.
        if (blurRadius == 0f) return bitmap;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Paint maskPaint = new Paint();
        // Create a bitmap with the same dimensions as the input bitmap
        Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // extractAlpha gives a mask of the shape, and an OUTER blur paints only outside the
        // shape's edges in the paint's default black before the original is drawn over it.
        Canvas shadowCanvas = new Canvas(shadowBitmap);

        // Extract the alpha channel as a mask for the shadow shape
        Bitmap alphaBitmap = bitmap.extractAlpha();

        // Apply the blur to the alpha mask (shadow)
        maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));

        // Draw the blurred alpha (shadow) onto the canvas
        shadowCanvas.drawBitmap(alphaBitmap, 0, 0, maskPaint);

        // Draw the original bitmap on top
        shadowCanvas.drawBitmap(bitmap, 0, 0, null);

        return shadowBitmap;
    }

    private Bitmap addStroke(Bitmap bitmap, float strokeWidth) {
        strokeWidth = AdHelper.instance.interpolate(100, strokeWidth, 0, 250);
        // Without a ready outline template, the stroke is skipped even when a width is set.
        if (strokeWidth == 0f || !svg) return bitmap;

        // The mask drops the alpha byte: 0xFF00FF00 gives #00FF00.
        String strokeColorHex = String.format("#%06X", (0xFFFFFF & strokeColor));
        String text = newText;
        text = text.replace("%StrokeSize", String.valueOf(strokeWidth));
        text = text.replace("%StrokeColor", strokeColorHex);

        PictureDrawable drawable;
        try {
            drawable = new PictureDrawable(SVG.getFromString(text).renderToPicture());
        } catch (SVGParseException e) {
            // An outline that does not parse leaves the image without a stroke.
            return bitmap;
        }

        // The output takes the SVG's intrinsic size, not the input's; the input is scaled to that
        // size below.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap outline = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outline);

        drawable.setBounds(0, 0, outline.getWidth(), outline.getHeight());
        drawable.draw(canvas);

        // The outline is mirrored by the current flip flags to line up with bitmap, which the
        // toggles mirror in place.
        outline = AdHelper.instance.flipBitmap(outline, flipHorizontal, flipVertical);

        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(finalBitmap);

        // The outline is drawn first and the image on top, so the image hides the stroke wherever
        // the image is opaque.
        canvas.drawBitmap(outline, 0, 0, null);
        canvas.drawBitmap(AdHelper.instance.scaleBitmap(bitmap, finalBitmap.getWidth(), finalBitmap.getHeight()), 0, 0, null);
        bitmap = AdHelper.instance.copyBitmap(finalBitmap);

        return bitmap;
    }

    private void updateDisplay() {
        int width = 0;

        Bitmap temp = null;

        // The frame is drawn on a copy, so bitmapRes itself never carries it; the 8-pixel stroke
        // is centred on the bitmap edge, so about half of it falls outside the canvas.
        if (active) {
            float right = bitmapRes.getWidth();
            float bottom = bitmapRes.getHeight();
            RectF rect = new RectF(0, 0, right, bottom);

            temp = Bitmap.createBitmap(bitmapRes.getWidth(), bitmapRes.getHeight(), bitmapRes.getConfig());
            Canvas canvas = new Canvas(temp);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            paint.setColor(Color.parseColor("#7C7C96"));
            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(8f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);

            canvas.drawRect(rect, paint);
            // Because it is drawn after the frame, the image covers the frame wherever the image
            // is opaque.
            canvas.drawBitmap(bitmapRes, 0, 0, paint);
            super.setImageBitmap(temp);
        } else {
            super.setImageBitmap(bitmapRes);
        }

        // For a 600x450 padded source, edgeWidth becomes 150.
        width = (bitmap.getWidth() < bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight();
        edgeWidth = width / 3f;
    }

    /**
     * Runs traceBitmap on a fresh single-thread executor, so setImageBitmap returns before the
     * outline exists.
     */
    private void traceAsync(int threshold) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> traceBitmap(this, threshold));
        executor.shutdown();
    }

    private static void traceBitmap(ObjectImageView view, int threshold) {
        view.mGray = Objects.requireNonNull(view.mGray);
        // Arguments are evaluated left to right: the old mGray is passed first, and a new copy,
        // assigned to the field in the same expression, is passed second.
        Utils.grayScale(view.mGray, view.mGray = Bitmap.createBitmap(view.mGray));
        // This trace's own bitmaps: a later setImageBitmap replaces the fields, and only these are
        // recycled when this trace ends.
        Bitmap gray = view.mGray, mono = view.mMono;
        // The threshold comes from traceAsync; setImageBitmap passes 0.
        Utils.threshold(view.mGray, threshold, view.mMono);
        Utils.traceImage(view.mMono);

        String resultPath = new File(view.mContext.getFilesDir(),
                view.fileName).getAbsolutePath();

        view.mMono = Objects.requireNonNull(view.mMono);
        // The boolean from saveSVG becomes the svg flag; when it is false, the file is not read.
        boolean svg = Utils.saveSVG(resultPath, view.mMono.getWidth(), view.mMono.getHeight());

        if (svg) {
            try {
                File file = new File(view.mContext.getFilesDir(),
                        view.fileName);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                BufferedReader br = null;

                try {
                    br = new BufferedReader(new FileReader(file));
                    while ((line = br.readLine()) != null) {
                        // Lines are rejoined with a newline, so the template keeps its line
                        // breaks.
                        stringBuilder.append(line).append('\n');
                    }
                    br.close();
                } catch (Exception e) {
                    // A read failure is logged, and processing goes on with the text read so far.
                    e.printStackTrace();
                }
                String text = stringBuilder.toString();
                // Every fill attribute gets a %StrokeSize stroke-width in front of it, #ffffff and
                // #000000 fills become none, and stroke="none" becomes the %StrokeColor
                // placeholder for addStroke to fill in. The patterns hold no regex metacharacters,
                // so replaceAll matches them literally.
                String newText = text.replaceAll("fill=", "stroke-width=\"%StrokeSize\"" + " fill=");
                newText = newText.replaceAll("fill=\"#ffffff\"", "fill=\"none\"");
                newText = newText.replaceAll("fill=\"#000000\"", "fill=\"none\"");
                newText = newText.replaceAll("stroke=\"none\"", "stroke=\"%StrokeColor\"");
                view.newText = newText;
            } catch (Exception e) {
                e.printStackTrace();
                svg = false;
            }
        }
        // The flag is set only once newText holds the outline that addStroke reads.
        view.svg = svg;

        // Recycling is posted to the main thread after svg is set, and it frees only this trace's
        // gray and mono copies, not whatever the fields hold by then.
        new Handler(Looper.getMainLooper()).post(() -> recycleBitmaps(gray, mono));
    }

    private static void recycleBitmaps(Bitmap gray, Bitmap mono) {
        Objects.requireNonNull(gray).recycle();
        Objects.requireNonNull(mono).recycle();
    }

    public int getAlphaValue() {
        return alphaValue;
    }

    public int getBlend() {
        return blend;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public String getFileName() {
        return fileName;
    }

    public Context getMContext() {
        return mContext;
    }

    public Bitmap getM_gray() {
        return mGray;
    }

    public Bitmap getM_mono() {
        return mMono;
    }

    public String getNewText() {
        return newText;
    }

    public int getPadding() {
        return padding;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getShadowEdge() {
        return shadowEdge;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public boolean isReset() {
        return reset;
    }

    public void resetAdjustments() {
        // Image adjustments
        reset = false;
        alphaValue = 100;
        blend = 0;
        shadowEdge = 0;
        brightness = 100;
        contrast = 100;
        saturation = 120;
        strokeColor = 0xFFFFFFFF;
        strokeSize = 0;

        // flipBitmap gets the current flags, so bitmap is mirrored back before the flags are
        // cleared; clearing them first would leave the image mirrored.
        bitmap = AdHelper.instance.flipBitmap(bitmap, flipHorizontal, flipVertical);
        flipHorizontal = false;
        flipVertical = false;

        // bitmapRes restarts as a plain copy with every filter dropped, and no filter run follows.
        bitmapRes = Bitmap.createBitmap(bitmap);
        updateDisplay();
        // Matches the alphaValue of 100 restored above.
        super.setAlpha(1.0f);
    }

    public void toggleFlipHorizontal() {
        reset = true;
        // Both the source and the shown result are mirrored, so the display changes without
        // rerunning the filters; two toggles return the flag to false.
        flipHorizontal = !flipHorizontal;
        bitmap = AdHelper.instance.flipBitmap(bitmap, true, false);
        bitmapRes = AdHelper.instance.flipBitmap(bitmapRes, true, false);

        updateDisplay();
    }

    public void toggleFlipVertical() {
        reset = true;
        flipVertical = !flipVertical;
        bitmap = AdHelper.instance.flipBitmap(bitmap, false, true);
        bitmapRes = AdHelper.instance.flipBitmap(bitmapRes, false, true);

        updateDisplay();
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setActive(boolean active) {
        // Stores the flag without redrawing, unlike setDisplay.
        this.active = active;
    }

    public void setAlphaValue(int alphaValue) {
        this.alphaValue = alphaValue;
        // Changes only the view's alpha; no filter run follows.
        super.setAlpha(AdHelper.instance.interpolate(100, alphaValue, .0f, 1.0f));
        reset = true;
    }

    public void setBlend(int value) {
        blend = value;
        reset = true;
        // Like every adjustment setter here, this reruns the full chain from bitmap, not from
        // bitmapRes.
        runFilters(bitmap);
    }

    public void setBrightness(int value) {
        reset = true;
        brightness = value;
        runFilters(bitmap);
    }

    public void setContrast(int value) {
        reset = true;
        contrast = value;
        runFilters(bitmap);
    }

    public void setDisplay(boolean value) {
        active = value;
        updateDisplay();
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        // Sets only the flag, without mirroring the bitmaps as toggleFlipHorizontal does.
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    @Override
    public void setImageBitmap(Bitmap resource) {
        // The padded copy keeps the resource's config; a 500x300 image with a padding of 72
        // becomes 644x444.
        bitmap = Bitmap.createBitmap(resource.getWidth() + padding * 2, resource.getHeight() + padding * 2, resource.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(resource, padding, padding, null);

        bitmapRes = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmapRes);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // mGray and mMono are fresh ARGB_8888 bitmaps the size of the padded image, for the trace
        // started below.
        mGray = Bitmap.createBitmap(bitmapRes.getWidth(), bitmapRes.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(mGray);
        canvas.drawBitmap(bitmapRes, 0, 0, null);

        mMono = Bitmap.createBitmap(
                Objects.requireNonNull(mGray).getWidth(),
                mGray.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // The trace runs on another thread while the view shows the unfiltered padded image
        // straight away.
        traceAsync(0);

        updateDisplay();
    }

    public void setMContext(Context context) {
        mContext = context;
    }

    public void setM_gray(Bitmap bitmap) {
        mGray = bitmap;
    }

    public void setM_mono(Bitmap bitmap) {
        mMono = bitmap;
    }

    public void setNewText(String newText) {
        this.newText = newText;
    }

    public void setPadding(int padding) {
        // Takes effect at the next setImageBitmap; the current bitmaps keep their margin.
        this.padding = padding;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setSaturation(int saturation) {
        reset = true;
        this.saturation = saturation;
        runFilters(bitmap);
    }

    public void setShadowEdge(int shadowEdge) {
        this.shadowEdge = shadowEdge;
        reset = true;
        runFilters(bitmap);
    }

    public void setStrokeColor(int strokeColor) {
        reset = true;
        this.strokeColor = strokeColor;
        runFilters(bitmap);
    }

    public void setStrokeSize(int strokeSize) {
        reset = true;
        this.strokeSize = strokeSize;
        runFilters(bitmap);
    }

    public void setSvg(boolean svg) {
        // Overrides the flag the trace sets; addStroke reads it on the next filter run.
        this.svg = svg;
    }
}

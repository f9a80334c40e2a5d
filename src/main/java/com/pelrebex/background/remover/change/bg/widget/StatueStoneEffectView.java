/*
 * Renders a stone-textured copy of a cut-out subject over a base image, with a toggle to show the
 * plain cut-out instead. configure must run first: it stores the view size, offsets and texture
 * size, and creates the result bitmap and its canvas. composeImages then builds three view-sized
 * layers and invalidates. The main layer holds the main image centred. The crop layer holds the
 * cut-out, shifted by the offsets. The mask layer holds the granite texture, multiplied with a
 * grayscale copy of the cut-out. onDraw clears the result bitmap, stacks the main layer with
 * either the mask or the crop layer depending on comparePress, and draws the result onto the view.
 */
package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.pelrebex.background.remover.change.bg.R;

public final class StatueStoneEffectView extends View {
    /**
     * Shared helper with no state, used by composeImages to make the grayscale copy of the
     * cut-out.
     */
    public static final GrayscaleHelper grayscaleHelper = new GrayscaleHelper(null);
    /**
     * View-sized layer holding the cut-out at the offset position; onDraw shows it only while
     * comparePress is true.
     */
    public Bitmap bitmapCrop;
    public Bitmap bitmapMain;
    /**
     * View-sized textured layer; onDraw shows it only while comparePress is false.
     */
    public Bitmap bitmapMask;
    /**
     * Off-screen result sized by configure; cv draws into it, and onDraw copies it to the view.
     */
    public Bitmap bitmapRes;
    public Canvas cv;
    private boolean comparePress;
    private Context mContext;
    /**
     * Added to the centred position of the main image; used both for the crop layer and for the
     * textured layer, so the two line up.
     */
    private int offsetX;
    private int offsetY;
    /**
     * The texture resource is scaled to exactly this size, which also bounds how much of the
     * cut-out gets textured.
     */
    private int textureHeight;
    private int textureWidth;
    private int viewHeight;
    private int viewWidth;

    public static final class GrayscaleHelper {
        private GrayscaleHelper() {
        }

        public GrayscaleHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new ARGB_8888 bitmap of the same size. A saturation of 0 removes the colour
         * but keeps the alpha, and the input bitmap is left unchanged.
         */
        public final Bitmap toGrayscale(Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Bitmap bmpGrayscale = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bmpGrayscale, "createBitmap(...)");
            Canvas canvas = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return bmpGrayscale;
        }
    }

    public StatueStoneEffectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.mContext = context;
    }

    /**
     * Depends on configure having set viewWidth and viewHeight. If they are still 0, createBitmap
     * throws, the catch below prints the error, and no layer is replaced.
     */
    public final void composeImages(Bitmap bitmapMain, Bitmap bitmapCrop) {
        Intrinsics.checkNotNullParameter(bitmapMain, "bitmapMain");
        Intrinsics.checkNotNullParameter(bitmapCrop, "bitmapCrop");
        try {
            if (bitmapMain.getWidth() < 0 || bitmapMain.getHeight() < 0 || bitmapCrop.getWidth() < 0 || bitmapCrop.getHeight() < 0) {
                return;
            }
            Bitmap mainBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(mainBitmap, "createBitmap(...)");
            setBitmapMain(mainBitmap);
            Canvas cvMain = new Canvas(getBitmapMain());
            // Centres the main image; for example, a 1000x1500 image in a 1080x1920 view is drawn
            // at (40, 210).
            cvMain.drawBitmap(bitmapMain, (this.viewWidth - bitmapMain.getWidth()) / 2.0f, (this.viewHeight - bitmapMain.getHeight()) / 2.0f, null);
            Bitmap cropBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(cropBitmap, "createBitmap(...)");
            setBitmapCrop(cropBitmap);
            Canvas cvCrop = new Canvas(getBitmapCrop());
            // Position uses the main image's size, not the cut-out's, plus the offset; with
            // offsetX 100 the example above puts the cut-out at x = 140.
            cvCrop.drawBitmap(bitmapCrop, ((this.viewWidth - bitmapMain.getWidth()) / 2.0f) + this.offsetX, ((this.viewHeight - bitmapMain.getHeight()) / 2.0f) + this.offsetY, null);
            Bitmap bitmapTexutre = Bitmap.createBitmap(this.textureWidth, this.textureHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmapTexutre, "createBitmap(...)");
            Bitmap bmpTexutre = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.granite);
            // A filter of false scales without bilinear smoothing.
            Bitmap scaledTexture = Bitmap.createScaledBitmap(bmpTexutre, this.textureWidth, this.textureHeight, false);
            Intrinsics.checkNotNullExpressionValue(scaledTexture, "createScaledBitmap(...)");
            Canvas canvasTexture = new Canvas(bitmapTexutre);
            canvasTexture.drawBitmap(scaledTexture, 0.0f, 0.0f, null);
            Paint multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // With MULTIPLY, each colour is multiplied by the cut-out's gray and the alpha becomes
            // the product of both alphas. The texture therefore darkens with the cut-out's shading
            // and turns transparent wherever the cut-out is transparent. The cut-out is placed at
            // the texture's origin, and any part beyond textureWidth or textureHeight is dropped.
            canvasTexture.drawBitmap(grayscaleHelper.toGrayscale(bitmapCrop), 0.0f, 0.0f, multiplyPaint);
            Bitmap maskBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(maskBitmap, "createBitmap(...)");
            setBitmapMask(maskBitmap);
            Canvas canvasMask = new Canvas(getBitmapMask());
            // Placed exactly where the crop layer was drawn, so the textured shape covers the
            // cut-out.
            canvasMask.drawBitmap(bitmapTexutre, ((this.viewWidth - bitmapMain.getWidth()) / 2.0f) + this.offsetX, ((this.viewHeight - bitmapMain.getHeight()) / 2.0f) + this.offsetY, null);
            // Schedules onDraw so the new layers appear.
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height must be positive, or createBitmap throws here uncaught. Calling it again
     * replaces the result, but the other layers stay until composeImages runs again.
     */
    public final void configure(int width, int height, int offsetX, int offsetY, int textureWidth, int textureHeight) {
        Bitmap resBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(resBitmap, "createBitmap(...)");
        setBitmapRes(resBitmap);
        setCv(new Canvas(getBitmapRes()));
        this.viewWidth = width;
        this.viewHeight = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /**
     * Acts like a Kotlin lateinit property: it throws if the field was never set, so the trailing
     * return null is never reached.
     */
    public final Bitmap getBitmapCrop() {
        Bitmap bitmap = this.bitmapCrop;
        if (bitmap != null) {
            return bitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bitmapCrop");
        return null;
    }

    public final Bitmap getBitmapMain() {
        Bitmap bitmap = this.bitmapMain;
        if (bitmap != null) {
            return bitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bitmapMain");
        return null;
    }

    public final Bitmap getBitmapMask() {
        Bitmap bitmap = this.bitmapMask;
        if (bitmap != null) {
            return bitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bitmapMask");
        return null;
    }

    public final Bitmap getBitmapRes() {
        Bitmap bitmap = this.bitmapRes;
        if (bitmap != null) {
            return bitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bitmapRes");
        return null;
    }

    public final Canvas getCv() {
        Canvas canvas = this.cv;
        if (canvas != null) {
            return canvas;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cv");
        return null;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.bitmapMain != null) {
            // The result is cleared first, so no earlier layer stays behind or builds up.
            getCv().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The main layer goes first, as the base under whichever overlay follows.
            getCv().drawBitmap(getBitmapMain(), 0.0f, 0.0f, null);
        }
        // comparePress picks exactly one overlay: the textured mask when false, the plain cut-out
        // when true.
        if (this.bitmapMask != null && !this.comparePress) {
            getCv().drawBitmap(getBitmapMask(), 0.0f, 0.0f, null);
        }
        if (this.bitmapCrop != null && this.comparePress) {
            getCv().drawBitmap(getBitmapCrop(), 0.0f, 0.0f, null);
        }
        if (this.bitmapRes != null) {
            // The result is drawn at the view origin without scaling, so configure's size should
            // match the view.
            canvas.drawBitmap(getBitmapRes(), 0.0f, 0.0f, null);
        }
    }

    public final void setBitmapCrop(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmapCrop = bitmap;
    }

    public final void setBitmapMain(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmapMain = bitmap;
    }

    public final void setBitmapMask(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmapMask = bitmap;
    }

    public final void setBitmapRes(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmapRes = bitmap;
    }

    /**
     * Invalidates so the comparison toggle redraws at once.
     */
    public final void setComparePress(boolean isCompare) {
        this.comparePress = isCompare;
        invalidate();
    }

    public final void setCv(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "<set-?>");
        this.cv = canvas;
    }

    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }
}

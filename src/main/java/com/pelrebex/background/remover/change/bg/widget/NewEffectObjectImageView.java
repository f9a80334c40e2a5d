/*
 * Holds an unmodified source bitmap and displays it tinted with a solid color limited to its
 * opaque pixels. The overridden setImageBitmap only stores the bitmap, so nothing appears until
 * applyColorOverlay runs; it draws through the superclass and leaves the stored source untouched
 * for the next call.
 */
package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.ads.AdHelper;

import kotlin.math.MathKt;

public final class NewEffectObjectImageView extends AppCompatImageView {
    private Bitmap bitmap;

    private Context mContext;

    private int widthHeight;

    public NewEffectObjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.FIT_CENTER);
        mContext = context;
    }


    /**
     * Fills a full-size layer with the color at an alpha from AdHelper.interpolate and masks it
     * with DST_IN so that each overlay pixel keeps only the source's coverage. It then draws the
     * source and the masked layer onto a fresh bitmap. The bitmap must be set first, and hexColor
     * must be a string that Color.parseColor accepts.
     */
    public void applyColorOverlay(String hexColor, int transparency) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = Color.parseColor(hexColor);
        paint.setColor(color);

        // Determine alpha for transparency
        float alpha = AdHelper.INSTANCE.interpolate(100, transparency, 0, 255);
        paint.setAlpha(MathKt.roundToInt(alpha));

        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        // Keep the overlay only where the bitmap is opaque
        canvas = new Canvas(overlayBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        overlayBitmap.recycle();
        super.setImageBitmap(resultBitmap);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public Context getMContext() {
        return mContext;
    }

    public int getWdHt() {
        return widthHeight;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Only stores the bitmap without displaying it; applyColorOverlay shows the image.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMContext(Context context) {
        mContext = context;
    }

    public void setWdHt(int widthHeight) {
        this.widthHeight = widthHeight;
    }
}

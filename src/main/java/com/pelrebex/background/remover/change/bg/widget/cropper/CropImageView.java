/*
 * Keeps the crop window in bitmap pixels and works out where the bitmap sits on screen on every
 * draw and touch, so the window stays valid when the view is resized. Each setter stores its value
 * and calls resetCropWindow, which recentres the window and redraws. onDraw maps the window into
 * view pixels with layoutImage's scale, dims the area around it and draws the border and corner
 * handles. onTouchEvent maps each touch back into bitmap pixels. On ACTION_DOWN it picks a corner
 * or the inside, then offsets the window or calls moveCorner on each move until up or cancel ends
 * the drag.
 */
package com.pelrebex.background.remover.change.bg.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrebex.background.remover.change.bg.R;

/**
 * The crop screen's image: the bitmap fitted into the view with a crop window over it. Dragging
 * inside the window moves it, dragging a corner resizes it while the opposite corner stays; with a
 * fixed aspect ratio the window keeps that ratio. A new bitmap or ratio resets the window to the
 * largest one that fits, centred.
 */
public class CropImageView extends View {
    /**
     * NONE and MOVE share the dragged field with the corner indices 0 to 3, so both must stay
     * outside that range.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    // The crop window in bitmap pixels, and where the bitmap is drawn in view pixels
    private final RectF crop = new RectF();
    private final RectF image = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private float aspectRatioX = 1f;
    private float aspectRatioY = 1f;
    // Corners 0..3 go clockwise from the top left
    private int dragged = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(ContextCompat.getColor(context, R.color.screenScrim));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropWindow();
    }

    public void setAspectRatio(float aspectRatioX, float aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropWindow();
    }

    /** A new bitmap of the window's content, which the caller may recycle. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        // Right and bottom are clamped to the bitmap and the size is at least one pixel; with
        // crop.left 10.4 and right 99.6 on a 100-wide bitmap, they round to 10 and 100, giving
        // width 90.
        int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(crop.right)) - left);
        int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(crop.bottom)) - top);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the source at minus left and top puts the window's top-left corner at the new
        // bitmap's origin, and everything outside the window falls off its edges.
        new Canvas(cropped).drawBitmap(bitmap, -left, -top, null);
        return cropped;
    }

    private void resetCropWindow() {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (fixedAspectRatio) {
                float ratio = aspectRatioX / aspectRatioY;
                // A 400x300 bitmap with ratio 1:1 has 1.33 > 1, so width becomes 300 and the
                // window is 300x300 at left 50, top 0.
                if (width / height > ratio) width = height * ratio;
                else height = width / ratio;
            }
            float left = (bitmap.getWidth() - width) / 2f;
            float top = (bitmap.getHeight() - height) / 2f;
            crop.set(left, top, left + width, top + height);
        }
        // The redraw is requested even when there is no bitmap, so clearing the bitmap also clears
        // the screen.
        invalidate();
    }

    /** Fits the bitmap into the view, centred; returns view pixels per bitmap pixel. */
    private float layoutImage() {
        // The smaller of the two axis ratios makes the whole bitmap fit; a 1000x500 bitmap in a
        // 500x500 view gets min(0.5, 1) = 0.5 and is drawn 500x250 starting 125 down.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        image.set((getWidth() - width) / 2f, (getHeight() - height) / 2f,
                (getWidth() + width) / 2f, (getHeight() + height) / 2f);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the size is zero, and the scale would be zero too, so nothing is drawn.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = layoutImage();
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        RectF window = new RectF(image.left + crop.left * scale, image.top + crop.top * scale,
                image.left + crop.right * scale, image.top + crop.bottom * scale);
        // Full-width strips go above and below the window, and the side strips span only its
        // height, so no area is dimmed twice.
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
        float handle = 8 * density;
        for (int corner = 0; corner < 4; corner++) {
            // Corners 0 and 3 are on the left and 0 and 1 on top, the same numbering that
            // findTarget and moveCorner use.
            float x = corner == 0 || corner == 3 ? window.left : window.right;
            float y = corner < 2 ? window.top : window.bottom;
            canvas.drawRect(x - handle / 2, y - handle / 2, x + handle / 2, y + handle / 2, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
        // The layout is recomputed so that image and scale match the current view size before the
        // touch is converted.
        float scale = layoutImage();
        // The touch in bitmap pixels
        float x = (event.getX() - image.left) / scale;
        float y = (event.getY() - image.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The 24dp reach is divided by the scale to give bitmap pixels, so the grab area
                // is the same size on screen whatever the scale.
                dragged = findTarget(x, y, 24 * density / scale);
                lastX = x;
                lastY = y;
                // Returning false when nothing is hit declines the gesture, so the view gets no
                // further events from it.
                return dragged != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragged == MOVE) {
                    // The shift is clamped so the window stops at the bitmap edges without
                    // changing size; with crop.left 5 and a drag of -20, dx becomes -5.
                    float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, x - lastX));
                    float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (dragged != NONE) {
                    // The 32dp minimum size is likewise turned into bitmap pixels before the
                    // corner is moved.
                    moveCorner(dragged, x, y, 32 * density / scale);
                }
                // The stored point follows the finger rather than the window, so a drag held at an
                // edge does not build up and moving back moves the window at once.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = NONE;
                return true;
            default:
                return true;
        }
    }

    private int findTarget(float x, float y, float reach) {
        for (int corner = 0; corner < 4; corner++) {
            float cornerX = corner == 0 || corner == 3 ? crop.left : crop.right;
            float cornerY = corner < 2 ? crop.top : crop.bottom;
            // Corners are tested before the inside, so a touch near a corner resizes the window
            // even though it also lies inside it.
            if (Math.abs(x - cornerX) <= reach && Math.abs(y - cornerY) <= reach) return corner;
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void moveCorner(int corner, float x, float y, float minSize) {
        boolean left = corner == 0 || corner == 3;
        boolean top = corner < 2;
        // The opposite corner stays where it is
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        // The limit is the distance from the fixed corner to the bitmap edge on the dragged side,
        // so the window can never leave the bitmap.
        float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        // With the anchor at x 300, dragging the left corner to -10 asks for width 310, which the
        // limit cuts to 300.
        float width = Math.min(maxWidth, Math.max(minSize, left ? anchorX - x : x - anchorX));
        float height = Math.min(maxHeight, Math.max(minSize, top ? anchorY - y : y - anchorY));
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / aspectRatioY;
            // Width decides and height follows from the ratio; with ratio 2, width 200 and
            // maxHeight 80, height 100 is too tall, so height becomes 80 and width 160.
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // The rectangle is rebuilt from the fixed corner, so only the dragged corner's edges move.
        crop.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}

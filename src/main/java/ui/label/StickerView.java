package ui.label;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in the order they were added. A touch picks the topmost sticker under the
 * finger, which becomes the current one, and a drag moves it; a touch on no sticker is left to
 * the views below.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a sticker whose own size is sourceWidth x sourceHeight, scaled to width x height and
     * centred in the view, and makes it the current one.
     */
    public void addSticker(Sticker sticker, int width, int height, int sourceWidth, int sourceHeight) {
        sticker.getMatrix().setScale(width / (float) sourceWidth, height / (float) sourceHeight);
        sticker.getMatrix().postTranslate((getWidth() - width) / 2f, (getHeight() - height) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Sticker touched = null;
            for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                if (stickers.get(i).contains(event.getX(), event.getY())) touched = stickers.get(i);
            }
            if (touched == null) return false;
            currentSticker = touched;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && currentSticker != null) {
            currentSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

/*
 * Sizes itself to the drawable's intrinsic size and draws the drawable through the sticker's
 * matrix.
 */
package label;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import ui.label.Sticker;

/** A sticker that draws a Drawable (a downloaded sticker image) at its own size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are set once, from the intrinsic size, so later size changes of the drawable
        // do not move them.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix out of whatever is drawn after it.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}

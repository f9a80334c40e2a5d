package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the touched view with its fingers: one finger drags it, two fingers
 * pinch and turn it. The touch points are taken in the parent's coordinates (through the view's
 * own matrix), so the gesture stays steady while the view changes under it.
 */
public final class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(view.getMatrix());
        int action = ev.getActionMasked();
        // A finger that goes up no longer counts for the next move.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        if (action == MotionEvent.ACTION_MOVE) {
            float x = centreX(ev, -1);
            float y = centreY(ev, -1);
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (ev.getPointerCount() >= 2 && lastDistance > 0) {
                float distance = distance(ev);
                if (distance > 0) {
                    float scale = distance / lastDistance;
                    view.setScaleX(view.getScaleX() * scale);
                    view.setScaleY(view.getScaleY() * scale);
                }
                view.setRotation(view.getRotation() + angle(ev) - lastAngle);
            }
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            lastX = centreX(ev, skip);
            lastY = centreY(ev, skip);
            boolean two = ev.getPointerCount() - (skip >= 0 ? 1 : 0) >= 2;
            lastDistance = two && skip < 0 ? distance(ev) : 0;
            lastAngle = two && skip < 0 ? angle(ev) : 0;
        }
        ev.recycle();
        return true;
    }

    private static float centreX(MotionEvent ev, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sum += ev.getX(i);
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static float centreY(MotionEvent ev, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sum += ev.getY(i);
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}

/*
 * Shared timing curves and linear blending helpers for animation code; every member is static and
 * the class is never instantiated.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator curveInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator easingInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator splineInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The result is unclamped, so t outside 0..1 extrapolates: lerp(0, 10, 0.25) is 2.5 and
     * lerp(0, 10, 2) is 20.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    // Maps value from [inStart, inEnd] onto [outStart, outEnd], clamping outside the input range.
    public static float lerpClamped(float outStart, float outEnd, float inStart, float inEnd, float value) {
        // Both bounds are tested first, so an empty input range (inStart equal to inEnd) never
        // reaches the division. Example: (0, 1, 100, 200, 150) gives 0.5.
        if (value <= inStart) {
            return outStart;
        } else if (value >= inEnd) {
            return outEnd;
        } else {
            return lerp(outStart, outEnd, (value - inStart) / (inEnd - inStart));
        }
    }

    /**
     * Only the offset is rounded, and Math.round rounds halves upward: lerpInt(0, 5, 0.5) is 3,
     * but lerpInt(0, -5, 0.5) is -2.
     */
    public static int lerpInt(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }
}

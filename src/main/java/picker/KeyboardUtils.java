/*
 * Static keyboard helpers for the picker that forward to AdHelper.instance, swapping the argument
 * order from (view, context) to (context, view).
 */
package picker;

import android.content.Context;
import android.view.View;

import app.ads.AdHelper;

/** The picker's keyboard calls, done by AdHelper's helpers. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view, Context context) {
        AdHelper.instance.hideKeyboard(context, view);
    }

    public static void showKeyboard(View view, Context context) {
        AdHelper.instance.showKeyboard(context, view);
    }
}

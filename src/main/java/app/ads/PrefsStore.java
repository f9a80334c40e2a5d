package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import ba.Intrinsics;

/**
 * All values share one preferences file named after the app, opened with mode 0 (MODE_PRIVATE).
 */
public final class PrefsStore {
   public static final PrefsStore instance = new PrefsStore();

   private PrefsStore() {
   }

   /**
    * defValue is returned only when the key is absent. Reading a key stored with another type
    * throws ClassCastException.
    */
   public final boolean getBoolean2(Context context, String key, boolean defValue) {
      Intrinsics.e(context, "context");
      return context.getSharedPreferences("Background Remover - change.bg", 0).getBoolean(key, defValue);
   }

   public final int getInt2(Context context, String key, int defValue) {
      Intrinsics.e(context, "context");
      return context.getSharedPreferences("Background Remover - change.bg", 0).getInt(key, defValue);
   }

   public final String getString2(Context context, String key, String defValue) {
      Intrinsics.e(context, "context");
      Intrinsics.e(key, "key");
      Intrinsics.e(defValue, "defValue");
      return context.getSharedPreferences("Background Remover - change.bg", 0).getString(key, defValue);
   }

   /**
    * apply() updates memory at once and writes to disk in the background, so readers in this
    * process see the value immediately.
    */
   public final void putBoolean(Context context, String key, boolean value) {
      Intrinsics.e(context, "context");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, value);
      editor.apply();
   }

   public final void putInt(Context context, String key, int value) {
      Intrinsics.e(context, "context");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, value);
      editor.apply();
   }

   public final void putString(Context context, String key, String value) {
      Intrinsics.e(context, "context");
      Intrinsics.e(key, "key");
      Intrinsics.e(value, "value");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, value);
      editor.apply();
   }
}

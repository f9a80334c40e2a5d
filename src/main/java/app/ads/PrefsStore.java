/*
 * Reads and writes boolean, int and string values in one private SharedPreferences file, opened by
 * name on every call. Writes go through apply(), so a read right after a put sees the new value
 * while the disk write finishes in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsStore {
   public static final PrefsStore instance = new PrefsStore();

   private PrefsStore() {
   }

   public final boolean getBoolean2(Context context, String key, boolean defValue) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Mode 0 is MODE_PRIVATE. A missing key yields defValue, while a key stored with another
      // type throws ClassCastException.
      return context.getSharedPreferences("Background Remover - change.bg", 0).getBoolean(key, defValue);
   }

   public final int getInt2(Context context, String key, int defValue) {
      Intrinsics.checkNotNullParameter(context, "context");
      return context.getSharedPreferences("Background Remover - change.bg", 0).getInt(key, defValue);
   }

   public final String getString2(Context context, String key, String defValue) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(defValue, "defValue");
      // A missing key yields defValue; the non-null checks apply only to the arguments.
      return context.getSharedPreferences("Background Remover - change.bg", 0).getString(key, defValue);
   }

   public final void putBoolean(Context context, String key, boolean value) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, value);
      // apply() returns before the disk write completes and reports no failure to the caller.
      editor.apply();
   }

   public final void putInt(Context context, String key, int value) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, value);
      editor.apply();
   }

   public final void putString(Context context, String key, String value) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      SharedPreferences prefs = context.getSharedPreferences("Background Remover - change.bg", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, value);
      editor.apply();
   }
}

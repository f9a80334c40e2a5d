package app.util;

import android.content.res.Resources;

/**
 * Screen figures that views need before they have a Context of their own.
 */
public final class AppContextHolder {
   public static final AppContextHolder instance = new AppContextHolder();

   private AppContextHolder() {
   }

   public final float getScreenWidth() {
      return Resources.getSystem().getDisplayMetrics().widthPixels;
   }
}

package ads;

import android.app.Application;

import app.ads.AdHelper;

/**
 * Holds the ad settings that the application hands over once per process at start. Their two
 * strings stay as given. It also sets up AdHelper's consent information for the process, which
 * the home screen's consent request and every ad load of AdHelper read.
 */
public final class AdsManager {
   public static final AdsManager instance = new AdsManager();

   private Application application;
   private String firstKey;
   private String secondKey;
   private int frequency;

   private AdsManager() {
   }

   public void initialize(Application application, String firstKey, String secondKey, int frequency) {
      this.application = application;
      this.firstKey = firstKey;
      this.secondKey = secondKey;
      this.frequency = frequency;
      AdHelper.instance.initConsentInfo(application);
   }
}

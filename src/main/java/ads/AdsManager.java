package ads;

import android.app.Application;

/**
 * Holds the ad settings that the application hands over once per process at start.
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
   }
}

/*
 * Checks AdHelper's ad flows on a started home screen: rewarded unlocks, rewarded-interstitial
 * unlocks, and interstitials that alternate when counted. Each test begins from the ad state that
 * setUp resets, then works through the shared AdHelper.instance. The main looper is idled by hand,
 * so work posted on an ad's dismissal runs only when the test lets it.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdHelper;

/** The ad flows of AdHelper, on the home screen after its consent and ad start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        TestDevice.prepare();
        // Runs after the device is prepared and before any screen starts, so each test begins from
        // the same ad state.
        HomeTest.resetAds();
    }

    @Test
    public void aRewardedUnlockGrantsOnlyOnceTheAdIsDismissed() {
        MainActivity home = HomeTest.startHome().get();
        AdHelper ads = AdHelper.instance;
        assertNotNull(ads.getRewardedAd());
        assertNotNull(ads.getRewardedInterstitialAd());
        AtomicInteger granted = new AtomicInteger();

        // The show call returns true at once, but the grant waits. The count stays 0 until the
        // looper is idled and the dismissal runs, then it reaches 1, and the reward flag is false
        // again afterwards.
        assertTrue(ads.showRewardedAd(home, granted::incrementAndGet));
        assertEquals(0, granted.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, granted.get());
        assertFalse(ads.getRewardEarned());

        // The rewarded interstitial follows the same pattern and moves the count from 1 to 2.
        assertTrue(ads.showRewardedInterstitialAd(home, granted::incrementAndGet));
        assertEquals(1, granted.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, granted.get());

        // Both were reloaded after their dismissal; with none loaded, nothing is shown.
        assertNotNull(ads.getRewardedAd());
        // After the reset no ad of either kind is loaded, so both show calls must return false.
        HomeTest.resetAds();
        assertFalse(ads.showRewardedAd(home, granted::incrementAndGet));
        assertFalse(ads.showRewardedInterstitialAd(home, granted::incrementAndGet));
    }

    @Test
    public void countedInterstitialsShowEverySecondCall() {
        MainActivity home = HomeTest.startHome().get();
        // Each pass gives AdHelper a fresh ad. It then records whether a full-screen callback was
        // set on that ad, which marks it as shown.
        boolean[] shown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            InterstitialAd ad = new InterstitialAd();
            AdHelper.instance.setInterstitialAd(ad);
            AdHelper.instance.showInterstitialAd(home, true);
            shown[i] = ad.getFullScreenContentCallback() != null;
        }
        // Neighbouring calls must differ. So with counting on, the three results run shown,
        // skipped, shown or skipped, shown, skipped, depending on where the count stood.
        assertNotEquals(shown[0], shown[1]);
        assertNotEquals(shown[1], shown[2]);

        InterstitialAd ad = new InterstitialAd();
        AdHelper.instance.setInterstitialAd(ad);
        // With counting off, the ad gets its callback whatever the count is.
        AdHelper.instance.showInterstitialAd(home, false);
        assertNotNull(ad.getFullScreenContentCallback());
    }
}

/*
 * Records the outcome of an interstitial load in AdHelper: the loaded ad, or null on failure, is
 * stored, the interstitial loading flag is cleared in both cases, and a message is logged under
 * the tag _test.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val adHelper = AdHelper
        adHelper.setInterstitialAd(interstitialAd)
        adHelper.setInterstitialAdLoading(false)
        adHelper.logMessage("_test", "onAdLoaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val adHelper = AdHelper
        adHelper.setInterstitialAd(null)
        adHelper.setInterstitialAdLoading(false)
        adHelper.logMessage("_test", "onAdFailedToLoad loadAdError = " + loadAdError.message)
    }
}

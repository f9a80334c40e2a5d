/*
 * Reacts to an interstitial ad's full-screen events: after dismissal it clears AdHelper's
 * interstitial and loads a new one with the same activity, while a failure to show only logs the
 * error message and keeps the stored ad.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialFullScreenCallback(private val activity: Activity) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        val adHelper = AdHelper
        adHelper.logMessage("_test", "onAdDismissedFullScreenContent")
        adHelper.setInterstitialAd(null)
        adHelper.loadInterstitialAd(activity)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdHelper
            .logMessage("_test", "onAdFailedToShowFullScreenContent AdError = " + adError.message)
    }
}

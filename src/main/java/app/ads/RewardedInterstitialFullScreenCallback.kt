/*
 * Clears AdHelper.rewardedInterstitialAd when the rewarded interstitial is dismissed; it starts no
 * new load, and show and failure events do nothing.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedInterstitialFullScreenCallback : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdDismissedFullScreenContent() {
        AdHelper.rewardedInterstitialAd = null
    }
}

/*
 * Full-screen callback for a rewarded interstitial ad: on dismissal it clears
 * AdHelper.rewardedInterstitialAd, calls the listener only when rewardedInterstitialEarned is
 * true, resets that flag and loads the next rewarded interstitial; show and failure events are
 * ignored.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedDismissCallback(
    private val listener: AdHelper.AdDismissListener?,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdDismissedFullScreenContent() {
        val adHelper = AdHelper
        adHelper.rewardedInterstitialAd = null
        if (adHelper.rewardedInterstitialEarned) {
            listener?.onAdDismissed()
        }
        adHelper.rewardedInterstitialEarned = false
        adHelper.loadRewardedInterstitialAd(activity)
    }
}

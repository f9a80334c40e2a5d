/*
 * Full-screen callback for a rewarded ad: on dismissal it clears AdHelper.rewardedAd, calls the
 * listener only if rewardEarned was set, and loads the next rewarded ad.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialDismissCallback(
    private val listener: AdHelper.AdDismissListener?,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdDismissedFullScreenContent() {
        val adHelper = AdHelper
        adHelper.rewardedAd = null
        if (adHelper.rewardEarned) {
            listener?.onAdDismissed()
        }
        // Reset after the check, so a later dismissal without a reward does not call the listener.
        adHelper.rewardEarned = false
        adHelper.loadRewardedAd(activity)
    }
}

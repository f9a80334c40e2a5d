/*
 * Clears AdHelper.rewardedAd once the rewarded ad is dismissed, so a shown ad is not kept; show
 * and failure events do nothing.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedFullScreenCallback : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdDismissedFullScreenContent() {
        AdHelper.rewardedAd = null
    }
}

/*
 * Stores a loaded rewarded ad in AdHelper with a RewardedFullScreenCallback attached, or stores
 * null on failure; in both cases the rewarded loading flag is cleared afterwards.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallback : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val adHelper = AdHelper
        adHelper.rewardedAd = rewardedAd
        adHelper.rewardedAd!!.fullScreenContentCallback = RewardedFullScreenCallback()
        adHelper.setRewardedAdLoading(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val adHelper = AdHelper
        adHelper.rewardedAd = null
        adHelper.setRewardedAdLoading(false)
    }
}

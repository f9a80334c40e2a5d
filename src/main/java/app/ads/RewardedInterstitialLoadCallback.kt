/*
 * Stores a loaded rewarded interstitial in AdHelper and attaches a
 * RewardedInterstitialFullScreenCallback, so dismissal clears it again. A failed load changes
 * nothing, so any earlier ad value stays.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

internal class RewardedInterstitialLoadCallback : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        val adHelper = AdHelper
        adHelper.rewardedInterstitialAd = ad
        adHelper.rewardedInterstitialAd?.fullScreenContentCallback =
            RewardedInterstitialFullScreenCallback()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    }
}

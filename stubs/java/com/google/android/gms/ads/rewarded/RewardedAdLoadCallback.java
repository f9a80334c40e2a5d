// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback from the Google Mobile Ads
// SDK (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// The stand-in RewardedAd.load only calls onAdLoaded.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

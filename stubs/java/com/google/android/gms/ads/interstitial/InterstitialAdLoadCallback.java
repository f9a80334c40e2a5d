// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback from the Google
// Mobile Ads SDK (com.google.android.gms:play-services-ads), which the package registries here do
// not serve. The stand-in InterstitialAd.load only calls onAdLoaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

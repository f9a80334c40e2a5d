// Stand-in for com.google.android.gms.ads.AdListener from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// Base class for ad events; the stand-in AdLoader never fails, so onAdFailedToLoad is not called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

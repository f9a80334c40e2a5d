// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener from the
// Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the package registries here
// do not serve. Called by the stand-in MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus from the Google Mobile
// Ads SDK (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// An empty status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

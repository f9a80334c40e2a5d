// Stand-in for com.google.android.gms.ads.MobileAds from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// initialize starts nothing; it answers on the main looper with an empty InitializationStatus.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}

// Stand-in for com.google.android.gms.ads.LoadAdError from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// A load error with code, message and domain; the stand-in loads never fail, so nothing here makes one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

// Stand-in for com.google.android.gms.ads.MediaContent from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// Media of a native ad; the stand-in NativeAd gives one without video.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}

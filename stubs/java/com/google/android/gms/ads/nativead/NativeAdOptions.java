// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// Empty options; the Builder keeps nothing.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

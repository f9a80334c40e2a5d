// Stand-in for com.google.android.gms.ads.nativead.MediaView from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// A plain FrameLayout that can sit in a layout xml; it keeps the media content and draws nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}

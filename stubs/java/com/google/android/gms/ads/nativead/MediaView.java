package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's MediaView (com.google.android.gms.ads.nativead).
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, so nothing is shown, unlike the SDK's MediaView, which displays the given media
     * content.
     */
    public void setMediaContent(com.google.android.gms.ads.MediaContent mediaContent) {
    }
}

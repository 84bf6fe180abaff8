/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A click on a registered view opens the ad that this view holds: its loader's AdListener gets
 * onAdOpened(), then onAdClosed(), as no landing page opens here.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setCallToActionView(View view) {
        registerClickView(view);
    }

    public void setMediaView(MediaView view) {
        registerClickView(view);
    }

    private void registerClickView(View view) {
        view.setOnClickListener(v -> {
            if (nativeAd != null && nativeAd.adListener != null) {
                nativeAd.adListener.onAdOpened();
                nativeAd.adListener.onAdClosed();
            }
        });
    }
}

/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.ResponseInfo;

/** An ad that a run builds and hands to AdLoader.serve() in place of the ad server's. */
public class NativeAd {
    private final String headline;
    private final Image icon;
    private final String store;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    /** Set by the AdLoader that served the ad; a click on the ad reaches it. */
    public AdListener adListener;
    /** Kept so that a run can fire it, as the SDK's mute menu would. */
    public MuteThisAdListener muteThisAdListener;
    public boolean destroyed;
    public boolean muted;

    public NativeAd(String headline, Image icon, String store, MediaContent mediaContent, ResponseInfo responseInfo) {
        this.headline = headline;
        this.icon = icon;
        this.store = store;
        this.mediaContent = mediaContent;
        this.responseInfo = responseInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return icon;
    }

    public String getStore() {
        return store;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        destroyed = true;
    }

    public void setMuteThisAdListener(MuteThisAdListener listener) {
        muteThisAdListener = listener;
    }

    public void muteThisAd(MuteThisAdReason reason) {
        muted = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}

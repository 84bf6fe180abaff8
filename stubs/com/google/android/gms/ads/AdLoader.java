/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves, on the main thread, the ad that a run put in with serve() for the unit id, each ad once;
 * a unit with nothing to serve fails with a no-fill LoadAdError.
 */
public class AdLoader {
    private static final Map<String, NativeAd> ADS = new HashMap<>();
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Puts an ad in place of the ad server's answer for the unit id. */
    public static void serve(String adUnitId, NativeAd nativeAd) {
        ADS.put(adUnitId, nativeAd);
    }

    public void loadAd(AdRequest request) {
        NativeAd nativeAd = ADS.remove(builder.adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd == null) {
                builder.adListener.onAdFailedToLoad(new LoadAdError("No fill."));
            } else {
                nativeAd.adListener = builder.adListener;
                builder.nativeAdLoadedListener.onNativeAdLoaded(nativeAd);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

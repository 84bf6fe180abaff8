/*
 * Loads one AdMob native ad and hands it to NativeActivity for full-screen display, reporting
 * events to a CustomEventBannerListener. loadAd keeps the newest ad in curNativeAd and reports
 * load, failure, open and close. show must follow a successful load: it moves the ad and a
 * MediationAdCallback into NativeActivity's static fields, clears its own reference and starts the
 * activity. Ownership passes with this hand-off, so NativeActivity destroys the ad when it closes,
 * and destroy here only frees an ad not yet shown.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAds_Admob {
    private String adUnitId;
    private Activity activity;
    /**
     * Every load, open and close event is forwarded here, so it must not be null.
     */
    private CustomEventBannerListener callback;
    private NativeAd curNativeAd;
    public NativeAds_Admob(Activity _activity, CustomEventBannerListener _callback) {
        activity = _activity;
        callback = _callback;
    }

    public void destroy() {
        if (curNativeAd != null) {
            curNativeAd.destroy();
            curNativeAd = null;
        }

    }

    public void loadAd(String adUnitId) {
        // Kept for the show log and for NativeActivity.adsId.
        this.adUnitId = adUnitId;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // An earlier ad that was not shown is destroyed before it is replaced.
                        destroy();
                        curNativeAd = nativeAd;
                        Log.i("NativeAds_Admob", "loadAd Native success");
                        // Passes null in place of a view because no view is built here;
                        // NativeActivity renders the ad.
                        callback.onAdLoaded(null);
                    }
                });

        // Video starts muted, and AdChoices sits at the top left.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("NativeAds_Admob", "Native onAdClosed");
                callback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("NativeAds_Admob", "Native onAdFailedToLoad");
                // Destroys and clears the earlier ad so show() does not pass on a stale one.
                destroy();
                callback.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdOpened() {
                Log.i("NativeAds_Admob", "Native onAdOpened");
                callback.onAdOpened();
            }

        }).build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * If no ad has loaded since the last show, NativeActivity receives null, fails in onCreate and
     * finishes, which still reports onAdClosed.
     */
    public void show() {
        if (activity == null) {
            Log.e("NativeAds_Admob", "activity is Null!!");
            return;
        }

        Log.d("NativeAds_Admob", "ad unit id " + adUnitId);

        ShowNativeAd(activity);
    }

    private void ShowNativeAd(final Context context) {
        Log.i("NativeAds_Admob", "ShowNativeAd111");
        // The hand-off runs on a new thread, and startActivity is called on the passed Context
        // from there.
        new Thread(new Runnable() {
            public void run() {
                Log.i("NativeAds_Admob", "ShowNativeAd222");

                // The statics are written before startActivity so that NativeActivity finds them
                // in onCreate. NativeActivity destroys the ad when it closes, so it is dropped here.
                NativeActivity.curNativeAd = curNativeAd;
                curNativeAd = null;
                // Adapts NativeActivity's close and open reports to the banner listener.
                // NativeActivity.finish calls onAdClosed once and then clears this callback.
                NativeActivity.mediationAdCallback = new MediationAdCallback() {
                    @Override
                    public void onAdClosed() {
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {
                        callback.onAdOpened();
                    }

                    @Override
                    public void reportAdClicked() {

                    }

                    @Override
                    public void reportAdImpression() {

                    }
                };
                NativeActivity.adsId = adUnitId;
                // Selects interstitial timing: the countdown lasts at least 6 s and shows plain
                // numbers.
                NativeActivity.isRV = false;
                NativeActivity.isSelfDestroy = true;
                Log.i("NativeAds_Admob", "ShowNativeAd333");
                Intent intent = new Intent(context, NativeActivity.class);
                context.startActivity(intent);
                Log.i("NativeAds_Admob", "ShowNativeAd444");
            }
        }).start();

    }
}

/*
 * Drives one ad through load, show and close as an app would, printing each listener callback. It
 * serves an ad for unit-1 and sets two remote values, then loads through NativeAds_Admob. It waits
 * for the Intent that show() starts, runs NativeActivity from it and presses back during and after
 * the countdown. Last, it loads a unit with nothing served to print the failure path.
 */
package belvirex.pop.bubblegames.customads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Does the caller's part under Robolectric and prints each step; the default test run leaves it
 * out. Run: mvn -q test -Dtest=NativeAdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsExample {
    @Test
    public void run() throws Exception {
        // AdLoader hands this ad out once, so a second loadAd on unit-1 would fail with no fill.
        AdLoader.serve("unit-1", new NativeAd("Bubble Pop", new NativeAd.Image(new ColorDrawable(Color.BLUE)),
                "Google Play", new MediaContent(1.8f, 0f, false), new ResponseInfo("ExampleAdapter")));
        // Eight seconds of countdown; the panel's delay text starts one lower, at 7.
        FirebaseRemoteConfig.getInstance().values.put("Native_Interstitial_TimeLength", 8L);
        FirebaseRemoteConfig.getInstance().values.put("Native_Ads_Random_Num_Max", 3L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAds_Admob ads = new NativeAds_Admob(host, new CustomEventBannerListener() {
            public void onAdLoaded(View view) {
                System.out.println("   listener: onAdLoaded");
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("   listener: onAdFailedToLoad " + loadAdError.getMessage());
            }

            public void onAdOpened() {
                System.out.println("   listener: onAdOpened");
            }

            public void onAdClosed() {
                System.out.println("   listener: onAdClosed");
            }
        });
        System.out.println("1. loadAd(\"unit-1\")");
        ads.loadAd("unit-1");
        // loadAd returns before the ad arrives, because AdLoader posts its result to the main
        // looper; idling the looper runs onAdLoaded here.
        shadowOf(getMainLooper()).idle();

        System.out.println("2. show()");
        ads.show();
        Intent intent = null;
        // The loop polls every 5 ms and has no upper bound, so it hangs if show() never starts an
        // activity.
        while (intent == null) {
            Thread.sleep(5);
            intent = shadowOf(host).getNextStartedActivity();
        }
        NativeActivity panel = Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
        View template = ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("   template: " + panel.getResources().getResourceEntryName(template.getId()));
        System.out.println("   delay text: " + ((TextView) panel.findViewById(R.id.delay_text)).getText());
        // Pressed before the countdown ends, back is ignored and false is printed; after the full
        // eight idle seconds back closes the panel and true is printed.
        panel.onBackPressed();
        System.out.println("   back during the countdown, panel closing: " + panel.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        panel.onBackPressed();
        System.out.println("   back after the countdown, panel closing: " + panel.isFinishing());

        System.out.println("3. loadAd(\"unit-empty\")");
        // Nothing was served for unit-empty, so AdLoader posts a no-fill error and the listener
        // prints onAdFailedToLoad with its message.
        ads.loadAd("unit-empty");
        shadowOf(getMainLooper()).idle();
    }
}

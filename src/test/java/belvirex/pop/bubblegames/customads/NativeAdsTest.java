/*
 * Checks NativeAds_Admob and NativeActivity together under Robolectric. Loading keeps one ad and
 * destroys the ones it replaces or drops, and show() hands the ad to the panel through
 * NativeActivity's static fields. The panel's countdown, reward, template pick, back-button scale
 * and clickability follow the values put in FirebaseRemoteConfig. A dynamic proxy records every
 * listener and callback call, so each test asserts the exact ordered list. Because
 * NativeActivity's fields are static and the remote values sit on a shared instance, each test
 * sets only what it needs on top of the cleared values.
 */
package belvirex.pop.bubblegames.customads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * Method names in call order from every proxy that recorder made; JUnit builds a new test
     * instance per test, so each test starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments of the latest call that had any. A call without arguments, such as onAdClosed,
     * keeps the earlier ones, so lastArgs[0] still holds the RewardItem after the reward sequence.
     */
    private Object[] lastArgs;
    private final FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
    private final Locale locale = Locale.getDefault();
    private Activity host;

    @Before
    public void setUp() {
        // Without this clear, a bound or length set by one test would carry into the next test's
        // panel.
        remote.values.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The rewarded test switches the default locale; restoring it keeps later delay texts in
        // the original language.
        Locale.setDefault(locale);
    }

    /** Records each call on a listener or callback by its method name. */
    private <T> T recorder(Class<T> type) {
        // Every method returns null, which fits the void methods recorded here; a method returning
        // a primitive would throw on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            lastArgs = args != null ? args : lastArgs;
            return null;
        }));
    }

    /**
     * icon false gives a null Image; a missing icon, headline or store steers the panel to a
     * no-icon template.
     */
    private NativeAd ad(boolean icon, String headline, String store) {
        return new NativeAd(headline, icon ? new NativeAd.Image(new ColorDrawable(Color.RED)) : null, store,
                new MediaContent(1.5f, 10f, true), new ResponseInfo("com.example.Adapter"));
    }

    private NativeAd ad() {
        return ad(true, "Bubble", "Google Play");
    }

    /**
     * serve must come first because AdLoader takes the ad from its map when loadAd is called;
     * idling then delivers the posted result.
     */
    private NativeAds_Admob loaded(String unit, NativeAd ad) {
        AdLoader.serve(unit, ad);
        NativeAds_Admob ads = new NativeAds_Admob(host, recorder(CustomEventBannerListener.class));
        ads.loadAd(unit);
        shadowOf(getMainLooper()).idle();
        return ads;
    }

    /** Runs NativeActivity from the Intent that show() starts. */
    private NativeActivity shown(NativeAds_Admob ads) throws InterruptedException {
        ads.show();
        Intent intent = null;
        // At most 400 polls of 5 ms, about two seconds. If nothing starts, intent stays null and
        // getComponent throws, failing the test.
        for (int i = 0; i < 400 && intent == null; i++) {
            Thread.sleep(5);
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(NativeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
    }

    /** Starts the panel as a rewarded caller does. */
    private ActivityController<NativeActivity> rewarded(NativeAd ad) {
        // Sets the static fields that the panel reads when it is created, without going through
        // show().
        NativeActivity.isRV = true;
        NativeActivity.curNativeAd = ad;
        NativeActivity.mediationRewardedAdCallback = recorder(MediationRewardedAdCallback.class);
        return Robolectric.buildActivity(NativeActivity.class).setup();
    }

    private void idleFor(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String delayText(NativeActivity panel) {
        return ((TextView) panel.findViewById(R.id.delay_text)).getText().toString();
    }

    @Test
    public void loadKeepsAServedAdAndDestroysTheOneItReplacesOrDrops() throws Exception {
        NativeAd first = ad();
        NativeAds_Admob ads = loaded("unit-load", first);
        assertEquals(List.of("onAdLoaded"), calls);
        // onAdLoaded is reported with a null view.
        assertNull(lastArgs[0]);
        NativeAd second = ad();
        AdLoader.serve("unit-load", second);
        ads.loadAd("unit-load");
        shadowOf(getMainLooper()).idle();
        assertTrue(first.destroyed);
        ads.loadAd("unit-empty");
        shadowOf(getMainLooper()).idle();
        // unit-empty fails, and the kept second ad is dropped and destroyed, so the later show()
        // hands over no ad.
        assertEquals(List.of("onAdLoaded", "onAdLoaded", "onAdFailedToLoad"), calls);
        assertTrue(second.destroyed);
        shown(ads);
        assertNull(NativeActivity.curNativeAd);
    }

    @Test
    public void showHandsTheAdToTheInterstitialPanelAndReportsItsClose() throws Exception {
        NativeAd ad = ad();
        NativeAds_Admob ads = loaded("unit-show", ad);
        // Set beforehand so the test sees show() reset it to false for the interstitial path.
        NativeActivity.isRV = true;
        NativeActivity panel = shown(ads);
        assertSame(ad, NativeActivity.curNativeAd);
        assertEquals("unit-show", NativeActivity.adsId);
        assertFalse(NativeActivity.isRV);
        // Finishing the panel reports onAdClosed even before the countdown ends.
        panel.finish();
        assertEquals(List.of("onAdLoaded", "onAdClosed"), calls);
        // The ad is handed over once: a second show() leaves curNativeAd null.
        shown(ads);
        assertNull(NativeActivity.curNativeAd);

        NativeActivity.adsId = "before";
        // With a null host, show() starts nothing and adsId keeps its value; the 100 ms sleep
        // gives any background start time to happen.
        new NativeAds_Admob(null, recorder(CustomEventBannerListener.class)).show();
        Thread.sleep(100);
        assertEquals("before", NativeActivity.adsId);
    }

    @Test
    public void destroyDestroysTheKeptAd() {
        NativeAd ad = ad();
        loaded("unit-destroy", ad).destroy();
        assertTrue(ad.destroyed);
    }

    @Test
    public void interstitialPanelClosesOnlyAfterItsCountdownAndReportsOnce() throws Exception {
        NativeAd ad = ad();
        NativeActivity panel = shown(loaded("unit-panel", ad));
        assertTrue(ad.getMediaContent().getVideoController().played);
        // The panel plays the ad's video and hides the system bars with sticky immersive mode.
        assertTrue((panel.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        View backBtn = panel.findViewById(R.id.back_btn);
        assertEquals(View.INVISIBLE, backBtn.getVisibility());
        // With no remote length the countdown is 6 seconds. After 5 seconds, back and the
        // invisible button are both ignored; the 6th second shows the button.
        idleFor(5);
        panel.onBackPressed();
        backBtn.performClick();
        assertFalse(panel.isFinishing());
        idleFor(1);
        assertEquals(View.VISIBLE, backBtn.getVisibility());
        backBtn.performClick();
        assertTrue(panel.isFinishing());
        // A second finish after the button's must not report onAdClosed again.
        panel.finish();
        assertEquals(List.of("onAdLoaded", "onAdClosed"), calls);
    }

    @Test
    public void rewardedPanelCountsAtLeastFifteenLocalizedSecondsThenRewards() {
        Locale.setDefault(Locale.forLanguageTag("de-DE"));
        // 10 is raised to the 15-second rewarded minimum, and the first tick already reads 14.
        remote.values.put("Native_RV_TimeLength", 10L);
        NativeActivity panel = rewarded(ad()).get();
        assertEquals("Belohnung in 14 Sekunden", delayText(panel));
        Locale.setDefault(Locale.forLanguageTag("de-AT"));
        idleFor(1);
        // Each tick reads the default locale afresh: de-DE gave German, while under de-AT the text
        // falls back to English.
        assertEquals("Reward in 13 seconds", delayText(panel));
        // 1 + 13 = 14 seconds, one short of 15, so back is ignored. After the 15th second, back
        // reports the reward, the completion and the close, in that order.
        idleFor(13);
        panel.onBackPressed();
        assertFalse(panel.isFinishing());
        idleFor(1);
        panel.onBackPressed();
        assertEquals(List.of("onUserEarnedReward", "onVideoComplete", "onAdClosed"), calls);
        RewardItem reward = (RewardItem) lastArgs[0];
        assertEquals(1, reward.getAmount());
        assertEquals("native", reward.getType());
    }

    @Test
    public void panelWithoutAnAdFinishesAndStillReports() {
        // With no ad the panel finishes at once but still reports the full reward sequence.
        NativeActivity panel = rewarded(null).get();
        assertTrue(panel.isFinishing());
        assertEquals(List.of("onUserEarnedReward", "onVideoComplete", "onAdClosed"), calls);
    }

    @Test
    public void mutingTheAdMutesIt() {
        NativeAd ad = ad();
        rewarded(ad);
        // Fires the listener that the panel registered on the ad, as the ad's mute menu would.
        ad.muteThisAdListener.onAdMuted();
        assertTrue(ad.muted);
    }

    @Test
    public void mediationAdapterClassNameComesFromTheResponseInfo() {
        // Built with new, not by Robolectric, since the method reads only the static curNativeAd;
        // a null ResponseInfo or a null ad both give null.
        NativeActivity panel = new NativeActivity();
        NativeActivity.curNativeAd = ad();
        assertEquals("com.example.Adapter", panel.getMediationAdapterClassName());
        NativeActivity.curNativeAd = new NativeAd("Bubble", null, null, null, null);
        assertNull(panel.getMediationAdapterClassName());
        NativeActivity.curNativeAd = null;
        assertNull(panel.getMediationAdapterClassName());
    }

    @Test
    public void teardownStopsTheCountdownDestroysTheSharedAdAndResetsRewarded() {
        // The widest bound makes the panel pick the icon-top template, whose delayed click
        // registration the last check covers.
        remote.values.put("Native_Ads_Random_Num_Max", (long) Integer.MAX_VALUE);
        NativeAd ad = ad();
        // Runs the lifecycle through onDestroy, which destroys the ad, clears curNativeAd and
        // resets isRV.
        NativeActivity panel = rewarded(ad).destroy().get();
        assertTrue(ad.destroyed);
        assertNull(NativeActivity.curNativeAd);
        assertFalse(NativeActivity.isRV);
        // 15 seconds would end the rewarded countdown, yet the button stays invisible and
        // call_to_action gets no listener: both timers ended with the panel.
        idleFor(15);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.back_btn).getVisibility());
        assertFalse(panel.findViewById(R.id.call_to_action).hasOnClickListeners());
    }

    /** The id of the template that a panel picks for the ad. */
    private int template(NativeAd ad) {
        NativeActivity panel = rewarded(ad).get();
        return ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0).getId();
    }

    @Test
    public void templatePickFollowsTheAdsAssetsAndTheRandomBound() {
        // With the default bound, an ad with an icon, a headline and a store gets the max
        // template; lacking any one of them gives max_no_icon.
        assertEquals(R.id.pop_template_max, template(ad()));
        assertEquals(R.id.pop_template_max_no_icon, template(ad(false, "Bubble", "Google Play")));
        assertEquals(R.id.pop_template_max_no_icon, template(ad(true, null, "Google Play")));
        assertEquals(R.id.pop_template_max_no_icon, template(ad(true, "Bubble", null)));
        remote.values.put("Native_Ads_Random_Num_Max", 1L);
        assertEquals(R.id.pop_template_max, template(ad()));
        // Bound 1 keeps the max template; Integer.MAX_VALUE picks icon_top, or frame_no_icon for
        // an ad without an icon.
        remote.values.put("Native_Ads_Random_Num_Max", (long) Integer.MAX_VALUE);
        assertEquals(R.id.pop_template_max_icon_top, template(ad()));
        assertEquals(R.id.pop_template_frame_no_icon, template(ad(false, "Bubble", "Google Play")));
    }

    @Test
    public void backButtonScalesByTheRemotePercentButNeverShrinks() {
        // 150 percent gives scale 1.5; 50 is raised to 100, so the scale stays 1.
        remote.values.put("Native_Back_Btn_Scale_Size", 150L);
        assertEquals(1.5f, rewarded(ad()).get().findViewById(R.id.back_btn).getScaleX(), 0);
        remote.values.put("Native_Back_Btn_Scale_Size", 50L);
        assertEquals(1f, rewarded(ad()).get().findViewById(R.id.back_btn).getScaleX(), 0);
    }

    /** The first tick already reads a second less than the length. */
    @Test
    public void interstitialCountdownIsTheRemoteLengthAtLeastSixSeconds() throws Exception {
        // 3 is raised to 6, so the first tick reads 5; 8 is kept and reads 7.
        remote.values.put("Native_Interstitial_TimeLength", 3L);
        assertEquals("5", delayText(shown(loaded("unit-short", ad()))));
        remote.values.put("Native_Interstitial_TimeLength", 8L);
        assertEquals("7", delayText(shown(loaded("unit-long", ad()))));
    }

    @Test
    public void callToActionOpensTheAdOnlyWhenAllowedAndInTheIconTopTemplateAfterItsDelay() throws Exception {
        // With clicks off, a click on call_to_action reaches nothing, so only onAdLoaded is
        // recorded.
        remote.values.put("Is_Can_Click_Native_Ads", false);
        shown(loaded("unit-no-click", ad())).findViewById(R.id.call_to_action).performClick();
        assertEquals(List.of("onAdLoaded"), calls);
        calls.clear();
        remote.values.put("Is_Can_Click_Native_Ads", true);
        View callToAction = shown(loaded("unit-click", ad())).findViewById(R.id.call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        callToAction.performClick();
        // A click opens the ad, which reports onAdOpened and then onAdClosed.
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), calls);
        calls.clear();
        // The icon-top template registers clicks only after its delay: a click at 5 seconds does
        // nothing, one at 6 seconds opens the ad.
        remote.values.put("Native_Ads_Random_Num_Max", (long) Integer.MAX_VALUE);
        callToAction = shown(loaded("unit-icon-top", ad())).findViewById(R.id.call_to_action);
        idleFor(5);
        callToAction.performClick();
        assertEquals(List.of("onAdLoaded"), calls);
        idleFor(1);
        callToAction.performClick();
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), calls);
    }
}

/*
 * Shows a loaded native ad full screen, as an interstitial or a rewarded ad, for a mediation
 * adapter. The launcher fills the static fields (ad, ad unit id, reward flag and mediation
 * callbacks) before starting the activity, and onCreate reads them. It hides the system bars,
 * inflates one of five template layouts, then runs a countdown that keeps the back button hidden
 * and back presses ignored until it ends. Timings, the layout pool size, button scale and
 * clickability come from Firebase Remote Config, with floors and fallbacks. finish reports the
 * close, and for rewarded shows the reward, to the mediation callbacks; onDestroy destroys the ad
 * and clears the ad and the reward flag.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

public class NativeActivity extends Activity
{

    private ImageView btnView;
    /**
     * Becomes true only in the countdown's onFinish. Until then both the back press and the back
     * button do nothing.
     */
    private boolean isCanClosePanel = false;
    private TextView delayTextView;
    private TextView backBtnText;
    private Button backBtn;
    private CountDownTimer countDownTimer;
    private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    boolean isHasPlaySimulateClick = false;
    public static boolean isSelfDestroy = false;
    private OnCallBackListener callback;
    /**
     * Shared with the launcher, which sets it before startActivity. onCreate uses it without a
     * null check, so a missing ad throws inside the try and ends in finish.
     */
    public static NativeAd curNativeAd;
    /**
     * Chooses rewarded timing (at least 15 s, with localized countdown text) over interstitial
     * timing (at least 6 s, plain numbers). onDestroy sets it back to false.
     */
    public static boolean isRV = false;
    public static String adsId;
    /**
     * Each mediation callback is set by the launcher and cleared in finish right after it reports,
     * so a second finish call reports nothing again.
     */
    public static MediationAdCallback mediationAdCallback;
    public static MediationRewardedAdCallback mediationRewardedAdCallback;
    public interface OnCallBackListener {
        void OnCallBack();
    }

    private void hideNavigationBar() {
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again.
        // onResume calls this again so the flags are reapplied when the activity comes back.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Reports to whichever mediation callback is set, then finishes. The catch in onCreate also
     * ends here, so a failed show still reports the close and, for a rewarded show, a reward of
     * amount 1 and type native, followed by video complete and close.
     */
    @Override
    public void finish() {
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdClosed();
            mediationAdCallback = null;
        }
        if (mediationRewardedAdCallback != null) {
            mediationRewardedAdCallback.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @NonNull
                @Override
                public String getType() {
                    return "native";
                }
            });
            mediationRewardedAdCallback.onVideoComplete();
            mediationRewardedAdCallback.onAdClosed();
            mediationRewardedAdCallback = null;
        }
        super.finish();
    }

    /**
     * Returns null when there is no ad or the ad has no response info.
     */
    public String getMediationAdapterClassName() {
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null) {
            return curNativeAd.getResponseInfo().getMediationAdapterClassName();
        }
        return null;
    }

    /**
     * Picks a layout by whether the ad has an icon, a headline and a store, then by a random
     * index. It stores the template's countdown text, back button and call-to-action view in
     * fields that onCreate and DelayEvent use next.
     */
    private void ShowContentView() {

        boolean adIconIsNull = false;
        boolean adHeadlineIsNull = false;
        boolean adStoreIsNull = false;
        float mediaAspectRatio = curNativeAd.getMediaContent().getAspectRatio();
        if (curNativeAd.getIcon() == null) {
            adIconIsNull = true;
        }

        if (curNativeAd.getHeadline() == null) {
            adHeadlineIsNull = true;
        }

        if (curNativeAd.getStore() == null) {
            adStoreIsNull = true;
        }

        // Only ads with all three assets use the icon layouts. An ad missing any one of them goes
        // to the no-icon layouts.
        if (!adIconIsNull && !adHeadlineIsNull && !adStoreIsNull) {
            // Math.random is in [0, 1), so with Native_Ads_Random_Num_Max 3 the index is 0, 1 or
            // 2. A draw of 0.7 gives (int) 2.1 = 2 and the icon-top layout. With a value of 0 or 1
            // the index is always 0.
            int randomCycle = (int)(Math.random() * RandomNum());
            if (randomCycle == 0) {
                //有图标
                PopTemplateViewMax.btnSize = GetBackBtnScaleSize();
                PopTemplateViewMax.isCanClick = IsCanClick();
                Log.i("NativeAvtivity CE Max", "show activity_native_big_max,id is " + adsId);
                setContentView(R.layout.activity_native_big_max);

                PopTemplateViewMax popTemplateViewMax = findViewById(R.id.pop_template_max);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                popTemplateViewMax.setStyles(styles);
                popTemplateViewMax.setNativeAd(curNativeAd);

                delayTextView = popTemplateViewMax.delayText;
                backBtn = popTemplateViewMax.backBtn;
                btnView = popTemplateViewMax.callToActionView;
                btnView.setVisibility(View.VISIBLE);
            } else if (randomCycle == 1) {
                //有图标
                PopTemplateViewFrame.btnSize = GetBackBtnScaleSize();
                PopTemplateViewFrame.isCanClick = IsCanClick();
                Log.i("NativeAvtivity CE Max", "show activity_native_big_frame,id is " + adsId);
                setContentView(R.layout.activity_native_big_frame);

                PopTemplateViewFrame popTemplateViewFrame = findViewById(R.id.pop_template_frame);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                popTemplateViewFrame.setStyles(styles);
                popTemplateViewFrame.setNativeAd(curNativeAd);

                delayTextView = popTemplateViewFrame.delayText;
                backBtn = popTemplateViewFrame.backBtn;
                btnView = popTemplateViewFrame.callToActionView;
                btnView.setVisibility(View.VISIBLE);
            } else {
                // Any index other than 0 or 1 lands here. This template also takes the countdown
                // in milliseconds, so 6 s becomes 6000.
                PopTemplateViewMaxIconTop.btnSize = GetBackBtnScaleSize();
                PopTemplateViewMaxIconTop.isCanClick = IsCanClick();
                PopTemplateViewMaxIconTop.delayTime = GetAdsTime() * 1000L;
                Log.i("NativeAvtivity CE Max", "show activity_native_big_max_icon_top,id is " + adsId);
                setContentView(R.layout.activity_native_big_max_icon_top);

                PopTemplateViewMaxIconTop popTemplateViewMaxIconTop = findViewById(R.id.pop_template_max_icon_top);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                popTemplateViewMaxIconTop.setStyles(styles);
                popTemplateViewMaxIconTop.setNativeAd(curNativeAd);
                delayTextView = popTemplateViewMaxIconTop.delayText;
                backBtn = popTemplateViewMaxIconTop.backBtn;
                // Only this layout has a separate back-button label. Elsewhere backBtnText stays
                // null, which DelayEvent and onFinish check.
                backBtnText = popTemplateViewMaxIconTop.backBtnText;
                btnView = popTemplateViewMaxIconTop.callToActionView;
                btnView.setVisibility(View.VISIBLE);
            }
        } else {
            int randomCycle = (int)(Math.random() * RandomNum());
            // Index 0 picks the max layout and every other value picks the frame layout, so a pool
            // of 3 gives the frame two chances in three.
            if (randomCycle == 0) {
                PopTemplateViewNormalNoIcon.btnSize = GetBackBtnScaleSize();
                PopTemplateViewNormalNoIcon.isCanClick = IsCanClick();
                Log.i("NativeAvtivity CE Normal", "show activity_native_big_max_no_icon,id is " + adsId);
                //无图标
                setContentView(R.layout.activity_native_big_max_no_icon);
                PopTemplateViewNormalNoIcon popTemplateViewNormalNoIcon = findViewById(R.id.pop_template_max_no_icon);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                popTemplateViewNormalNoIcon.setStyles(styles);
                popTemplateViewNormalNoIcon.setNativeAd(curNativeAd);

                // The no-icon layouts leave btnView unset, so no call-to-action view is made
                // visible on this path.
                delayTextView = popTemplateViewNormalNoIcon.delayText;
                backBtn = popTemplateViewNormalNoIcon.backBtn;
            } else {
                PopTemplateViewFrameNoIcon.btnSize = GetBackBtnScaleSize();
                PopTemplateViewFrameNoIcon.isCanClick = IsCanClick();
                //无图标
                Log.i("NativeAvtivity CE Normal", "show activity_native_big_frame_no_icon,id is " + adsId);
                setContentView(R.layout.activity_native_big_frame_no_icon);
                PopTemplateViewFrameNoIcon popTemplateViewFrameNoIcon = findViewById(R.id.pop_template_frame_no_icon);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                popTemplateViewFrameNoIcon.setStyles(styles);
                popTemplateViewFrameNoIcon.setNativeAd(curNativeAd);

                delayTextView = popTemplateViewFrameNoIcon.delayText;
                backBtn = popTemplateViewFrameNoIcon.backBtn;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("BSVP InterstitialCE Native", "NativeActivity onBackPressed!");
        BackBtnEvent();
    }

    private void BackBtnEvent() {
        // Early taps and back presses are dropped here until the countdown has finished.
        if (!isCanClosePanel) {
            return;
        }
        Log.i("BSVP InterstitialCE Native", "Click BackBtn!");
        NativeActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
    }

    /**
     * Hides the back controls, shows the countdown and starts a one-second timer lasting
     * GetAdsTime seconds. The timer is kept in countDownTimer so onDestroy can cancel it.
     */
    private void DelayEvent() {
        if (backBtnText != null) {
            backBtnText.setVisibility(View.INVISIBLE);
        }
        backBtn.setVisibility(View.INVISIBLE);
        delayTextView.setVisibility(View.VISIBLE);

        int secondsLength = GetAdsTime();
        // Shows the full length before the first tick arrives.
        delayTextView.setText(secondsLength + "");
        // secondsLength * 1000 is int arithmetic. With the floors, the total is at least 6000 ms.
        countDownTimer = new CountDownTimer(secondsLength * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 5999 ms left shows 5.
                int secondsInt = (int) (millisUntilFinished / 1000);
                // A tick with under one second left hides the text instead of showing 0.
                if (secondsInt <= 0) {
                    delayTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (isRV) {
                        // Rewarded shows word the countdown in the device language; interstitials
                        // show only the number.
                        String delayText = DelayTextLocalize(secondsInt);
                        delayTextView.setText(delayText);
                    } else {
                        delayTextView.setText(secondsInt + "");
                    }
                }

                if (secondsInt <= 1) {
                    if (!isHasPlaySimulateClick) {
                        isHasPlaySimulateClick = true;
                        if (callback != null) {
                            callback.OnCallBack();
                        }
                    }
                }
            }

            // Only here is closing enabled: the countdown hides, the back button and its label
            // return, and isCanClosePanel turns true.
            public void onFinish() {
                Log.i("BSVP InterstitialCE Native", "CountDownTimer onFinish!");
                delayTextView.setVisibility(View.INVISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                if (backBtnText != null) {
                    backBtnText.setVisibility(View.VISIBLE);
                }
                isCanClosePanel = true;
            }
        }.start();
    }

    /**
     * Matches the default locale's full language tag exactly, so de-AT or a bare de falls through
     * to the English text. seconds fills %s, so 12 gives "Reward in 12 seconds".
     */
    private String DelayTextLocalize(int seconds) {
        Locale localeInfo = Locale.getDefault();
        // language-country tag such as "de-DE"
        String language = localeInfo.toLanguageTag();
        switch (language) {
            case "ru-RU":
                return String.format("Награда будет через %s сек.", seconds);
            case "ko-KR":
                return String.format("%s초 후 보상 지급", seconds);
            case "ja-JP":
                return String.format("%s秒後に報酬をゲット", seconds);
            case "de-DE":
                return String.format("Belohnung in %s Sekunden", seconds);
            case "it-IT":
                return String.format("Ricompensa in %s secondi", seconds);
            case "es-ES":
                return String.format("Recompensa en %s segundos", seconds);
            case "id-ID":
                return String.format("Hadiah dalam %s detik", seconds);
            case "vi-VN":
                return String.format("Nhận thưởng sau %s giây", seconds);
            case "zh-CN":
                return String.format("%s秒后可领取奖励", seconds);
        }

        return String.format("Reward in %s seconds", seconds);
    }

    private int GetAdsTime() {
        // Rewarded shows use the longer RV length.
        if (isRV) {
            return GetNativeRVTimeLength();
        } else {
            return GetNativeInterstitialTimeLength();
        }
    }

    private int GetAutoGoogleStorePercent() {
        try {
            int num = (int) firebaseRemoteConfig.getLong("NativeAds_AutoGoogle_Percent");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity GetAutoGoogleStorePercent:" + num);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity GetAutoGoogleStorePercent:" + e.getMessage());
            return 0;
        }
    }

    private int GetNativeType() {
        try {
            int num = (int) firebaseRemoteConfig.getLong("Use_Native_Type");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity GetNativeType:" + num);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity GetNativeType:" + e.getMessage());
            return 0;
        }
    }

    private int GetBackBtnScaleSize() {
        try {
            int num = (int) firebaseRemoteConfig.getLong("Native_Back_Btn_Scale_Size");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity Native_Back_Btn_Scale_Size:" + num);
            // The remote value is cast to int and raised to at least 100, so 80 becomes 100. The
            // catch falls back to 100 as well.
            num = Math.max(num, 100);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity Native_Back_Btn_Scale_Size:" + e.getMessage());
            return 100;
        }
    }

    private int GetNativeInterstitialTimeLength() {
        try {
            int num = (int) firebaseRemoteConfig.getLong("Native_Interstitial_TimeLength");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity GetNativeInterstitialTimeLength:" + num);
            // Floor of 6 s: a remote 3 becomes 6, while 10 stays 10. A key absent from Remote
            // Config reads as 0 and so also yields the floor.
            num = Math.max(num, 6);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity GetNativeInterstitialTimeLength:" + e.getMessage());
            return 6;
        }
    }

    private int GetNativeRVTimeLength() {
        try {
            int num = (int) firebaseRemoteConfig.getLong("Native_RV_TimeLength");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity Native_RV_TimeLength:" + num);
            // Floor of 15 s for rewarded shows: a remote 20 stays 20, and anything lower becomes
            // 15.
            num = Math.max(num, 15);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity Native_RV_TimeLength:" + e.getMessage());
            return 15;
        }
    }

    private boolean IsCanClick() {
        try {
            // getBoolean yields false for a key with no value, so clicks are off unless the key is
            // set to true. true is returned only when the read throws.
            boolean bol = firebaseRemoteConfig.getBoolean("Is_Can_Click_Native_Ads");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity Is_Can_Click_Native_Ads:" + bol);
            return bol;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity Is_Can_Click_Native_Ads:" + e.getMessage());
            return true;
        }
    }

    private int RandomNum() {
        try {
            // Gives the exclusive upper bound for the layout index in ShowContentView. The value
            // is not clamped, and the fallback 1 always picks index 0.
            int num = (int) firebaseRemoteConfig.getLong("Native_Ads_Random_Num_Max");
            Log.i("BSVP InterstitialCE Native", "Success NativeActivity Native_Ads_Random_Num_Max:" + num);
            return num;
        } catch (Exception e) {
            Log.i("BSVP InterstitialCE Native", "Fail NativeActivity Native_Ads_Random_Num_Max:" + e.getMessage());
            return 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BSVP InterstitialCE Native", "Show native!");
        try {
            hideNavigationBar();
            ShowContentView();
            Log.i("BSVP InterstitialCE Native", "Set backbtnEvent!");
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanClosePanel)
                        return;
                    Log.i("BSVP InterstitialCE Native", "back btn!");
                    BackBtnEvent();
                }
            });
            DelayEvent();
            curNativeAd.setMuteThisAdListener(new MuteThisAdListener() {
                @Override
                public void onAdMuted() {

                    curNativeAd.muteThisAd(new MuteThisAdReason() {
                        @NonNull
                        @Override
                        public String getDescription() {
                            return null;
                        }
                    });
                }
            });
            // Video ads start playing at once. The lifecycle callbacks only log and then defer to
            // the base class.
            if (curNativeAd.getMediaContent().hasVideoContent()){
                float mediaAspectRatio = curNativeAd.getMediaContent().getAspectRatio();
                float duration = curNativeAd.getMediaContent().getDuration();
                curNativeAd.getMediaContent().getVideoController().play();
                Log.i("BSVP IntitialCE Native", "Has Video content! mediaAspectRatio:" + mediaAspectRatio + " duration:" + duration);
                curNativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(
                        new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                Log.d("BSVP IntitialCE Native", "Video Ended");
                                super.onVideoEnd();
                            }

                            @Override
                            public void onVideoMute(boolean isMuted) {
                                Log.d("BSVP IntitialCE Native", "Video Muted");
                                super.onVideoMute(isMuted);
                            }

                            @Override
                            public void onVideoPause() {
                                Log.d("BSVP IntitialCE Native", "Video onVideoPause");
                                super.onVideoPause();
                            }

                            @Override
                            public void onVideoPlay() {
                                Log.d("BSVP IntitialCE Native", "Video Played");
                                super.onVideoPlay();
                            }

                            @Override
                            public void onVideoStart() {
                                Log.d("BSVP IntitialCE Native", "Video Started");
                                super.onVideoStart();
                            }
                        });
            } else {
                Log.i("BSVP IntitialCE Native", "Video is Null!");
            }
        } catch (Exception e) {
            Log.i("BSVP IntitialCE Native", "show native fail!" + e.getMessage());
            finish();
        }
    }

    /**
     * Stops the countdown, and destroys the shared ad and clears it, so the next show needs a
     * fresh ad. isRV goes back to false, so a show that does not set it is timed as an
     * interstitial.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (curNativeAd != null) {
            curNativeAd.destroy();
            curNativeAd = null;
        }

        callback = null;

        isRV = false;
        super.onDestroy();
    }
}

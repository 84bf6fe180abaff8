package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds one native ad into its layout. The other templates extend it; NativeActivity sets
 * btnSize and isCanClick before it inflates one.
 */
public class PopTemplateViewMax extends FrameLayout {
    /** The back button's scale in percent. */
    public static int btnSize = 100;
    /** Whether a click on the call to action or the media opens the ad. */
    public static boolean isCanClick = true;
    public TextView delayText;
    public Button backBtn;
    /** Null in the layouts without an icon. */
    public ImageView callToActionView;
    private NativeAdView nativeAdView;
    private MediaView mediaView;
    private TextView headlineView;
    private ImageView iconView;
    private TextView storeView;

    public PopTemplateViewMax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        mediaView = findViewById(R.id.media_view);
        headlineView = findViewById(R.id.headline);
        iconView = findViewById(R.id.icon);
        storeView = findViewById(R.id.store);
        callToActionView = findViewById(R.id.call_to_action);
        delayText = findViewById(R.id.delay_text);
        backBtn = findViewById(R.id.back_btn);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The style holds no settings: the layout's own look stays.
    }

    /**
     * The icon layouts are only picked when the ad has an icon, a headline and a store, so the
     * icon and store are bound wherever their views exist.
     */
    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        if (iconView != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            storeView.setText(nativeAd.getStore());
        }
        mediaView.setMediaContent(nativeAd.getMediaContent());
        backBtn.setScaleX(btnSize / 100f);
        backBtn.setScaleY(btnSize / 100f);
        nativeAdView.setNativeAd(nativeAd);
        if (isCanClick) {
            registerClickViews();
        }
    }

    /** Makes a click on the call to action or the media open the ad. */
    protected void registerClickViews() {
        if (callToActionView != null) {
            nativeAdView.setCallToActionView(callToActionView);
        }
        nativeAdView.setMediaView(mediaView);
    }
}

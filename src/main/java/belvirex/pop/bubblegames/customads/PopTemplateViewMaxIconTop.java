package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The template with the icon on top. The ad becomes clickable only once delayTime has passed,
 * and the back button has a text of its own.
 */
public class PopTemplateViewMaxIconTop extends PopTemplateViewMax {
    /** Milliseconds from setNativeAd until the click views are registered. */
    public static long delayTime = 0;
    public TextView backBtnText;
    /** Taken back if the template leaves its window, as its activity is destroyed, before then. */
    private final Runnable registerLater = super::registerClickViews;

    public PopTemplateViewMaxIconTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backBtnText = findViewById(R.id.back_btn_text);
    }

    @Override
    protected void registerClickViews() {
        postDelayed(registerLater, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(registerLater);
        super.onDetachedFromWindow();
    }
}

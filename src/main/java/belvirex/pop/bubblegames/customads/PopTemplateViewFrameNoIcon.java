package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;

/** The root of activity_native_big_frame_no_icon: PopTemplateViewMax's binding in that layout. */
public class PopTemplateViewFrameNoIcon extends PopTemplateViewMax {
    public PopTemplateViewFrameNoIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

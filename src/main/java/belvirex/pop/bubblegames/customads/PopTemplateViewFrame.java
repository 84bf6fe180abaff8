package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;

/** The root of activity_native_big_frame: PopTemplateViewMax's binding in that layout. */
public class PopTemplateViewFrame extends PopTemplateViewMax {
    public PopTemplateViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;

/** The root of activity_native_big_max_no_icon: PopTemplateViewMax's binding in that layout. */
public class PopTemplateViewNormalNoIcon extends PopTemplateViewMax {
    public PopTemplateViewNormalNoIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

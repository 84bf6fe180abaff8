package belvirex.pop.bubblegames.customads;

/**
 * Styles for the template views. NativeActivity builds it with no settings, so the layouts keep
 * their own look.
 */
public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}

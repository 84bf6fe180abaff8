/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads;

public class MediaContent {
    private final float aspectRatio;
    private final float duration;
    private final boolean hasVideoContent;
    private final VideoController videoController = new VideoController();

    public MediaContent(float aspectRatio, float duration, boolean hasVideoContent) {
        this.aspectRatio = aspectRatio;
        this.duration = duration;
        this.hasVideoContent = hasVideoContent;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getDuration() {
        return duration;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}

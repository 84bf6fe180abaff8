/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

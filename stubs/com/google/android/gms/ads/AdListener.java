/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what this project calls. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

/** Hears an ad: closed, failed to load, loaded. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads.formats;

/** A native ad; destroy() releases it. OnUnifiedNativeAdLoadedListener hears each loaded one. */
public class UnifiedNativeAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}

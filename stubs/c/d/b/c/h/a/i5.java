// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Carries the native ad listener. */
public class i5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public i5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = listener;
    }
}

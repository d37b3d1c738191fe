// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Carries the native ad options. */
public class o2 {
    public final NativeAdOptions a;

    public o2(NativeAdOptions options) {
        a = options;
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import com.google.android.gms.ads.AdListener;

/** Carries the ad listener. */
public class nj2 {
    public final AdListener a;

    public nj2(AdListener listener) {
        a = listener;
    }
}

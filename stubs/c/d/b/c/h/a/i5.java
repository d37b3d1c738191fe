// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import c.d.b.c.a.v.k;

/** Carries the native ad listener. */
public class i5 {
    public final k.a_2 a;

    public i5(k.a_2 listener) {
        a = listener;
    }
}

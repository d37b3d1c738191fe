// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import c.d.b.c.a.v.d_2;

/** Carries the native ad options. */
public class o2 {
    public final d_2 a;

    public o2(d_2 options) {
        a = options;
    }
}

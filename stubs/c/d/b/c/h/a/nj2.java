// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import c.d.b.c.a.c_2;

/** Carries the ad listener. */
public class nj2 {
    public final c_2 a;

    public nj2(c_2 listener) {
        a = listener;
    }
}

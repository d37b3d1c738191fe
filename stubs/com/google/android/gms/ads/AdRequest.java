// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import c.d.b.c.h.a.an2;
import c.d.b.c.h.a.dn2;

/** An ad request, built from its Builder. */
public class AdRequest {
    public final an2 a;

    public AdRequest(Builder builder) {
        a = new an2(builder.a);
    }

    public static class Builder {
        public final dn2 a = new dn2();
    }
}

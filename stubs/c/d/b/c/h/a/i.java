// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import c.d.b.c.a.q;

/** A request configuration as sent to the service. */
public class i {
    public final q a;

    public i(q configuration) {
        a = configuration;
    }
}

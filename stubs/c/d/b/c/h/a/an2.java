// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import java.util.Set;

/** An ad request's data. */
public class an2 {
    public final Set<String> a;

    public an2(dn2 builder) {
        a = builder.d;
    }
}

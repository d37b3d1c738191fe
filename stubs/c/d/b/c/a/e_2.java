// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

import c.d.b.c.h.a.an2;
import c.d.b.c.h.a.dn2;

/** An ad request, built from a_2. */
public class e_2 {
    public final an2 a;

    public e_2(a_2 builder) {
        a = new an2(builder.a);
    }

    public static class a_2 {
        public final dn2 a = new dn2();
    }
}

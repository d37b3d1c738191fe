// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a.v;

import c.d.b.c.a.t;

/** Native ad options. */
public class d_2 {
    public final t a;

    public d_2(a_2 builder) {
        a = builder.d;
    }

    public static class a_2 {
        public t d;

        public d_2 a() {
            return new d_2(this);
        }
    }
}

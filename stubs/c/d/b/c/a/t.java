// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

/** Video options of a native ad. */
public class t {
    public final boolean a;

    public t(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public boolean a;

        public t a() {
            return new t(this);
        }
    }
}

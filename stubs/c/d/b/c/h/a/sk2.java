// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

/** Holds the client factory b. */
public class sk2 {
    public static final sk2 j = new sk2();
    public final hk2 b = new hk2();
}

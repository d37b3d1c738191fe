// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a.y;

/** Hears that the ad service has started. */
public interface c_2 {
    void a(b_2 status);
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a.v;

/** A native ad; a() releases it. a_2 hears each loaded one. */
public class k {
    public boolean destroyed;

    public void a() {
        destroyed = true;
    }

    public interface a_2 {
        void m(k nativeAd);
    }
}

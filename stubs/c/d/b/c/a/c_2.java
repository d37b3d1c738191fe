// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

/** Ad listener: q() when an ad closes, u(l) when a load fails, D() when an ad loads. */
public abstract class c_2 {
    public void q() {
    }

    public void u(l error) {
    }

    public void D() {
    }
}

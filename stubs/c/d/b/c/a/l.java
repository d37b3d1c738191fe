// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

/** A load error: its code and message. */
public class l {
    public final int a;
    public final String b;

    public l(int code, String message) {
        a = code;
        b = message;
    }
}

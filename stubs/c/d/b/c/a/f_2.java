// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

import android.content.Context;

/** An ad size in dp. */
public class f_2 {
    public final int a;
    public final int b;

    public f_2(int width, int height) {
        a = width;
        b = height;
    }

    /** The adaptive banner size for a width: a fixed banner height. */
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

import android.content.Context;

/** Start-up of the ad service: nothing to start. */
public class n {
    public static void a(Context context) {
    }
}

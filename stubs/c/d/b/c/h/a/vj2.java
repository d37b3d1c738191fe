// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import android.content.Context;

/** An ad request as sent to the service. */
public class vj2 {
    public final an2 a;

    public vj2(an2 request) {
        a = request;
    }

    public static vj2 a(Context context, an2 request) {
        return new vj2(request);
    }
}

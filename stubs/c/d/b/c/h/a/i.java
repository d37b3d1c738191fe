// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import com.google.android.gms.ads.RequestConfiguration;

/** A request configuration as sent to the service. */
public class i {
    public final RequestConfiguration a;

    public i(RequestConfiguration configuration) {
        a = configuration;
    }
}

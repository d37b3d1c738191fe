// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import android.content.Context;

/** Makes the loader builder for one ad unit. */
public class nk2 {
    public final String unitId;

    public nk2(hk2 factory, Context context, String adUnitId, ta adapterCreator) {
        unitId = adUnitId;
    }

    public gl2 b(Context context, boolean unused) {
        return new gl2(unitId);
    }
}

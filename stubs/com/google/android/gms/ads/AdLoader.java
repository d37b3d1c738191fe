// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.c.h.a.gl2;

/** An ad loader: b loads for context a. */
public class AdLoader {
    public final Context a;
    public final gl2 b;

    public AdLoader(Context context, gl2 loader) {
        a = context;
        b = loader;
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad size in dp. */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner size for a width: a fixed banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** Start-up of the ad service: nothing to start. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}

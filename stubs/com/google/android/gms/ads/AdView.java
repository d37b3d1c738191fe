// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty. */
public class AdView extends FrameLayout {
    public String unitId;
    public AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        size = adSize;
    }

    /** Loads into the banner: nothing fills it, and no listener is set on it to hear so. */
    public void loadAd(AdRequest request) {
    }

    /** Ends the banner: an empty slot has nothing to release. */
    public void destroy() {
    }
}

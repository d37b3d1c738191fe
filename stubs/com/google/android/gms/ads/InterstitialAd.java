// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad. A load never fills: the failure reaches the listener set when it is
 * reported. fill() is for a test's own call only.
 */
public class InterstitialAd {
    public final Context context;
    public String unitId;
    public AdListener listener;
    public boolean loaded;
    public boolean showing;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded && listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad; it stays on screen until close(). */
    public void show() {
        if (loaded) {
            loaded = false;
            showing = true;
        }
    }

    /** Test hook: an ad arrives. */
    public void fill() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Test hook: the user closes the ad on screen. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}

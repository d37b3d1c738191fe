package app.player.view;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Counts the clicks that may show an interstitial; every third one is ready to show it.
 */
public class AdFrequencyGate {
    public static final int FREQUENCY = 3;
    public static int counter = 0;
    public static boolean ready = false;

    /** Counts one click; ready once FREQUENCY clicks were counted since the last ad. */
    public static void update() {
        counter++;
        ready = counter >= FREQUENCY;
    }

    /** Called when an ad is shown: counting starts again. */
    public static void resetCounter() {
        counter = 0;
        ready = false;
    }

    /** Hands the loaded native ad to the view that shows it. */
    public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }
}

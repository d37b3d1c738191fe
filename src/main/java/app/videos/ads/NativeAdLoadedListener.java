/*
 * Swaps a newly loaded native ad into the videos screen. The ad held before is destroyed and the
 * new one becomes the activity's current ad. A freshly inflated mini layout, filled by
 * AdFrequencyGate, then replaces whatever the ad container showed.
 */
package app.videos.ads;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideosActivity activity;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        VideosActivity act = activity;
        UnifiedNativeAd oldAd = act.nativeAd;
        if (oldAd != null) {
            oldAd.destroy();
        }
        // Keeping the reference lets the next load destroy this ad in turn, so the activity holds
        // at most one ad through this path.
        act.nativeAd = nativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) act.getLayoutInflater().inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, adView);
        act.adContainer.removeAllViews();
        act.adContainer.addView(adView);
    }

    public NativeAdLoadedListener(VideosActivity act) {
        activity = act;
    }
}

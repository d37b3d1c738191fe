/*
 * Handles a loaded native ad for the audio list screen. It destroys the ad held before, stores the
 * new one, inflates the mini layout, fills it through AdFrequencyGate and makes it the container's
 * only child.
 */
package app.ui.callbacks.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;

public final class AdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ListAudios activity;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        ListAudios activity = this.activity;
        UnifiedNativeAd oldAd = activity.nativeAd;
        // The previous ad is destroyed before its reference is overwritten.
        if (oldAd != null) {
            oldAd.destroy();
        }

        activity.nativeAd = nativeAd;
        UnifiedNativeAdView view = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, view);
        // Clearing first keeps a single ad view in the container across reloads.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(view);
    }

    public AdLoadedListener(ListAudios activity) {
        this.activity = activity;
    }
}

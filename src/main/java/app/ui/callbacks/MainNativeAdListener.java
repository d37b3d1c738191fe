package app.ui.callbacks;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

/**
 * Each loaded ad is stored in activity.nativeAd and shown in frameLayout in
 * place of the previous view.
 */
public final class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously shown ad before replacing it
        UnifiedNativeAd previousAd = activity.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        // Kept here so the next call finds it as previousAd and destroys it.
        activity.nativeAd = nativeAd;
        LayoutInflater inflater = activity.getLayoutInflater();
        UnifiedNativeAdView view = (UnifiedNativeAdView) inflater.inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, view);
        // Clearing first keeps frameLayout holding one ad view, however often an ad loads.
        activity.frameLayout.removeAllViews();
        activity.frameLayout.addView(view);
    }

    public MainNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }
}

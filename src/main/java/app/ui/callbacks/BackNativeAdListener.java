/*
 * Native ad callback for the Back screen that swaps in each newly loaded ad. It destroys the ad
 * held in back.nativeAd and stores the new one there, so that field carries the ad from one load
 * to the next. It then inflates a native_mini view, fills it through
 * AdFrequencyGate.populateNativeAdView and puts it in the screen's frame.
 */
package app.ui.callbacks;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.Back;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

/**
 * Each loaded ad is stored on back and shown in framelayouto, replacing whatever
 * ad view was there.
 */
public final class BackNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Back back;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously shown ad before replacing it
        UnifiedNativeAd previousAd = back.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        // Stored here so the next load finds it as previousAd and destroys it.
        back.nativeAd = nativeAd;
        FrameLayout fl = (FrameLayout) back.findViewById(R.id.framelayouto);
        LayoutInflater inflater = back.getLayoutInflater();
        // Inflated with no parent; the frame becomes its parent in addView below.
        UnifiedNativeAdView view = (UnifiedNativeAdView) inflater.inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, view);
        // Clearing before adding keeps the frame holding one ad view, however many loads arrive.
        fl.removeAllViews();
        fl.addView(view);
    }

    public BackNativeAdListener(Back back) {
        this.back = back;
    }
}

package app.ui.callbacks.ads;

import c.d.b.c.a.v.k;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;

/**
 * Shows each loaded native ad in the activity's container and keeps it as the activity's current
 * ad.
 */
public final class AdLoadedListener implements k.a_2 {
    public final ListAudios activity;

    @Override
    public final void m(k nativeAd) {
        ListAudios activity = this.activity;
        k oldAd = activity.adView;
        if (oldAd != null) {
            oldAd.a();
        }

        activity.adView = nativeAd;
        // Inflated without a parent, so the container below becomes its only parent.
        UnifiedNativeAdView view = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, view);
        // Clearing first keeps one ad view on screen; otherwise each load would stack another.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(view);
    }

    public AdLoadedListener(ListAudios activity) {
        this.activity = activity;
    }
}

package app.videos.ads;

import app.player.view.AdFrequencyGate;

import c.d.b.c.a.v.k;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public final class NativeAdLoadedListener implements k.a_2 {

    public final VideosActivity activity;

    @Override
    public final void m(k nativeAd) {
        VideosActivity act = activity;
        k oldAd = act.nativeAd;
        // Null on the first load. Otherwise the previous ad is released before it is replaced, so
        // only the newest ad is held.
        if (oldAd != null) {
            oldAd.a();
        }
        act.nativeAd = nativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) act.getLayoutInflater().inflate(R.layout.native_mini, null);
        AdFrequencyGate.populateNativeAdView(nativeAd, adView);
        // Cleared first so the container holds a single ad view across reloads.
        act.adContainer.removeAllViews();
        act.adContainer.addView(adView);
    }

    public NativeAdLoadedListener(VideosActivity act) {
        activity = act;
    }
}

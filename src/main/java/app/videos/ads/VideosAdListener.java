package app.videos.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public class VideosAdListener extends AdListener {
    public final VideosActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        // 8 is View.GONE: when a load fails, the ad slot takes no space.
        activity.adContainer.setVisibility(8);
    }

    @Override
    public void onAdLoaded() {
        // no-op
    }

    public VideosAdListener(VideosActivity act) {
        activity = act;
    }
}

/*
 * Reacts to ad load events for the videos screen. A failed load hides the ad container, while a
 * successful load changes nothing, so this listener never shows a hidden container again.
 */
package app.videos.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public class VideosAdListener extends AdListener {
    public final VideosActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        // When a load fails, the ad slot takes no space.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // no-op
    }

    public VideosAdListener(VideosActivity act) {
        activity = act;
    }
}

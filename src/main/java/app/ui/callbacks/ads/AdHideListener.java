/*
 * Ad listener for the audio list screen that collapses the ad container when an ad fails to load.
 */
package app.ui.callbacks.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;

public class AdHideListener extends AdListener {
    public final ListAudios activity;

    public AdHideListener(ListAudios activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE rather than INVISIBLE, so the empty slot takes no layout space.
        activity.adContainer.setVisibility(View.GONE);
    }
}

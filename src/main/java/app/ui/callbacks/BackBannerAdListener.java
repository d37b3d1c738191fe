/*
 * Banner ad callback that makes the Back screen's ad container visible once an ad has loaded. It
 * reaches the container through the public adContainer field of the Back instance it was given.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.Back;

public class BackBannerAdListener extends AdListener {
    /**
     * The screen whose adContainer is shown on a successful load.
     */
    public final Back back;

    public BackBannerAdListener(Back back) {
        super();
        this.back = back;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void onAdLoaded() {
        // onAdFailedToLoad leaves adContainer in whatever state it already had.
        back.adContainer.setVisibility(View.VISIBLE);
    }
}

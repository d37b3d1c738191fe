package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.Back;

public class BackBannerAdListener extends AdListener {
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
        // 0 is View.VISIBLE; u leaves adContainer in whatever state it already had.
        back.adContainer.setVisibility(0);
    }
}

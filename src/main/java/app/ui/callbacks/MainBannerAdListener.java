package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;

public class MainBannerAdListener extends AdListener {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // 8 is View.GONE, so frameLayout also stops taking layout space; D changes nothing.
        activity.frameLayout.setVisibility(8);
    }

    @Override
    public void onAdLoaded() {
    }
}

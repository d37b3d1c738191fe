/*
 * Banner ad callback for MainActivity that hides activity.frameLayout when an ad fails to load.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;

public class MainBannerAdListener extends AdListener {
    /**
     * The activity whose public frameLayout field is hidden on failure.
     */
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE, so frameLayout also stops taking layout space; onAdLoaded changes nothing.
        activity.frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }
}

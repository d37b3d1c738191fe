package app.ui.callbacks;

import c.d.b.c.a.c_2;
import c.d.b.c.a.l;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;

public class MainBannerAdListener extends c_2 {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void u(l error) {
        // 8 is View.GONE, so frameLayout also stops taking layout space; D changes nothing.
        activity.frameLayout.setVisibility(8);
    }

    @Override
    public void D() {
    }
}

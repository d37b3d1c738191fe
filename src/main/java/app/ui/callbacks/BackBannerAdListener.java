package app.ui.callbacks;

import c.d.b.c.a.c_2;
import c.d.b.c.a.l;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.Back;

public class BackBannerAdListener extends c_2 {
    public final Back back;

    public BackBannerAdListener(Back back) {
        super();
        this.back = back;
    }

    @Override
    public void u(l adError) {
    }

    @Override
    public void D() {
        // 0 is View.VISIBLE; u leaves adContainer in whatever state it already had.
        back.adContainer.setVisibility(0);
    }
}

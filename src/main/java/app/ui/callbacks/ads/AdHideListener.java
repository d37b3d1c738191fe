package app.ui.callbacks.ads;

import android.view.View;

import c.d.b.c.a.c_2;
import c.d.b.c.a.l;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;

public class AdHideListener extends c_2 {
    public final ListAudios activity;

    public AdHideListener(ListAudios activity) {
        this.activity = activity;
    }

    @Override
    public void D() {
    }

    /**
     * When an error arrives, the container is set to GONE so it takes no layout space.
     */
    @Override
    public void u(l error) {
        activity.adContainer.setVisibility(View.GONE);
    }
}

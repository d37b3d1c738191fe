package app.videos.ads;

import c.d.b.c.a.c_2;
import c.d.b.c.a.l;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public class VideosAdListener extends c_2 {
    public final VideosActivity activity;

    @Override
    public void u(l errorCode) {
        // 8 is View.GONE: when a load fails, the ad slot takes no space.
        activity.adContainer.setVisibility(8);
    }

    @Override
    public void D() {
        // no-op
    }

    public VideosAdListener(VideosActivity act) {
        activity = act;
    }
}

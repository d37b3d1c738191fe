/*
 * Handles a pull-to-refresh by reloading the video list and then turning the spinner off. Because
 * setRefreshing(false) directly follows loadVideos, the spinner stays only as long as that call
 * blocks.
 */
package app.videos.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final VideosActivity activity;

    @Override
    public final void onRefresh() {
        VideosActivity act = activity;
        act.loadVideos();
        act.swipeRefresh.setRefreshing(false);
    }

    public RefreshListener(VideosActivity act) {
        activity = act;
    }
}

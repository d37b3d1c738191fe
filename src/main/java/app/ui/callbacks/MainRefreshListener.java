package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;

/**
 * Swipe-to-refresh callback that reads the folders again and then hides the spinner.
 */
public final class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    @Override
    public final void onRefresh() {
        activity.loadFolders();
        // Without this the indicator stays visible after loadFolders returns.
        activity.swipeRefresh.setRefreshing(false);
    }

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}

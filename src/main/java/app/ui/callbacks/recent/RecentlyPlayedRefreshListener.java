/*
 * Swipe-to-refresh handler for the recently played screen that reloads the list and then turns the
 * spinner off.
 */
package app.ui.callbacks.recent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed.RecentlyPlayedActivity;

public final class RecentlyPlayedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecentlyPlayedActivity activity;

    @Override
    public final void onRefresh() {
        RecentlyPlayedActivity activity = this.activity;
        activity.loadRecentlyPlayed();
        // Cleared after loadRecentlyPlayed returns, so the spinner stops once that call finishes.
        activity.swipeRefresh.setRefreshing(false);
    }

    public RecentlyPlayedRefreshListener(RecentlyPlayedActivity activity) {
        this.activity = activity;
    }
}

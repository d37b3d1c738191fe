/*
 * Shows the captured frame and freezes playback: it makes the screenshot overlay visible with the
 * activity's screenshot bitmap, pauses the media player, disables and hides the controller, and
 * sets the pause button to the play icon. Every step touches views, so it must run on the UI
 * thread, which CopyPixelsListener arranges.
 */
package app.video.ui;

import android.view.View;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

public class PlayerResetTask implements Runnable {

    public final VideoPlayerActivity.SnapshotClickListener host;

    @Override
    public void run() {
        host.activity.screenshotLayout.setVisibility(View.VISIBLE);
        host.activity.screenshotView.setImageBitmap(host.activity.screenshot);
        host.activity.mediaPlayer.pause();
        host.activity.controller.setEnabled(false);
        host.activity.controller.setVisibility(View.GONE);
        host.activity.pauseButton.setImageResource(R.drawable.ic_media_play);
    }

    public PlayerResetTask(VideoPlayerActivity.SnapshotClickListener act) {
        host = act;
    }
}

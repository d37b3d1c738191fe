/*
 * Receives the result of a PixelCopy request. On success it hands PlayerResetTask to the
 * activity's UI thread, and on failure it posts a toast with the result code. In both cases it
 * then quits the HandlerThread it was given.
 */
package app.video.ui;

import android.os.HandlerThread;
import android.view.PixelCopy;
import android.widget.Toast;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

public final class CopyPixelsListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final VideoPlayerActivity.SnapshotClickListener activityRef;
    public final HandlerThread thread;

    @Override
    public final void onPixelCopyFinished(int result) {
        VideoPlayerActivity.SnapshotClickListener act = activityRef;
        HandlerThread t = thread;
        // 0 is PixelCopy.SUCCESS; any other result code is shown in the toast, on the UI thread
        // too, as this thread's looper quits below.
        if (result == 0) {
            act.activity.runOnUiThread(new PlayerResetTask(act));
        } else {
            act.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(act.activity, "Failed to copyPixels: " + result, Toast.LENGTH_LONG).show();
                }
            });
        }
        // This runs on both branches, so each listener ends its thread after a single callback. A
        // quit thread cannot be started again, so the next snapshot needs a new thread and a new
        // listener.
        t.quitSafely();
    }

    public CopyPixelsListener(VideoPlayerActivity.SnapshotClickListener act, HandlerThread t) {
        activityRef = act;
        thread = t;
    }
}

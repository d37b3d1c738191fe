/*
 * Turns touch gestures on the video surface into actions on a VideoController. A drag that is
 * mostly horizontal and longer than 60 pixels seeks the activity's position 500 forward or back,
 * then refreshes progress and shows the controls. A mostly vertical drag over 60 pixels that
 * starts in the left or right fifth of the screen goes to handleSwipe as a fraction of screen
 * height, with side 1 or 2. Single taps in those same edge strips go to handleTap. playerControl
 * must be a VideoController and its mediaControl a VideoPlayerActivity, since both are cast.
 */
package app.player.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.ui.callbacks.callbacks.ListenerMarker;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "ListenerForViewGesture";
    public Context context;
    public ListenerMarker playerControl;

    public VideoGestureListener(Context context, ListenerMarker playerControl) {
        this.context = context;
        this.playerControl = playerControl;
    }

    /**
     * Queries the default display's metrics on every call rather than caching them.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Deltas are start minus current, so a drag from x 100 to x 200 gives delatX -100, which
        // counts as forward.
        float delatX = e1.getRawX() - e2.getRawX();
        float delatY = e1.getRawY() - e2.getRawY();
        // The axis with the larger movement decides between seeking and swiping; ties fall to the
        // vertical branch.
        if(Math.abs(delatX)>Math.abs(delatY)){
            if (Math.abs(delatX) > 60) {
                // horizontal swipe seeks forward or back by 500
                VideoController controller = (VideoController) playerControl;
                boolean forward = delatX < 0;
                // When seeking is disabled, horizontal drags are ignored.
                if (controller.seekEnabled) {
                    if (forward) {
                        VideoController.VideoControllerListener control = controller.mediaControl;
                        if (control != null) {
                            // The offset is added as a long and the sum is cast back to int for
                            // seekTo.
                            int position = (int) (((VideoPlayerActivity) control).getPosition() + 500L);
                            ((VideoPlayerActivity) controller.mediaControl).seekTo(position);
                            controller.updateProgress();
                            controller.showControls();
                        }
                    } else {
                        VideoController.VideoControllerListener control = controller.mediaControl;
                        if (control != null) {
                            int position = (int) (((VideoPlayerActivity) control).getPosition() - 500L);
                            ((VideoPlayerActivity) controller.mediaControl).seekTo(position);
                            controller.updateProgress();
                            controller.showControls();
                        }
                    }
                }
            }

        }else {
            // An upward drag gives a positive delatY; on a 1920-pixel-high screen, a 300-pixel
            // drag up passes 0.156 to handleSwipe.
            if (Math.abs(delatY) > 60) {
                Log.i(TAG, "deltaY->" + delatY);
                // The test uses the drag's start point; on a 1080-pixel-wide screen, the left
                // strip is x below 216 and the right strip is x above 864, and the middle does
                // nothing.
                if(e1.getX()<getScreenWidth(context)*1.0/5){
                    ((VideoController) playerControl).handleSwipe(delatY/getScreenHeight(context),1);
                }else if(e1.getX()>getScreenWidth(context)*4.0/5){
                    ((VideoController) playerControl).handleSwipe(delatY/getScreenHeight(context),2);
                }
            }

        }
        // Returns true so the gesture counts as handled, even when no branch acted.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Uses the same fifth-of-width edge strips as vertical swipes; taps in the middle are
        // consumed without any action.
        if(e.getX()<getScreenWidth(context)*1.0/5){
            ((VideoController) playerControl).handleTap(1);
        }else if(e.getX()>getScreenWidth(context)*4.0/5){
            ((VideoController) playerControl).handleTap(2);
        }
        return true;
    }
}

/*
 * Drives the video player's on-screen controller under Robolectric. setUp starts a
 * VideoPlayerActivity from a fresh temporary folder and takes the controller that activity owns,
 * so the tests act on the instance the activity attaches and detaches. The tests then feed
 * synthetic touches or clicks and advance the main looper with VideoPlayerActivityTest.idle so
 * timed slides and hides can run. touch and drag build the gestures, and icon reports which
 * drawable the pause button shows. Assertions read the view tree, bar translations, playback
 * position, window brightness and stream volume after each step.
 */
package app.player.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivityTest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoControllerTest {
    /**
     * Each test gets its own folder root, which is passed to VideoPlayerActivityTest.prepare, and
     * JUnit deletes the folder after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    VideoPlayerActivity activity;
    VideoController controller;

    @Before
    public void setUp() throws Exception {
        activity = VideoPlayerActivityTest.start(VideoPlayerActivityTest.prepare(tmp.getRoot()), null).get();
        controller = activity.controller;
    }

    /**
     * Builds a single-pointer event whose down time and event time are equal, with meta state 0.
     * It marks the event as touchscreen input and sends it through the normal dispatchTouchEvent
     * path, so the view handles it as it would a real touch.
     */
    void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        view.dispatchTouchEvent(event);
    }

    /**
     * Sends down, move and up at t, t+50 and t+60 ms. The move already sits at the end point, so
     * the gesture is a short swipe rather than a tap. idle(0) then runs whatever the gesture
     * posted.
     */
    void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(controller, MotionEvent.ACTION_DOWN, x1, y1, t);
        touch(controller, MotionEvent.ACTION_MOVE, x2, y2, t + 50);
        touch(controller, MotionEvent.ACTION_UP, x2, y2, t + 60);
        VideoPlayerActivityTest.idle(0);
    }

    /**
     * Robolectric records the resource id a drawable was created from, so the play and pause
     * images can be told apart without comparing pixels.
     */
    int icon() {
        return shadowOf(controller.pauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void touchSlidesBarsInThenOutAfterTimeout() {
        // The controller starts detached. The first touch on the surface adds it to the surface
        // container.
        assertNull(controller.getParent());
        touch(activity.surfaceView, MotionEvent.ACTION_DOWN, 100, 100, SystemClock.uptimeMillis());
        assertSame(activity.findViewById(R.id.videoSurfaceContainer), controller.getParent());
        // By 100 ms the controller reports showing. By 500 ms the slide-in has ended with both
        // bars at translation 0, and endTime reads 01:00, the 60000 ms length the progress math
        // below relies on.
        VideoPlayerActivityTest.idle(100);
        assertTrue(controller.showing);
        VideoPlayerActivityTest.idle(400);
        assertEquals(0f, controller.topBar.getTranslationY(), 0f);
        assertEquals(0f, controller.bottomBar.getTranslationY(), 0f);
        assertEquals("01:00", controller.endTime.getText().toString());
        assertNotNull(controller.getParent());
        // A further 3500 ms passes the hide delay: the controller is removed again and the bottom
        // bar sits one full height down.
        VideoPlayerActivityTest.idle(3500);
        assertNull(controller.getParent());
        assertFalse(controller.showing);
        assertEquals(controller.bottomBar.getHeight(), controller.bottomBar.getTranslationY(), 0f);
    }

    @Test
    public void playPauseTogglesProgressFollowsAndDragSeeks() {
        controller.showControls(0);
        // After 2500 ms of playback the clock reads 00:04. The seek bar is the position scaled to
        // 0..1000 over 60000 ms, so 4000 ms gives 66. The delta of 17 allows about one second of
        // drift, since 1000/60 is about 16.7.
        VideoPlayerActivityTest.idle(2500);
        assertEquals("00:04", controller.currentTime.getText().toString());
        assertEquals(1000L * activity.getPosition() / 60000, controller.progress.getProgress(), 17);
        // Each click toggles playback and swaps the icon: when paused it shows the play image,
        // when playing it shows the pause image.
        controller.pauseButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_play, icon());
        controller.pauseButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_pause, icon());
        // Calls the bar's listener directly with fromUser true. 500 of 1000 is half of 60000 ms,
        // so the player lands at 30000.
        shadowOf(controller.progress).getOnSeekBarChangeListener().onProgressChanged(controller.progress, 500, true);
        VideoPlayerActivityTest.idle(0);
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void dragsSeekAndSetBrightnessAndVolumeTapsSeekWithOverlay() {
        controller.showControls(0);
        // Pausing first holds the position still, so every change measured below comes from a
        // gesture alone.
        activity.mediaPlayer.pause();
        VideoPlayerActivityTest.idle(100);
        int width = VideoGestureListener.getScreenWidth(activity);
        float height = VideoGestureListener.getScreenHeight(activity);
        int position = activity.getPosition();
        // A 100 px horizontal drag through the middle moves the position by 500 ms, which is 5 ms
        // per pixel.
        drag(width / 2f - 50, 200, width / 2f + 50, 200);
        assertEquals(position + 500, activity.getPosition());

        // An upward 100 px drag near the left edge raises brightness from 0.5 by 100/height, so
        // one full screen height spans the whole 0..1 range.
        drag(5, 300, 5, 200);
        assertEquals(0.5f + 100 / height, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The same drag near the right edge raises volume by 100/height of the maximum, truncated
        // to an int. For example, with a height of 800 and a max of 15, the result is 2 + 1.875,
        // which truncates to 3.
        drag(width - 5, 300, width - 5, 200);
        assertEquals((int) (2 + 100 / height * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A down and an up 20 ms apart with no move count as a tap. On the right edge the tap
        // jumps forward 10000 ms on top of the earlier 500. It also shows forwardLayout, which is
        // gone again 800 ms later.
        long t = SystemClock.uptimeMillis();
        touch(controller, MotionEvent.ACTION_DOWN, width - 5, 200, t);
        touch(controller, MotionEvent.ACTION_UP, width - 5, 200, t + 20);
        VideoPlayerActivityTest.idle(0);
        assertEquals(position + 10500, activity.getPosition());
        assertEquals(View.VISIBLE, activity.forwardLayout.getVisibility());
        VideoPlayerActivityTest.idle(800);
        assertEquals(View.GONE, activity.forwardLayout.getVisibility());

        // Disabled (while the list or a screenshot is up), drags no longer seek.
        controller.setEnabled(false);
        position = activity.getPosition();
        drag(width / 2f - 50, 200, width / 2f + 50, 200);
        assertEquals(position, activity.getPosition());
    }
}

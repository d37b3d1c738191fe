package app.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

import app.ui.callbacks.callbacks.IndexCallback;
import app.ui.callbacks.callbacks.ListenerMarker;

import java.util.Locale;

/**
 * The player's control overlay, inflated from video_controller. While shown it sits in
 * videoSurfaceContainer over the surface: its top and bottom bars slide in through PreDrawAnimator
 * and slide out after a timeout, and the end of that slide removes it again. Touches on it go to
 * VideoGestureListener.
 */
public class VideoController extends FrameLayout implements ListenerMarker {
    public static final int DEFAULT_TIMEOUT = 3000;
    // Message 1 hides the bars; message 2 refreshes the progress once a second while showing.
    public static final int FADE_OUT = 1;
    public static final int SHOW_PROGRESS = 2;
    public static final int TAP_SEEK = 10000;

    // Set by the player while its in-player video list is open; the bars then stay.
    public static boolean innerVideoListVisible = false;

    public Activity activity;
    public VideoControllerListener mediaControl;
    public VideoControllerBuilder builder;
    // The view group the controller is added to while shown.
    public ViewGroup container;
    public View topBar, bottomBar;
    public SeekBar progress;
    public TextView currentTime, endTime;
    public ImageView pauseButton;
    public boolean showing, dragging;
    public boolean seekEnabled = true;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;
    // Brightness and volume when the current vertical drag began; -1 between drags.
    public float brightnessStart = -1, volumeStart = -1;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FADE_OUT) {
                hide();
            } else if (msg.what == SHOW_PROGRESS) {
                updateProgress();
                removeMessages(SHOW_PROGRESS);
                if (showing && !dragging)
                    sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            }
        }
    };

    /**
     * The player the controller drives. VideoPlayerActivity is the one implementation; its methods
     * return defaults once the media player is released.
     */
    public interface VideoControllerListener {
        int getPosition();

        boolean isPlaying();

        void seekTo(int time);
    }

    /**
     * What PreDrawAnimator and ListenerHolder carry to reach the controller.
     */
    public static class PlayerCallback implements AnimationTarget {
        public final VideoController playerController;

        public PlayerCallback(VideoController playerController) {
            this.playerController = playerController;
        }
    }

    /**
     * Drawables and show flags for the controller; the player fills in the fields.
     */
    public static class VideoControllerBuilder {
        public Activity activity;
        public VideoControllerListener mediaControl;
        public SurfaceView surfaceView;
        public ViewGroup videoSurfaceContainer;
        public boolean showSideButtons, showBottomBar, showTopBar;
        public int topBackDrawable, pauseDrawable, playDrawable, shrinkDrawable, stretchDrawable,
                stretchIconDrawable, rotationDrawable;

        public VideoControllerBuilder(Activity activity, VideoControllerListener mediaControl) {
            this.activity = activity;
            this.mediaControl = mediaControl;
        }
    }

    public VideoController(VideoControllerBuilder builder) {
        super(builder.activity);
        this.builder = builder;
        activity = builder.activity;
        mediaControl = builder.mediaControl;
        container = builder.videoSurfaceContainer;
        LayoutInflater.from(activity).inflate(R.layout.video_controller, this, true);

        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        topBar.setVisibility(builder.showTopBar ? VISIBLE : GONE);
        bottomBar.setVisibility(builder.showBottomBar ? VISIBLE : GONE);
        // The side buttons are previous and next, either side of play/pause.
        findViewById(R.id.pre_btn).setVisibility(builder.showSideButtons ? VISIBLE : GONE);
        findViewById(R.id.next_btn).setVisibility(builder.showSideButtons ? VISIBLE : GONE);
        ((ImageView) findViewById(R.id.palyer_back)).setImageResource(builder.topBackDrawable);
        // The resize button starts at the icon its cycle returns to.
        ((ImageView) findViewById(R.id.bottom_rotation)).setImageResource(builder.stretchIconDrawable);
        ((ImageView) findViewById(R.id.scrn_rot_btn)).setImageResource(builder.rotationDrawable);

        pauseButton = findViewById(R.id.bottom_pause);
        pauseButton.setImageResource(builder.pauseDrawable);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer player = ((VideoPlayerActivity) mediaControl).mediaPlayer;
                if (mediaControl.isPlaying())
                    player.pause();
                else
                    player.start();
                updatePausePlay();
                showControls();
            }
        });

        currentTime = findViewById(R.id.time_current);
        endTime = findViewById(R.id.time_end);
        progress = findViewById(R.id.mediacontroller_progress);
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    mediaControl.seekTo((int) ((long) getDuration() * value / 1000));
                    currentTime.setText(stringForTime(mediaControl.getPosition()));
                }
            }

            // The bars stay while the thumb is held, and the progress refresh pauses.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                handler.removeMessages(FADE_OUT);
                handler.removeMessages(SHOW_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                showControls();
                handler.sendEmptyMessage(SHOW_PROGRESS);
            }
        });

        gestureDetector = new GestureDetector(activity, new VideoGestureListener(activity, this));
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Adds the controller to its container if it is not there yet and slides the bars in, then
     * hides them after timeout ms; 0 means the default of 3 s.
     */
    public void showControls(int timeout) {
        if (getParent() == null) {
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            topBar.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimator(new AnimatedView(topBar), new PlayerCallback(this)));
        }
        updateProgress();
        updatePausePlay();
        handler.removeMessages(FADE_OUT);
        handler.sendEmptyMessageDelayed(FADE_OUT, timeout == 0 ? DEFAULT_TIMEOUT : timeout);
    }

    public void showControls() {
        showControls(DEFAULT_TIMEOUT);
    }

    /**
     * Slides the bars out; AnimationEndListener removes the controller when the bottom bar's slide
     * ends. Nothing happens while the in-player list is open.
     */
    public void hide() {
        if (showing && !innerVideoListVisible) {
            AnimatedView.AnimationBuilder top = new AnimatedView.AnimationBuilder(new AnimatedView(topBar));
            top.compat.translationY(-topBar.getHeight());
            top.compat.setDuration(300L);
            AnimatedView.AnimationBuilder bottom = top.animateTo(bottomBar);
            bottom.compat.translationY(bottomBar.getHeight());
            bottom.compat.setDuration(300L);
            bottom.startAction = new PlayerHolder(this);
        }
    }

    /**
     * Moves the progress bar (0 to 1000) and the two times to the player's position, and returns
     * that position.
     */
    public int updateProgress() {
        int position = mediaControl.getPosition();
        int duration = getDuration();
        if (duration > 0)
            progress.setProgress((int) (1000L * position / duration));
        currentTime.setText(stringForTime(position));
        endTime.setText(stringForTime(duration));
        return position;
    }

    /**
     * 0 once the activity has released its media player.
     */
    public int getDuration() {
        MediaPlayer player = ((VideoPlayerActivity) mediaControl).mediaPlayer;
        return player != null ? player.getDuration() : 0;
    }

    public void updatePausePlay() {
        pauseButton.setImageResource(mediaControl.isPlaying() ? builder.pauseDrawable : builder.playDrawable);
    }

    /**
     * e.g. 75000 gives "01:15" and 3725000 gives "1:02:05".
     */
    public static String stringForTime(int millis) {
        int seconds = millis / 1000 % 60;
        int minutes = millis / 60000 % 60;
        int hours = millis / 3600000;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Zone 1 (left fifth) sets the window brightness and zone 2 (right fifth) the music volume.
     * percent is the drag since it began over the screen height, upwards positive, added to the
     * value at the drag's start: 0.25 lifts brightness 0.5 to 0.75, or volume 4 of 16 to 8.
     */
    public void handleSwipe(float percent, int zone) {
        if (zone == 1) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (brightnessStart < 0)
                brightnessStart = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            lp.screenBrightness = Math.min(1f, Math.max(0.01f, brightnessStart + percent));
            activity.getWindow().setAttributes(lp);
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (volumeStart < 0)
                volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int volume = (int) Math.min(max, Math.max(0, volumeStart + percent * max));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * Zone 1 seeks 10 s back and zone 2 10 s forward; the player flashes the matching overlay.
     */
    public void handleTap(int zone) {
        mediaControl.seekTo(mediaControl.getPosition() + (zone == 1 ? -TAP_SEEK : TAP_SEEK));
        updateProgress();
        ((IndexCallback) activity).onIndexChanged(zone);
    }

    /**
     * Disabling stops play/pause, the progress bar and gesture seeking.
     */
    @Override
    public void setEnabled(boolean enabled) {
        pauseButton.setEnabled(enabled);
        progress.setEnabled(enabled);
        seekEnabled = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            brightnessStart = -1;
            volumeStart = -1;
        }
        return true;
    }
}

/*
 * Plays one video, whose path, list index and resume position come from shared preferences, in a
 * full-screen activity with a controller overlay for seeking, size modes, orientation, locking, a
 * night overlay, screenshots, an in-player list and next/previous moves. onCreate reads those
 * preferences, may start a sleep timer, sets the data source through openPlayer and builds the
 * controller. Preparation waits for surfaceCreated, and onPrepared then starts playback, seeks,
 * sizes the surface and applies the stored equalizer settings. surfaceDestroyed releases the
 * player and keeps its position in savedState for the next onPrepared. Next, previous and
 * background listening write preferences, start a new activity or the foreground service, then
 * finish this one.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import app.ui.callbacks.callbacks.IndexCallback;
import app.ui.list.VideoGridAdapter;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.player.view.SettingsStore;
import app.player.view.VideoController;
import app.ui.callbacks.prefs.AppPreferences;
import app.ui.callbacks.prefs.PreferenceStore;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service.ForegroundService;
import app.video.ui.CopyPixelsListener;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.utils.MySurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives surface, prepare, completion and video-size callbacks from the platform, and index
 * changes through IndexCallback. The public getPosition, isPlaying and seekTo check for a missing
 * player, so they can be called between surfaceDestroyed and the next surfaceCreated.
 */
public class VideoPlayerActivity extends  AppCompatActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoController.VideoControllerListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, IndexCallback{
    /**
     * Which size the rotation button applies on its next press: 0 stretches the surface to the
     * display, 1 shrinks it to half the fitted size, 2 restores the fitted size and wraps back to
     * 0.
     */
    public int screenMode = 0;
    public boolean nightMode = false;
    public MySurfaceView surfaceView;
    public View loadingView;
    public ImageButton lockButton;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;
    public VideoController controller;
    /**
     * Set by onCompletion and cleared by onPrepared.
     */
    public boolean completed;
    /**
     * Either the restored instance state or a bundle built by surfaceDestroyed. When it is
     * non-null, onPrepared seeks to its "pos" instead of the stored "cur_pos".
     */
    public Bundle savedState;
    /**
     * Index into videoList, read from the "file_pos" preference.
     */
    public int filePosition;
    public String videoPath;
    public Intent serviceIntent;
    public ImageView pauseButton;
    public Timer sleepTimer;
    /**
     * Incremented once per one-second tick on the UI thread, and compared with timerLimit before
     * each increment.
     */
    public int elapsedSeconds = 0;
    /**
     * Tick count, taken from "mTimer", at which the sleep timer finishes the activity.
     */
    public int timerLimit = 0;
    public Equalizer equalizer;
    public PreferenceStore equalizerPrefs;
    public LinearLayout innerVideoListLayout;
    public VideoGridAdapter adapter;
    public RecyclerView videoRecyclerView;
    public GridLayoutManager layoutManager;
    public LinearLayout forwardBackwardLayout,backwardLayout,forwardLayout,screenshotLayout;
    public Button screenshotSaveButton,screenshotShareButton;
    public ImageView screenshotView;
    public android.graphics.Bitmap screenshot;
    /**
     * Set to this in onCreate, so anonymous listeners and timer tasks can call finish on it.
     */
    public Activity activity;
    /**
     * Parcelable list from the "videoList" intent extra. It stays null when the intent has no
     * extras, and it is passed on unchanged to the next activity or the service.
     */
    public List<RecentlyPlayedItem> videoList;
    public AppPreferences settings;

    /**
     * The screenshot button's click listener. CopyPixelsListener and PlayerResetTask reach the
     * player through its activity field.
     */
    public abstract class SnapshotClickListener implements View.OnClickListener {
        /**
         * Captures the enclosing activity when the listener is created, so helpers handed this
         * listener can reach the player's fields.
         */
        public VideoPlayerActivity activity = VideoPlayerActivity.this;
    }

    /**
     * Timer fires immediately and then every 1000 ms on its own thread. Each tick is posted to the
     * UI thread, so elapsedSeconds and finish are only touched there. The check runs before the
     * increment, so with timerLimit 60 the ticks test 0, 1 and so on, and the activity finishes on
     * the 61st tick, about 60 s after start. A limit of 0 finishes it on the first tick.
     */
    public void startSleepTimer(){
        sleepTimer = new Timer();
        sleepTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask is used here only as a Runnable for runOnUiThread; it is never
                // scheduled.
                runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        int limit = timerLimit;
                        if (limit == elapsedSeconds) {
                            // Cancelling stops further ticks, so the finish call is not repeated.
                            sleepTimer.cancel();
                            activity.finish();
                        }
                        elapsedSeconds++;
                    }
                });
            }
        }, 0,1000);
    }

    /**
     * A sleep timer still ticking when the player closes ends with it.
     */
    @Override
    public void onDestroy() {
        if (sleepTimer != null) sleepTimer.cancel();
        super.onDestroy();
    }

    /**
     * Index 1 flashes the backward overlay and any other value flashes the forward one. Each hides
     * again, together with the container, 700 ms later.
     */
    @Override
    public void onIndexChanged(int index)
    {
        if (index == 1){
            forwardBackwardLayout.setVisibility(View.VISIBLE);
           backwardLayout.setVisibility(View.VISIBLE);
           backwardLayout.setAnimation(AnimationUtils.loadAnimation(VideoPlayerActivity.this,  com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R.anim.alpha));
            // A Handler built without a Looper binds to the calling thread's Looper, so this
            // method has to run on a thread that has one, here the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    forwardBackwardLayout.setVisibility(View.GONE);
                    backwardLayout.setVisibility(View.GONE);

                }
            },700);
        }else {
            forwardBackwardLayout.setVisibility(View.VISIBLE);
            forwardLayout.setVisibility(View.VISIBLE);
            forwardLayout.setAnimation(AnimationUtils.loadAnimation(VideoPlayerActivity.this,  R.anim.alpha));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    forwardBackwardLayout.setVisibility(View.GONE);
                    forwardLayout.setVisibility(View.GONE);

                }
            },700);
        }
    }

    /**
     * Called on every click of the list icon, so each open builds a fresh single-column layout
     * manager and adapter over videoList. The adapter also gets the stored "path" string and a
     * "player" tag.
     */
    public void loadVideos(View view) {
        videoRecyclerView = view.findViewById(R.id.video_RecyclerView);
        layoutManager = new GridLayoutManager(this, 1);
        adapter = new VideoGridAdapter(this, videoList, settings.preferences != null ? settings.preferences.getString("path", "") : "","player");
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the play icon once playback ends. This relies on pauseButton, which is assigned at the
     * end of onCreate.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        Log.d("adadasdas","Completed");
        pauseButton.setImageResource( R.drawable.ic_media_play);
    }

    /**
     * The activity consumes no touches itself. Taps reach the surface's own listener, which shows
     * the controls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Refits the surface for the new display size. adjustVideoSize reads the player's video size,
     * so a player must exist at this point.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustVideoSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and the full-screen and
        // keep-screen-on flags apply for the life of the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // A restored bundle makes onPrepared resume from its "pos". On a fresh start savedState is
        // null and "cur_pos" is used instead.
        if (savedInstanceState != null) {
            this.savedState = savedInstanceState;
        } else {
            savedState = null;
        }
        setContentView( R.layout.activity_video_player);
        getSupportActionBar().hide();
        forwardBackwardLayout = (LinearLayout)findViewById(R.id.forwardBackwardAnimationLayout);
        backwardLayout = (LinearLayout)findViewById(R.id.backwardAnimationLayout);
        forwardLayout = (LinearLayout)findViewById(R.id.forwardAnimationLayout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoList = extras.getParcelableArrayList("videoList");
        }

        screenshotLayout = (LinearLayout)findViewById(R.id.screenshotHolderLayout);
        screenshotSaveButton = (Button)findViewById(R.id.screenshotSaveBtn);
        screenshotShareButton = (Button)findViewById(R.id.screenshotShareBtn);
        screenshotView = (ImageView)findViewById(R.id.screenshotHolder);

        // Stops a background playback service that is still running, so audio does not play from
        // both at once, and clears its shared playing flag.
        serviceIntent = new Intent(VideoPlayerActivity.this, ForegroundService.class);
        if (ForegroundService.playing) {
            stopService(serviceIntent);
            ForegroundService.playing = false;
        }
        activity = this;
        settings = AppPreferences.getInstance(this);
        // The "screen" value is written by the landscape button, so the last orientation chosen is
        // reused on the next launch.
        boolean landscape = settings.preferences != null ? settings.preferences.getBoolean("screen", false) : false;//this method gets screen rotation information
        if (landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (!landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        surfaceView = (MySurfaceView)findViewById(R.id.videoSurface);
        loadingView = findViewById(R.id.loading);
        lockButton = findViewById(R.id.lock_unlock);
        lockButton.setVisibility(View.GONE);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        loadingView.setVisibility(View.VISIBLE);

        // "file_pos" is the list index and "cur_pos" the resume position in milliseconds. Both are
        // written by the next/previous and background-listen buttons.
        filePosition = settings.preferences != null ? settings.preferences.getInt("file_pos",0) : 0;
        int position = settings.preferences != null ? settings.preferences.getInt("cur_pos",0) : 0;
        Log.d("newfilepos",String.valueOf(filePosition));
        videoPath = settings.preferences != null ? settings.preferences.getString("songPath","") : "";

        // The sleep timer starts before the player is set up. A failing data source therefore
        // still leaves the timer running.
        boolean switchStatus = settings.preferences != null ? settings.preferences.getBoolean("switch",false) : false;
        if (switchStatus){
            // Limit in ticks of one second, compared for equality with elapsedSeconds.
            timerLimit = settings.preferences != null ? settings.preferences.getInt("mTimer",0) : 0;
            startSleepTimer();
        }
        // The player gets its data source now, but it is only prepared once surfaceCreated
        // attaches the display.
        openPlayer();

        // Any touch on the surface shows the controls. Returning false leaves the event
        // unconsumed.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                controller.showControls(0);
                return false;
            }
        });

        // The builder passes the surface, its container and the icons to the controller. The
        // buttons looked up below live in the controller's root view.
        VideoController.VideoControllerBuilder builder=new VideoController.VideoControllerBuilder(this,this);
        builder.surfaceView = this.surfaceView;
        builder.showSideButtons = true;
        builder.showBottomBar = true;
        builder.showTopBar = true;
        builder.topBackDrawable = R.drawable.video_top_back;
        builder.pauseDrawable = R.drawable.ic_media_pause;
        builder.playDrawable = R.drawable.ic_media_play;
        builder.shrinkDrawable = R.drawable.ic_media_fullscreen_shrink;
        builder.stretchDrawable = R.drawable.ic_media_fullscreen_stretch;
        builder.stretchIconDrawable = R.drawable.ic_stretch;
        builder.rotationDrawable = R.drawable.ic_rotation;
        builder.videoSurfaceContainer = (FrameLayout)findViewById(R.id.videoSurfaceContainer);
        controller=new VideoController(builder);

        View v = controller.getRootView();
        ImageView rotationButton = (ImageView)v.findViewById(R.id.bottom_rotation);
        final ImageView finalRotationButton = rotationButton;
        // Cycles through three surface sizes. For example, on a 1080x1920 portrait display with a
        // 1920x1080 video, mode 1 finds videoRatio 1.778 greater than screenRatio 0.5625 and sets
        // width 1080/2 = 540 and height (int)(1080/1.778)/2 = 607/2 = 303.
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (screenMode == 0){
                    // Mode 0 sets the surface to the full display size regardless of the video's
                    // aspect ratio.
                    int width = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                    int height = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getHeight();



                    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

                        lp.height = height;
                        lp.width = width;

                    surfaceView.setLayoutParams(lp);
                    screenMode++;
                    finalRotationButton.setImageResource(R.drawable.ic_100);
                }else if (screenMode == 1){
                    // Needs a prepared player whose video height is known.
                    float videoRatio = (float)mediaPlayer.getVideoWidth() / (float)mediaPlayer.getVideoHeight();


                    int width = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                    int height = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getHeight();

                    float screenRatio = (float)width /(float)height;

                    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

                    //Compare ratios of width and height
                    if (videoRatio > screenRatio) {
                        lp.width = width/2;
                        lp.height = (int) ((float) width / videoRatio)/2;
                    }else {
                        lp.width = (int)(videoRatio * (float)height)/2;
                        lp.height = height/2;
                    }

                    surfaceView.setLayoutParams(lp);
                    screenMode++;
                    finalRotationButton.setImageResource(R.drawable.ic_fit_screen);
                }else if (screenMode == 2){
                    // Mode 2 returns to the aspect-preserving full fit.
                    adjustVideoSize();
                    screenMode = 0;
                    finalRotationButton.setImageResource(R.drawable.ic_stretch);
                }
            }
        });

        ImageButton landscapeButton = (ImageButton)v.findViewById(R.id.scrn_rot_btn);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Requests the opposite orientation and records it in "screen". commit writes
                // synchronously, so a later onCreate reads the new value.
                final WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
                final Display display = manager != null ? manager.getDefaultDisplay() : null;
                final int rotation = display.getOrientation();

                switch (rotation) {
                    case Surface.ROTATION_90:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Surface.ROTATION_180:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                }

                // isLandscape compares the requested orientation, not the physical one, so an
                // unspecified request counts as portrait and this branch switches to landscape.
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putBoolean("screen",false);
                    editor.commit();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putBoolean("screen",true);
                    editor.commit();
                }
            }
        });

        // Locking hides the whole controller and shows only the floating unlock button, which
        // reverses this.
        ImageView lockScreenButton = (ImageView)v.findViewById(R.id.lock_scrn);
        lockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(VideoPlayerActivity.this,"Lock",Toast.LENGTH_SHORT).show();
                controller.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.GONE);
            }
        });

        // Sets "audio_status", stores the current position as "cur_pos", and if the service is not
        // already playing, starts it with the position, file index and list read back from
        // preferences. The activity finishes in either case, and surfaceDestroyed then releases
        // the player.
        ImageButton backgroundListenButton = (ImageButton)v.findViewById(R.id.headphones_btn);
        backgroundListenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("audio_status",true);
                editor.commit();

                int position = mediaPlayer.getCurrentPosition();
                SharedPreferences.Editor positionEditor = settings.preferences.edit();
                positionEditor.putInt("cur_pos", position);
                positionEditor.commit();
                serviceIntent = new Intent(VideoPlayerActivity.this, ForegroundService.class);
                if (!ForegroundService.playing) {
                    serviceIntent.setAction("com.marothiatechs.foregroundservice.action.startforeground");
                    ForegroundService.playing = true;
                    int currentPosition = settings.preferences != null ? settings.preferences.getInt("cur_pos",0) : 0;
                    int currentFilePosition = settings.preferences != null ? settings.preferences.getInt("file_pos",0) : 0;
                    Bundle extras = new Bundle();
                    extras.putInt("cur_pos",currentPosition);
                    extras.putInt("cur_file",currentFilePosition);
                    extras.putParcelableArrayList("videoList", (ArrayList<? extends Parcelable>) videoList);
                    serviceIntent.putExtras(extras);
                    startService(serviceIntent);
                }
                finish();
            }
        });

        // Toggles a view over the video and the moon icon. nightMode records which state is
        // showing.
        final ImageView nightButton = (ImageView)v.findViewById(R.id.night_btn);
        nightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View nightView = findViewById(R.id.night_view);
                if (!nightMode){
                    nightMode = true;
                    nightView.setVisibility(View.VISIBLE);
                    nightButton.setImageResource(R.drawable.blue_moon);
                }else {
                    nightMode = false;
                    nightView.setVisibility(View.GONE);
                    nightButton.setImageResource(R.drawable.normal_moon);
                }
            }
        });

        // Each click allocates a bitmap the size of the surface and copies the surface's pixels
        // into it on a new handler thread. CopyPixelsListener receives this listener, and through
        // it the activity, plus the thread. The save and share listeners are replaced on every
        // click and read the screenshot field, so they act on the latest capture.
        ImageView screenshotBtn = (ImageView)v.findViewById(R.id.screenshotBtn);
        screenshotBtn.setOnClickListener(new SnapshotClickListener() {
            @Override
            public void onClick(View view) {
                screenshot = Bitmap.createBitmap(surfaceView.getWidth(),surfaceView.getHeight(),Bitmap.Config.ARGB_8888);

                //Create a new HandlerThread and get a handler for it
                final HandlerThread handlerThread = new HandlerThread("PixelCopier");
                handlerThread.start();

                PixelCopy.request(surfaceView,screenshot, new CopyPixelsListener(this,handlerThread),new Handler(handlerThread.getLooper()));
                screenshotSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        screenshotLayout.setVisibility(View.GONE);
                        controller.setEnabled(true);
                        // Inserts the bitmap into the shared image store with the title "title".
                        // The returned content path becomes the stream of the send intent.
                        String path = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), screenshot, "title", null);
                        Uri uri = Uri.parse(path);

                        Intent shareScrn = new Intent(Intent.ACTION_SEND);
                        shareScrn.setType("image/jpg");
                        shareScrn.putExtra(Intent.EXTRA_STREAM, uri);
                        shareScrn.putExtra(Intent.EXTRA_TEXT,"");
                        controller.setVisibility(View.VISIBLE);
                    }
                });
                screenshotShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        screenshotLayout.setVisibility(View.GONE);
                        controller.setEnabled(true);
                        controller.setVisibility(View.VISIBLE);
                        // Inserts the image, then offers it through a system chooser with a fixed
                        // text.
                        String path = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), screenshot, "title", null);
                        Uri uri = Uri.parse(path);

                        Intent shareScrn = new Intent(Intent.ACTION_SEND);
                        shareScrn.setType("image/jpg");
                        shareScrn.putExtra(Intent.EXTRA_STREAM, uri);
                        shareScrn.putExtra(Intent.EXTRA_TEXT,"This Screenshot is sent from HD Video Player");
                        startActivity(Intent.createChooser(shareScrn, "Share using"));
                    }
                });

            }
        });

        // VideoController.innerVideoListVisible is a static flag that tracks whether the panel is
        // open. Opening the panel disables the controller and loads the list; tapping the panel
        // hides it, re-enables the controller and shows the controls.
        ImageView innerVideoListIcon = (ImageView)v.findViewById(R.id.innerVideoListIcon);
        innerVideoListLayout = (LinearLayout) v.findViewById(R.id.innerVideoListHolderLayout);
       innerVideoListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                innerVideoListLayout.setAnimation( AnimationUtils.loadAnimation(VideoPlayerActivity.this, R.anim.fade_transition_right_to_left_animations));
                innerVideoListLayout.setVisibility(View.GONE);
                VideoController.innerVideoListVisible = false;
                controller.setEnabled(true);
                controller.showControls(0);
            }
        });
        innerVideoListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                innerVideoListLayout.setVisibility(View.VISIBLE);
                VideoController.innerVideoListVisible = true;
                innerVideoListLayout.setAnimation(AnimationUtils.loadAnimation(VideoPlayerActivity.this,R.anim.fade_transition_left_to_right_animation));
                controller.setEnabled(false);
                loadVideos(v);
            }
        });

        // The back button only finishes the activity. onDestroy cancels any sleep timer.
        ImageButton backButton = (ImageButton)v.findViewById(R.id.palyer_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // Moves to the next item while it stays below the stored "count". With count 5, file_pos 3
        // becomes 4 and proceeds, while file_pos 4 becomes 5 and shows the toast. videoList.get
        // needs count to be no larger than the list's size.
        ImageView nextButton = (ImageView)v.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int filePosition = settings.preferences != null ? settings.preferences.getInt("file_pos", 0) : 0;
                filePosition += 1;
                int count = settings.preferences != null ? settings.preferences.getInt("count", 0) : 0;
                if (filePosition < count) {
                    Intent videoIntent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("videoList", (ArrayList<? extends Parcelable>) videoList);
                    filePosition = settings.preferences != null ? settings.preferences.getInt("file_pos", 0) : 0;
                    filePosition += 1;
                    // The new path is taken from the item's artist field and the name from its
                    // title. All commits finish before startActivity, so the new instance's
                    // onCreate reads the new values.
                    String songPath = videoList.get(filePosition).artist;
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putString("songPath",songPath);
                    editor.putString("songName",videoList.get(filePosition).title);
                    editor.commit();
                    SharedPreferences.Editor editors = settings.preferences.edit();
                    editors.putInt("file_pos",filePosition);
                    editors.commit();
                    SharedPreferences.Editor edit = settings.preferences.edit();
                    edit.putInt("cur_pos",0);
                    edit.commit();
                    Log.d("newfilepos", String.valueOf(filePosition) + "  new");
                    videoIntent.putExtras(extras);
                    startActivity(videoIntent);
                    // Copies the stored recently played list and appends the new item. An item
                    // already present is added again.
                    ArrayList<RecentlyPlayedItem> newRecentlyPlayed = new ArrayList<>();
                    if (SettingsStore.instance.getRecentlyPlayed() != null) {
                        for (RecentlyPlayedItem item : SettingsStore.instance.getRecentlyPlayed()) {
                            newRecentlyPlayed.add(item);
                        }
                    }
                    RecentlyPlayedItem testItemFirst = videoList.get(filePosition);
                    newRecentlyPlayed.add(testItemFirst);
                    SettingsStore.instance.saveRecentlyPlayed(newRecentlyPlayed);
                 activity.finish();
                } else {
                    Toast toast = Toast.makeText(VideoPlayerActivity.this, "No More Vid Files", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        // Mirrors the next button, stepping the index down by one. It is guarded by file_pos > 0,
        // so index 0 shows the toast.
        ImageView prevButton = (ImageView)v.findViewById(R.id.pre_btn);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int filePosition = settings.preferences != null ? settings.preferences.getInt("file_pos", 0) : 0;
                if (filePosition > 0) {
                    Intent videoIntent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("videoList", (ArrayList<? extends Parcelable>) videoList);
                    filePosition = settings.preferences != null ? settings.preferences.getInt("file_pos", 0) : 0;
                    filePosition -= 1;
                    String songPath = videoList.get(filePosition).artist;
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putString("songPath",songPath);
                    editor.putString("songName",videoList.get(filePosition).title);
                    editor.commit();
                    SharedPreferences.Editor editors = settings.preferences.edit();
                    editors.putInt("file_pos",filePosition);
                    editors.commit();
                    SharedPreferences.Editor edit = settings.preferences.edit();
                    edit.putInt("cur_pos",0);
                    edit.commit();
                    Log.d("newfilepos", String.valueOf(filePosition) + "  new");
                    videoIntent.putExtras(extras);
                    startActivity(videoIntent);
                    ArrayList<RecentlyPlayedItem> newRecentlyPlayed = new ArrayList<>();
                    if (SettingsStore.instance.getRecentlyPlayed() != null) {
                        for (RecentlyPlayedItem item : SettingsStore.instance.getRecentlyPlayed()) {
                            newRecentlyPlayed.add(item);
                        }
                    }
                    RecentlyPlayedItem testItemFirst = videoList.get(filePosition);
                    newRecentlyPlayed.add(testItemFirst);
                    SettingsStore.instance.saveRecentlyPlayed(newRecentlyPlayed);
                    activity.finish();
                } else {
                    Toast toast = Toast.makeText(VideoPlayerActivity.this, "No More Files In Backward Position", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // The title shown is the stored "songName", which the next/previous buttons update before
        // relaunching.
        pauseButton = (ImageView) v.findViewById(R.id.bottom_pause);
        ((TextView)v.findViewById(R.id.top_title)).setText(settings.preferences != null ? settings.preferences.getString("songName","") : "");
    }

    /**
     * Sets up a player on videoPath, in onCreate and again in surfaceCreated once surfaceDestroyed
     * has released the last one. Only the data source is set here. prepareAsync waits for
     * surfaceCreated, because the display has to be attached first.
     */
    public void openPlayer() {
        mediaPlayer = new MediaPlayer();
        // Size-change events reach onVideoSizeChanged, which does nothing, so sizing happens only
        // in adjustVideoSize and the rotation button.
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {

            // The exceptions are only logged and the loading view stays visible.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.d("gettingpath",videoPath);
            mediaPlayer.setDataSource(this, Uri.parse(videoPath));
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        // Publishes the new player's audio session id as "sessionId". It is written before
        // preparation, since the id exists once the player is created.
        SharedPreferences.Editor sessionEditor = settings.preferences.edit();
        sessionEditor.putInt("sessionId", mediaPlayer.getAudioSessionId());
        sessionEditor.commit();
        sessionEditor.apply();
    }

    /**
     * Starts playback, then seeks. The position comes from savedState's "pos" when present,
     * otherwise from "cur_pos"; getInt gives 0 for a missing key. For example, a surface destroyed
     * at 42000 ms leaves "pos" 42000, and the next onPrepared seeks there.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        if (savedState != null) {
            mediaPlayer.start();
            mediaPlayer.seekTo(savedState.getInt("pos"));
            adjustVideoSize();
            completed = false;
        } else {
            mediaPlayer.start();
            int position = settings.preferences != null ? settings.preferences.getInt("cur_pos", 0) : 0;
            mediaPlayer.seekTo(position);
            adjustVideoSize();
            completed = false;
        }


        int audioSessionId = mediaPlayer.getAudioSessionId();

        if (PreferenceStore.instance == null)
            PreferenceStore.instance = new PreferenceStore();
        // Sets up the shared PreferenceStore instance and its static preferences and editor on the
        // "equalizerPreference" file before they are read below.
        equalizerPrefs = PreferenceStore.instance;

        PreferenceStore.preferences = getSharedPreferences
                ("equalizerPreference",MODE_PRIVATE);
        PreferenceStore.editor = PreferenceStore.preferences.edit();


        // Creates an enabled Equalizer with priority 1000 on this player's audio session.
        // surfaceDestroyed releases it again.
        equalizer = new Equalizer(1000, audioSessionId);
        equalizer.setEnabled(true);
        int position = PreferenceStore.preferences.getInt("position", 0);
        //get the type of the equalizer settings
        if (position == 0) {//if position is 0 ie its custom we gotta set the bands positions ourselves
            for (short i = 0; i < equalizer.getNumberOfBands(); i++) {

                // "seek_" + i holds band i's level offset from the range's lower bound. For
                // example, with a range starting at -1500 mB, a stored 1500 becomes 0 mB and a
                // stored 2000 becomes 500 mB.
                int centerFreq = PreferenceStore.preferences.getInt("seek_" + i, 1500);
                //stored level of band i, 1500 when nothing was saved

                short zeroVal = equalizer.getBandLevelRange()[0];//get the negetive val
                Log.i("seek_" + i + "", ":" + centerFreq + "");
                if (centerFreq != 1500) {//if the val is not 1500 ie the default
                    equalizer.setBandLevel(i, (short) (centerFreq + zeroVal));  // correct value = app returned value + zeroVale
                } else {
                    equalizer.setBandLevel(i, (short) (centerFreq + zeroVal));
                }

            }
        } else {
            // Stored positions above 0 map to presets one lower, so position 1 selects preset 0.
            equalizer.usePreset((short) (position - 1));
            //else we just set  the presset values other than position 0
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }


    /**
     * "pos" is written only when the duration is positive. Otherwise the restored bundle lacks it,
     * and onPrepared seeks to 0 rather than to "cur_pos". Once surfaceDestroyed has released the
     * player, the "pos" that it kept is written.
     */
    @Override
    public void onSaveInstanceState(Bundle toSave) {
        super.onSaveInstanceState(toSave);
        if (mediaPlayer == null)
            toSave.putInt("pos", savedState.getInt("pos"));
        else if (mediaPlayer.getDuration() > 0)
            toSave.putInt("pos", mediaPlayer.getCurrentPosition());
    }

    /**
     * setDisplay must precede preparation. onPrepared arrives asynchronously afterwards. A player
     * released by surfaceDestroyed is set up again first. A player whose data source failed can't
     * be prepared, and the loading view stays up.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer == null)
            openPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Surface size changes are not acted on here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    /**
     * Keeps the position as a saved "pos", then resets, releases and drops the player and its
     * equalizer, which onPrepared makes anew. Until surfaceCreated sets up a new one,
     * getPosition, isPlaying and seekTo return their defaults.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The equalizer is bound to the player's audio session, so it is released together with
        // the player.
        if (equalizer != null) equalizer.release();
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            savedState = new Bundle();
            savedState.putInt("pos", mediaPlayer2.getCurrentPosition());
            // reset returns the player to its idle state before release frees it. Clearing the
            // field lets surfaceCreated know it has to call openPlayer again.
            mediaPlayer2.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Milliseconds into the current video, or 0 when no player exists.
     */
    public int getPosition() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Compares only the requested orientation, so any other request, including unspecified, counts
     * as not landscape.
     */
    public boolean isLandscape() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * False while no player exists.
     */
    public boolean isPlaying() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.isPlaying();
        }
        return false;
    }

    /**
     * Ignored while no player exists. The time is in milliseconds.
     */
    public void seekTo(int time) {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.seekTo(time);
        }
    }

    /**
     * Fits the video inside the display and keeps its aspect ratio, filling the dimension whose
     * ratio limits it. With a 1080x1920 display and a 1920x1080 video, 1.778 > 0.5625 gives
     * 1080x607. A 1920x1080 display with a 1280x720 video has equal ratios and takes the else
     * branch, giving 1920x1080. Float division means a zero video height gives Infinity or NaN
     * instead of throwing.
     */
    public final void adjustVideoSize() {
        float videoRatio = (float)mediaPlayer.getVideoWidth() / (float)mediaPlayer.getVideoHeight();


        int width = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        int height = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay().getHeight();

        float screenRatio = (float)width /(float)height;

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

        //Compare ratios of width and height
        if (videoRatio > screenRatio) {
            lp.width = width;
            lp.height = (int) ((float) width / videoRatio);
        }else {
            lp.width = (int)(videoRatio * (float)height);
            lp.height = height;
        }
        surfaceView.setLayoutParams(lp);
    }

    /**
     * Size changes are ignored. The surface keeps the size set in onPrepared until a configuration
     * change or the rotation button.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }
}

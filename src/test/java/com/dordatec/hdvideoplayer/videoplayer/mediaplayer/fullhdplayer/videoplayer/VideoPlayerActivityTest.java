/*
 * Robolectric tests that run the video player activity through its lifecycle using three empty
 * files and no real media decoding. prepare resets the shared singletons, registers each file with
 * ShadowMediaPlayer as 60 s of media and seeds the preferences so the second file at 2000 ms is
 * current. start launches the activity with the list, sets the fake video size to 1920x1080,
 * delivers surfaceCreated and drains the main looper. Each test then clicks controller views,
 * advances the looper clock with idle, and checks views, preferences, toasts and started intents.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.player.view.SettingsStore;
import app.player.view.VideoController;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;
import app.ui.callbacks.prefs.PreferenceStore;
import app.ui.list.VideoGridAdapter;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import testsupport.MediaRows;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerActivityTest {
    /**
     * Gives each test a fresh directory for the fake video files, removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static but reassigned in setUp, so every test starts from the three freshly prepared items.
     */
    static ArrayList<RecentlyPlayedItem> videos;
    ActivityController<VideoPlayerActivity> player;
    VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        videos = prepare(tmp.getRoot());
    }

    /** Three real 60 s videos in dir; the player is set to the second, 2 s in. */
    public static ArrayList<RecentlyPlayedItem> prepare(File dir) throws Exception {
        // Cleared so this test builds new instances from the current test application instead of
        // reusing ones made in an earlier test, along with the inner-list flag.
        AppPreferences.instance = null;
        SettingsStore.instance = null;
        PreferenceStore.instance = null;
        VideoController.innerVideoListVisible = false;
        SettingsStore.init(RuntimeEnvironment.getApplication());
        ArrayList<RecentlyPlayedItem> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The files stay empty; the shadow player never reads them and serves the media info
            // registered for each path.
            File file = new File(dir, "v" + i + ".mp4");
            file.createNewFile();
            list.add(new RecentlyPlayedItem(i, "v" + i, file.getPath(), "01:00"));
            // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so preparing
            // completes as soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // commit is synchronous, so the activity sees path of item 1, file_pos 1, count 3 and
        // cur_pos 2000 as soon as it is created.
        prefs().edit().putString("songPath", list.get(1).artist).putInt("file_pos", 1).putInt("count", 3).putInt("cur_pos", 2000).commit();
        return list;
    }

    static SharedPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /** Starts the player on the list and creates its surface; the video is 1920x1080. */
    public static ActivityController<VideoPlayerActivity> start(ArrayList<RecentlyPlayedItem> list, android.os.Bundle saved) {
        // The activity gets its playlist only from the "videoList" extra; the current item comes
        // from the seeded preferences.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putParcelableArrayListExtra("videoList", list));
        // The saved bundle goes to both create and postCreate; null means a fresh start.
        controller.create(saved).start().postCreate(saved).resume().visible();
        VideoPlayerActivity activity = controller.get();
        // Written into the shadow by reflection so the player reports a 1920x1080 video, which the
        // activity uses to size the surface.
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoWidth", 1920);
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoHeight", 1080);
        // The surface callback is called by hand so the activity gets its holder at this point in
        // the sequence.
        activity.surfaceCreated(activity.surfaceHolder);
        // Runs the tasks already due, such as the zero-delay prepare, without moving the clock.
        idle(0);
        return controller;
    }

    public static void idle(long ms) {
        // Moves the paused main looper clock forward by ms and runs every task due by then; the
        // shadow player's position advances with the same clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void start() {
        player = start(videos, null);
        activity = player.get();
    }

    void click(int id) {
        // Buttons are looked up through the controller's root view so ids outside the controller
        // itself are found too.
        activity.controller.getRootView().findViewById(id).performClick();
    }

    int icon(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(((ImageView) activity.controller.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsFromCurPosFittedWithEqualizerAndSession() {
        // The stored seek value is an offset above the lowest level of getBandLevelRange, as the
        // assertion on band 0 below shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("equalizerPreference", 0).edit().putInt("seek_0", 2000).commit();
        start();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // The activity publishes the player's audio session id under "sessionId".
        assertEquals(activity.mediaPlayer.getAudioSessionId(), prefs().getInt("sessionId", -1));
        assertEquals(2000 + activity.equalizer.getBandLevelRange()[0], activity.equalizer.getBandLevel((short) 0));
        Display display = activity.getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = activity.surfaceView.getLayoutParams();
        assertEquals(display.getWidth(), lp.width);
        // Fit mode keeps the 16:9 ratio; for a 480 px wide display the height is 480 / 1.777… =
        // 270.
        assertEquals((int) (display.getWidth() / (1920f / 1080f)), lp.height);

        // A restart resumes from the saved position, not from "cur_pos".
        idle(1500);
        android.os.Bundle saved = new android.os.Bundle();
        player.saveInstanceState(saved);
        assertEquals(3500, saved.getInt("pos"));
        // A second controller built with the saved bundle seeks to "pos" (3500), not to the 2000
        // in "cur_pos".
        VideoPlayerActivity restarted = start(videos, saved).get();
        assertEquals(3500, restarted.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void homeAndBackGoOnWithTheSameVideo() {
        start();
        idle(1500);
        // Home: the host destroys the surface, then saves the state.
        player.pause();
        activity.surfaceDestroyed(activity.surfaceHolder);
        player.stop();
        android.os.Bundle saved = new android.os.Bundle();
        player.saveInstanceState(saved);
        assertEquals(3500, saved.getInt("pos"));
        // Meanwhile a player that covered it stored its own video.
        prefs().edit().putString("songPath", videos.get(2).artist).commit();
        // restart drives onRestart before start and resume; the surface must then be delivered
        // again by hand.
        player.restart().start().resume();
        activity.surfaceCreated(activity.surfaceHolder);
        idle(0);
        assertEquals(DataSource.toDataSource(videos.get(1).artist), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(3500, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void aFileThatCantBeOpenedKeepsTheLoadingView() {
        // Setting the data source of the second file now throws IOException, so playback never
        // prepares.
        ShadowMediaPlayer.addException(DataSource.toDataSource(videos.get(1).artist), new java.io.IOException("deleted"));
        // Calls in a wrong state throw, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        start();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
    }

    @Test
    public void lockNightOrientationResizeAndBack() {
        start();
        // Locking hides the controller and shows only the unlock button; tapping that button
        // reverses both.
        click(R.id.lock_scrn);
        assertEquals(View.GONE, activity.controller.getVisibility());
        assertEquals(View.VISIBLE, activity.lockButton.getVisibility());
        activity.lockButton.performClick();
        assertEquals(View.VISIBLE, activity.controller.getVisibility());
        assertEquals(View.GONE, activity.lockButton.getVisibility());

        click(R.id.night_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.night_view).getVisibility());
        assertEquals(R.drawable.blue_moon, icon(R.id.night_btn));
        click(R.id.night_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.night_view).getVisibility());
        assertEquals(R.drawable.normal_moon, icon(R.id.night_btn));

        click(R.id.scrn_rot_btn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The rotation choice is also stored as "screen" in the preferences.
        assertTrue(prefs().getBoolean("screen", false));

        Display display = activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth(), h = display.getHeight();
        // lp is taken once and read after each click, so the assertions rely on the activity
        // changing this same LayoutParams object.
        ViewGroup.LayoutParams lp = activity.surfaceView.getLayoutParams();
        assertEquals(R.drawable.ic_stretch, icon(R.id.bottom_rotation));
        // Three clicks cycle through full display size, half the fitted size and the fitted size,
        // the icon changing after each.
        click(R.id.bottom_rotation);
        assertEquals(w + "x" + h, lp.width + "x" + lp.height);
        assertEquals(R.drawable.ic_100, icon(R.id.bottom_rotation));
        click(R.id.bottom_rotation);
        // For w = 480 this is 270, so the middle step is 240x135 and the last is 480x270.
        int fitHeight = (int) (w / (1920f / 1080f));
        assertEquals(w / 2 + "x" + fitHeight / 2, lp.width + "x" + lp.height);
        assertEquals(R.drawable.ic_fit_screen, icon(R.id.bottom_rotation));
        click(R.id.bottom_rotation);
        assertEquals(w + "x" + fitHeight, lp.width + "x" + lp.height);
        assertEquals(R.drawable.ic_stretch, icon(R.id.bottom_rotation));

        click(R.id.palyer_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousStepFilePosWithToastsAtTheEnds() {
        start();
        // From file_pos 1 of 3, next records the third file in preferences and recently played,
        // starts a new player with the full list and finishes this one.
        click(R.id.next_btn);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getParcelableArrayListExtra("videoList").size());
        assertEquals(2, prefs().getInt("file_pos", -1));
        assertEquals(videos.get(2).artist, prefs().getString("songPath", ""));
        assertEquals("v2", prefs().getString("songName", ""));
        ArrayList<RecentlyPlayedItem> recent = SettingsStore.instance.getRecentlyPlayed();
        assertEquals(videos.get(2).artist, recent.get(recent.size() - 1).artist);
        assertTrue(activity.isFinishing());

        // The preferences now hold file_pos 2, the last of count 3, so next only shows a toast and
        // the activity stays open.
        start();
        click(R.id.next_btn);
        assertEquals("No More Vid Files", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // At file_pos 0 previous has nothing before it and only toasts.
        prefs().edit().putInt("file_pos", 0).commit();
        start();
        click(R.id.pre_btn);
        assertEquals("No More Files In Backward Position", ShadowToast.getTextOfLatestToast());
        // Changed on the running activity, so the click reads file_pos from preferences when
        // pressed; stepping back to 1 also resets cur_pos to 0.
        prefs().edit().putInt("file_pos", 2).commit();
        click(R.id.pre_btn);
        assertEquals(1, prefs().getInt("file_pos", -1));
        assertEquals(videos.get(1).artist, prefs().getString("songPath", ""));
        assertEquals("v1", prefs().getString("songName", ""));
        assertEquals(0, prefs().getInt("cur_pos", -1));
    }

    @Test
    public void innerListOpensCurrentListAndKeepsBarsUntilClosed() {
        start();
        VideoController controller = activity.controller;
        // Controls are shown first so the test can check they stay up while the list is open.
        controller.showControls(0);
        click(R.id.innerVideoListIcon);
        assertEquals(View.VISIBLE, activity.innerVideoListLayout.getVisibility());
        // The controller is disabled while the inner list covers the player.
        assertFalse(controller.isEnabled());
        VideoGridAdapter adapter = (VideoGridAdapter) activity.videoRecyclerView.getAdapter();
        assertEquals("player", adapter.screenType);
        assertEquals(3, adapter.getItemCount());
        // Lets the RecyclerView lay out its rows before their widths are measured.
        idle(0);
        // Robolectric's screen is 320dp wide, and the list takes half of it.
        VideoGridAdapter.VideoGridViewHolder row = (VideoGridAdapter.VideoGridViewHolder) activity.videoRecyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(row.title.getWidth() > 0 && row.duration.getWidth() > 0);
        // After 5 s with the list still open the controls remain attached.
        idle(5000);
        assertNotNull(controller.getParent());

        // Tapping the list's layout closes it, clears the shared flag and re-enables the
        // controller.
        activity.innerVideoListLayout.performClick();
        assertEquals(View.GONE, activity.innerVideoListLayout.getVisibility());
        assertFalse(VideoController.innerVideoListVisible);
        assertTrue(controller.isEnabled());
        idle(4000);
        // Within 4 s of closing, the controller's hide timeout has run and it has been detached.
        assertNull(controller.getParent());
    }

    /** A media store that keeps what is inserted into it. */
    public static class Images extends MediaRows {
        static ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copied because the caller may reuse its ContentValues; the static field lets the
            // test read it after the save.
            inserted = new ContentValues(values);
            // The fixed URI is the one the test registers an output stream for and expects in the
            // share intent.
            return Uri.parse("content://media/external/images/media/1");
        }
    }

    @Test
    public void screenshotShowsFramePausesThenSavesAndShares() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // Registered under the "media" authority so the activity's media store insert reaches
        // Images.
        Robolectric.buildContentProvider(Images.class).create(info);
        // Static state survives between tests, so it is cleared before this run.
        Images.inserted = null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        start();
        // Bytes the activity writes to the inserted URI land in jpeg, so the test can check an
        // image was written.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), jpeg);
        click(R.id.screenshotBtn);
        // The capture completes asynchronously, so the loop sleeps in real time and drains the
        // looper, up to 200 rounds of 10 ms.
        for (int i = 0; i < 200 && activity.screenshotLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(View.VISIBLE, activity.screenshotLayout.getVisibility());
        assertSame(activity.screenshot, ((BitmapDrawable) activity.screenshotView.getDrawable()).getBitmap());
        // Showing the screenshot pauses playback, hides the controller and sets the pause button
        // to the play icon.
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.controller.getVisibility());
        assertEquals(R.drawable.ic_media_play, icon(R.id.bottom_pause));

        activity.screenshotSaveButton.performClick();
        // The saved image is named "title" and its bytes are written through the registered
        // stream.
        assertEquals("title", Images.inserted.getAsString("_display_name"));
        assertTrue(jpeg.size() > 0);
        assertEquals(View.GONE, activity.screenshotLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.controller.getVisibility());
        assertTrue(activity.controller.isEnabled());

        // Sharing wraps an ACTION_SEND intent in a chooser with the inserted image URI as
        // EXTRA_STREAM.
        activity.screenshotShareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void sleepTimerFinishesAfterItsSeconds() throws Exception {
        // "switch" turns the sleep timer on and "mTimer" sets it to 1.
        prefs().edit().putBoolean("switch", true).putInt("mTimer", 1).commit();
        long begin = System.currentTimeMillis();
        start();
        // The timer runs on wall-clock time, so the loop sleeps for real and drains the looper,
        // giving up after 5 s.
        while (!activity.isFinishing() && System.currentTimeMillis() - begin < 5000) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(activity.isFinishing());
        // The 800 ms lower bound shows the finish waited about the one second set, with some
        // slack.
        assertTrue(System.currentTimeMillis() - begin >= 800);
    }
}

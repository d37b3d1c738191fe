/*
 * Tests the background playback service that the video player hands off to. setUp registers media
 * rows, with a video from another folder first, prepares the folder's videos and stores that
 * folder as the last one used. listenInBackground starts the player, presses its headphones button
 * and starts ForegroundService with the intent the player sent. The service's static mediaPlayer
 * and playing fields are shared with the tests, so tearDown resets them after every test. The
 * tests check the notification's title, play icon and tap target, the play, next and close
 * actions, a source that fails to open, a start with no extras, and that opening a video stops the
 * service.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;

import app.ui.callbacks.model.RecentlyPlayedItem;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivityTest;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;
import testsupport.MediaRows;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForegroundServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    ArrayList<RecentlyPlayedItem> videos;
    /**
     * Controller for the running service; press sends further commands through it, so
     * listenInBackground must run first.
     */
    ServiceController<ForegroundService> service;

    @Before
    public void setUp() throws Exception {
        MediaRows.register();
        // Another folder's video comes first: row 1 of all videos is v0.
        MediaRows.addVideo(tmp.newFolder("Other") + "/other.mp4", "other", 1000);
        videos = VideoPlayerActivityTest.prepare(tmp.getRoot());
        // Adds each prepared video as a 60000 ms row keyed by its file path, which
        // RecentlyPlayedItem keeps in artist.
        for (RecentlyPlayedItem video : videos) MediaRows.addVideo(video.artist, video.title, 60000);
        // As VideoItemClickListener stores it when the folder's second video was tapped.
        app.getSharedPreferences("YourCustomNamedPreference", 0).edit().putString("path", tmp.getRoot().getPath()).commit();
    }

    @After
    public void tearDown() {
        // The player and the flag are static, so without this reset they would carry over into the
        // next test.
        ForegroundService.releasePlayer();
        ForegroundService.playing = false;
    }

    /** The player's headphones button, then the service started with the intent it sent. */
    Intent listenInBackground() {
        return listenInBackground(videos);
    }

    /**
     * The player must finish and set the static playing flag before the service intent it started
     * is read; create plus startCommand with start id 1 then runs the service on that intent.
     */
    Intent listenInBackground(ArrayList<RecentlyPlayedItem> list) {
        VideoPlayerActivity player = VideoPlayerActivityTest.start(list, null).get();
        player.controller.getRootView().findViewById(R.id.headphones_btn).performClick();
        assertTrue(player.isFinishing());
        assertTrue(ForegroundService.playing);
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    /**
     * Sends a notification button action to the running service as a new start command with start
     * id 2.
     */
    void press(String action) {
        service.withIntent(new Intent(app, ForegroundService.class).setAction("com.marothiatechs.foregroundservice.action." + action)).startCommand(0, 2);
    }

    /**
     * Reads the folder_path extra from the intent behind the notification's tap action, the folder
     * the list screen will open.
     */
    String tappedFolder() {
        return shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent().getStringExtra("folder_path");
    }

    /**
     * Inflates the notification's remote views into a throwaway parent so that its text and image
     * views can be read.
     */
    FrameLayout notificationView() {
        FrameLayout parent = new FrameLayout(app);
        parent.addView(shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, parent));
        return parent;
    }

    /**
     * Checks one video by its index in videos: the player's source, whether it is playing, the
     * track name v<index>, and the icon, which is pause while playing and play otherwise.
     */
    void assertPlaying(int video, boolean playing) {
        assertEquals(DataSource.toDataSource(videos.get(video).artist), shadowOf(ForegroundService.mediaPlayer).getDataSource());
        assertEquals(playing, ForegroundService.mediaPlayer.isPlaying());
        FrameLayout view = notificationView();
        assertEquals("v" + video, ((TextView) view.findViewById(R.id.status_bar_track_name)).getText().toString());
        int icon = playing ? R.drawable.apollo_holo_dark_pause : R.drawable.apollo_holo_dark_play;
        assertEquals(icon, shadowOf(((ImageView) view.findViewById(R.id.status_bar_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void headphonesGoOnWithTheSameVideoInANotification() {
        Intent intent = listenInBackground();
        // The hand-off names file 1 at 2000 ms, and the service resumes v1 at exactly that
        // position.
        assertEquals(1, intent.getIntExtra("cur_file", -1));
        assertEquals(2000, intent.getIntExtra("cur_pos", -1));
        assertPlaying(1, true);
        assertEquals(2000, ForegroundService.mediaPlayer.getCurrentPosition());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification is marked ongoing while playback runs in the background.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideosActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(tmp.getRoot().getPath(), tappedFolder());
    }

    @Test
    public void fromFavouritesInTwoFoldersGoesOnThroughThatList() throws Exception {
        // A file in a second folder, with its own media info so that the service can open it.
        File other = new File(tmp.getRoot(), "Other/other.mp4");
        other.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ArrayList<ConfigHolder> favourites = new ArrayList<>();
        // Favourites in the order v2, other, v0; tapping position 1 plays other.
        for (RecentlyPlayedItem video : new RecentlyPlayedItem[]{videos.get(2), new RecentlyPlayedItem(0, "other", other.getPath(), "00:01"), videos.get(0)}) {
            favourites.add(new ConfigHolder(true, video));
        }
        SettingsStore.instance.saveFavourites(favourites);
        FavouriteActivity screen = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        screen.videoRecyclerView.measure(480, 800);
        screen.videoRecyclerView.layout(0, 0, 480, 800);
        screen.videoRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoItemRoot).performClick();
        // The player receives the favourites list, so next moves through it and not through the
        // folder.
        listenInBackground(shadowOf(screen).getNextStartedActivity().getParcelableArrayListExtra("videoList"));
        assertEquals(DataSource.toDataSource(other.getPath()), shadowOf(ForegroundService.mediaPlayer).getDataSource());
        assertEquals("other", ((TextView) notificationView().findViewById(R.id.status_bar_track_name)).getText().toString());
        // The tap target follows the folder of the file playing: Other now, the temporary root
        // once next has moved to v0.
        assertEquals(other.getParent(), tappedFolder());

        press("next");
        assertPlaying(0, true);
        assertEquals(tmp.getRoot().getPath(), tappedFolder());
        press("next");
        assertEquals("No More Vid Files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playNextAndCloseButtons() {
        listenInBackground();
        press("play");
        assertPlaying(1, false);
        press("play");
        assertPlaying(1, true);

        press("next");
        assertPlaying(2, true);
        // Next starts the new video from 0, not from the position that was handed over.
        assertEquals(0, ForegroundService.mediaPlayer.getCurrentPosition());
        press("next");
        assertEquals("No More Vid Files", ShadowToast.getTextOfLatestToast());
        // At the end of the list, next shows the toast and keeps playing v2.
        assertPlaying(2, true);

        press("stopforeground");
        // stopforeground makes the service stop itself and leave the foreground; destroy then
        // releases the static player.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        service.destroy();
        assertNull(ForegroundService.mediaPlayer);

        // A later background start, from where the service had got to.
        listenInBackground();
        assertPlaying(2, true);
    }

    @Test
    public void aVideoThatCantBeOpenedOrNoneAtAllLeavesANotificationWithNothingPlaying() {
        listenInBackground();
        // Opening v2 now throws an IOException, as it would for a deleted file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(videos.get(2).artist), new java.io.IOException("deleted"));
        // Calls in a wrong state throw, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        press("next");
        // The failed next leaves no player; play then keeps the notification on v2 and shows the
        // play icon.
        assertNull(ForegroundService.mediaPlayer);
        press("play");
        assertEquals("v2", ((TextView) notificationView().findViewById(R.id.status_bar_track_name)).getText().toString());
        ImageView play = notificationView().findViewById(R.id.status_bar_play);
        assertEquals(R.drawable.apollo_holo_dark_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        service.destroy();

        // Started with no extras: the notification alone, with nothing playing.
        service = Robolectric.buildService(ForegroundService.class, new Intent(app, ForegroundService.class)
                .setAction("com.marothiatechs.foregroundservice.action.startforeground")).create().startCommand(0, 1);
        assertNull(ForegroundService.mediaPlayer);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void openingAVideoAgainStopsBackgroundPlayback() {
        listenInBackground();
        // Tapping row 0 in the folder's list must release the static player, clear the flag and
        // stop the service.
        VideosActivity list = Robolectric.buildActivity(VideosActivity.class,
                new Intent().putExtra("folder_path", tmp.getRoot().getPath())).setup().get();
        list.videoRecyclerView.measure(480, 800);
        list.videoRecyclerView.layout(0, 0, 480, 800);
        list.videoRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoItemRoot).performClick();
        assertNull(ForegroundService.mediaPlayer);
        assertFalse(ForegroundService.playing);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

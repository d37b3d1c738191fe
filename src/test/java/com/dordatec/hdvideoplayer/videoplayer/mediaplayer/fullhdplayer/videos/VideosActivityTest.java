/*
 * Robolectric tests for the activity that lists the videos of one folder, fed by MediaRows holding
 * four video rows. Two rows are real files directly in Movies, one lies in another folder and one
 * in a Movies subfolder, and only the first two are expected in the Movies list. Helpers start the
 * activity on Movies, force a RecyclerView layout to reach row views, and open a row's popup menu
 * to pick an item. Tests then check shown text, search, refresh, the intent and preferences
 * written when a row is tapped, the ad slot, deletion and sharing.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;
import app.videos.ads.NativeAdLoadedListener;
import app.videos.ads.RefreshListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;
import testsupport.MediaRows;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideosActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File movies, alpha, beta;
    VideosActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared so this test builds new singletons from the current test application.
        SettingsStore.instance = null;
        AppPreferences.instance = null;
        // Clears any rows left from an earlier test and attaches the provider under "media".
        MediaRows.register();
        movies = tmp.newFolder("Movies");
        alpha = new File(movies, "alpha.mp4");
        beta = new File(movies, "beta.mp4");
        alpha.createNewFile();
        beta.createNewFile();
        // 65000 ms shows as "01:05".
        MediaRows.addVideo(alpha.getPath(), "alpha", 65000);
        // Outside Movies, so it must not be listed.
        MediaRows.addVideo(tmp.newFolder("Other") + "/gamma.mp4", "gamma", 1000);
        // Inside a subfolder of Movies; the expected count of 2 shows only direct children are
        // listed.
        MediaRows.addVideo(movies + "/sub/delta.mp4", "delta", 1000);
        // 3725000 ms is 3725 s, 1 h 2 min 5 s, shown as "1:02:05".
        MediaRows.addVideo(beta.getPath(), "beta", 3725000);
    }

    void start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in one call.
        activity = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
    }

    void startOnMovies() {
        start(new Intent().putExtra("folder_path", movies.getPath()).putExtra("folder_name", "Movies"));
    }

    View row(int position) {
        // An exact 480x800 measure and layout makes the RecyclerView create its view holders;
        // without a layout pass the lookup below finds none.
        activity.videoRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.videoRecyclerView.layout(0, 0, 480, 800);
        return activity.videoRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void menu(int position, int item) {
        row(position).findViewById(R.id.menuUpdateDelete).performClick();
        // Runs the chosen item's handler as if it were tapped in the latest popup.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void listsTheFoldersOwnVideosWithTitleAndDuration() {
        startOnMovies();
        assertEquals(2, activity.adapter.getItemCount());
        RecentlyPlayedItem first = activity.videoList.get(0);
        assertEquals(alpha.getPath(), first.artist);
        assertEquals("alpha", text(row(0), R.id.videoName));
        assertEquals("01:05", text(row(0), R.id.duration));
        assertEquals("1:02:05", text(row(1), R.id.duration));
        assertEquals("Movies", text(activity.getWindow().getDecorView(), R.id.videos_title));
    }

    /** Types the query and waits until the number of rows shown is no longer from. */
    void search(String query, int from) throws InterruptedException {
        // The query is typed without submitting; the filtering finishes asynchronously, hence the
        // polling loop of up to 300 rounds of 10 ms.
        activity.searchIcon.performClick();
        activity.searchView.setQuery(query, false);
        for (int i = 0; i < 300 && activity.adapter.getItemCount() == from; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchFiltersAndPullToRefreshReloads() throws Exception {
        startOnMovies();
        // Upper-case "BET" still finds "beta", so matching ignores case.
        search("BET", 2);
        assertEquals("beta", activity.adapter.videos.get(0).title);

        MediaRows.addVideo(movies + "/epsilon.mp4", "epsilon", 1000);
        activity.swipeRefresh.setRefreshing(true);
        // The refresh listener is called directly; the count and refreshing flag are right
        // afterwards, so the reload completes within onRefresh.
        new RefreshListener(activity).onRefresh();
        assertEquals(3, activity.adapter.getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void tapOpensPlayerWithTheFolderListAndRecordsIt() {
        startOnMovies();
        // Tapping beta, row 1, passes the whole folder list and records its path, folder, index
        // and count in preferences and in recently played.
        row(1).findViewById(R.id.videoItemRoot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<RecentlyPlayedItem> list = intent.getParcelableArrayListExtra("videoList");
        assertEquals(2, list.size());
        android.content.SharedPreferences prefs = AppPreferences.instance.preferences;
        assertEquals(beta.getPath(), prefs.getString("songPath", null));
        assertEquals(movies.getPath(), prefs.getString("path", null));
        assertEquals(1, prefs.getInt("file_pos", -1));
        assertEquals(2, prefs.getInt("count", -1));
        assertEquals(beta.getPath(), SettingsStore.instance.getRecentlyPlayed().get(0).artist);
    }

    @Test
    public void gridIconAndAdSlot() {
        startOnMovies();
        // The ad slot stays hidden until an ad arrives.
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        activity.gridIcon.performClick();
        assertEquals(3, activity.gridLayoutManager.getSpanCount());

        UnifiedNativeAd first = new UnifiedNativeAd();
        // When a second ad arrives the first is destroyed and the container keeps a single view.
        new NativeAdLoadedListener(activity).onUnifiedNativeAdLoaded(first);
        new NativeAdLoadedListener(activity).onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        assertTrue(first.destroyed);
        assertEquals(1, activity.adContainer.getChildCount());
    }

    @Test
    public void deleteAsksThenDeletesScansAndRemovesTheRow() throws Exception {
        startOnMovies();
        menu(0, R.id.delete_menu);
        // Confirming the dialog deletes the file, drops its row and broadcasts a media scan for
        // the file's URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertFalse(alpha.exists());
        assertEquals(1, activity.adapter.getItemCount());
        Application app = RuntimeEnvironment.getApplication();
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(alpha), scan.getData());
        // After deletion, position 0 is beta, and the favourite must be stored for beta.
        menu(0, R.id.favourite_menu); // the row moved up acts on its own video
        assertEquals(beta.getPath(), SettingsStore.instance.getFavourites().get(0).config.artist);
        // A search typed and cleared does not bring the deleted row back.
        search("zzz", 1);
        search("", 0);
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void deleteOfAMissingFileIsRefused() {
        startOnMovies();
        menu(0, R.id.delete_menu);
        // The file is removed after the dialog opens, so the confirmation finds nothing to delete
        // and keeps both rows.
        alpha.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertEquals("Deletion failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.adapter.getItemCount());
        // Now missing before the dialog would open, so only a toast appears.
        menu(0, R.id.delete_menu);
        assertEquals("File doesn't exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() {
        startOnMovies();
        menu(1, R.id.share_menu);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The file is exposed as a content URI under the package name plus ".provider", not as a
        // file path.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
    }
}

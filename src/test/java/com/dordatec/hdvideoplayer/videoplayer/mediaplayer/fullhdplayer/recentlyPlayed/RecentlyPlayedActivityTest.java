/*
 * Tests the recently played screen under Robolectric. setUp resets the store singletons and saves
 * thirteen plays, v0 to v11 and then v3 again, each backed by an empty file, before starting the
 * activity. The tests check that the screen lists the ten newest distinct videos newest first and
 * trims the store to match, and that refresh picks up a new entry. They also check that tapping,
 * marking a favourite and sharing act on the right row, that an empty store can be searched
 * without a crash, and the grid, menu, search and back behaviour.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;
import app.ui.callbacks.recent.RecentlyPlayedRefreshListener;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecentlyPlayedActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Plays in the order they were saved, oldest first; tests find entries here by index.
     */
    ArrayList<RecentlyPlayedItem> played = new ArrayList<>();
    RecentlyPlayedActivity activity;

    @Before
    public void setUp() throws Exception {
        SettingsStore.instance = null;
        AppPreferences.instance = null;
        SettingsStore.init(RuntimeEnvironment.getApplication());
        // Twelve videos, then v3 again, made as VideosActivity makes them.
        for (int i = 0; i < 12; i++) played.add(item(i));
        // The later v3 is dropped rather than moved to the front, so the ten newest distinct plays
        // are v11 down to v2.
        played.add(item(3));
        SettingsStore.instance.saveRecentlyPlayed(played);
        activity = Robolectric.buildActivity(RecentlyPlayedActivity.class).setup().get();
    }

    RecentlyPlayedItem item(int i) throws Exception {
        File file = new File(tmp.getRoot(), "v" + i + ".mp4");
        file.createNewFile();
        // The index becomes the id, the file path goes third, and the duration text uses the last
        // digit, so v11 gets 00:01.
        return new RecentlyPlayedItem(i, "v" + i, file.getPath(), "00:0" + i % 10);
    }

    /**
     * Lays the list out 4000 pixels tall so that rows further down also get view holders.
     */
    View row(int position) {
        activity.recyclerView.measure(480, 4000);
        activity.recyclerView.layout(0, 0, 480, 4000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void lastTenDistinctNewestFirstStoreTrimmedAndRefresh() throws Exception {
        assertEquals(10, activity.adapter.getItemCount());
        assertEquals("v11", activity.adapter.videos.get(0).title);
        assertEquals("v2", activity.adapter.videos.get(9).title);
        ArrayList<RecentlyPlayedItem> stored = SettingsStore.instance.getRecentlyPlayed();
        assertEquals(10, stored.size());
        // The store keeps oldest first, v2 to v11, while the adapter shows newest first.
        assertEquals("v2", stored.get(0).title);

        // v12 appended and then refreshed must appear on top, with the list still at ten.
        stored.add(item(12));
        SettingsStore.instance.saveRecentlyPlayed(stored);
        activity.swipeRefresh.setRefreshing(true);
        new RecentlyPlayedRefreshListener(activity).onRefresh();
        assertEquals("v12", activity.adapter.videos.get(0).title);
        assertEquals(10, activity.adapter.getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void tapPlaysRowMenuFavouriteReadsBackAfterRestartAndShare() {
        // Row 1 in newest-first order is v10, played.get(10); file_pos stores the row position 1,
        // not the video's id.
        row(1).findViewById(R.id.videoItemRoot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(played.get(10).artist, AppPreferences.instance.preferences.getString("songPath", null));
        assertEquals("v10", AppPreferences.instance.preferences.getString("songName", null));
        assertEquals(1, AppPreferences.instance.preferences.getInt("file_pos", -1));

        row(1).findViewById(R.id.menuUpdateDelete).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.favourite_menu, 0);
        // Re-creating SettingsStore reloads it from preferences, which shows the favourite was
        // written to storage and not only held in memory.
        SettingsStore.instance = null;
        SettingsStore.init(RuntimeEnvironment.getApplication());
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(played.get(10).artist, favourites.videoAdapter.videos.get(0).config.artist);

        // Share offers the file itself, through the provider, and leaves it where it is.
        row(1).findViewById(R.id.menuUpdateDelete).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.share_menu, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The path is held in the artist field, so the shared file is built from it.
        File video = new File(played.get(10).artist);
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", video), stream);
        assertTrue(video.exists());
    }

    @Test
    public void anEmptyStoreSearchesWithoutACrash() {
        // With the key removed there is no stored list at all, and a new activity must still be
        // able to search.
        SettingsStore.instance.editor.remove("recentlyPlayed").commit();
        activity = Robolectric.buildActivity(RecentlyPlayedActivity.class).setup().get();
        activity.searchIcon.performClick();
        activity.searchView.setQuery("v", false);
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void gridMenuSearchAndBack() throws Exception {
        activity.gridIcon.performClick();
        assertEquals(2, activity.layoutManager.getSpanCount());
        activity.menuIcon.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.favourite_menu, 0);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.searchIcon.performClick();
        activity.searchView.setQuery("V11", false);
        // Waits for the asynchronous filter, as searchBeta does in the favourites test.
        for (int i = 0; i < 300 && activity.adapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("v11", activity.adapter.videos.get(0).title);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchToolBar.getVisibility());
        // The first back press closed the search bar; this one goes to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

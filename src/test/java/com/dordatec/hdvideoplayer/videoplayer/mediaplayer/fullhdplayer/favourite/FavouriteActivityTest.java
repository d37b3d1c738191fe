/*
 * Tests the favourites screen under Robolectric against favourites stored through SettingsStore.
 * setUp resets the static SettingsStore and AppPreferences singletons, creates two empty files and
 * stores three favourites, the third repeating alpha's path, then starts the activity. Helpers lay
 * out the recycler view so that view holders exist, open a row's popup menu, and run a search that
 * waits on the main looper. The tests cover the list contents and duplicate handling, grid,
 * search, refresh and menu navigation, playing and sharing a row, removing a row while a search
 * hides others, and the order of back presses.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed.RecentlyPlayedActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FavouriteActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File alpha, beta;
    FavouriteActivity activity;

    @Before
    public void setUp() throws Exception {
        // Nulling the singletons gives each test a fresh store rather than one left by an earlier
        // test in the same process.
        SettingsStore.instance = null;
        AppPreferences.instance = null;
        SettingsStore.init(RuntimeEnvironment.getApplication());
        alpha = tmp.newFile("alpha.mp4");
        beta = tmp.newFile("beta.mp4");
        // As VideosActivity makes them: index, title, file path, duration text.
        ArrayList<ConfigHolder> favourites = new ArrayList<>();
        favourites.add(new ConfigHolder(true, new RecentlyPlayedItem(0, "alpha", alpha.getPath(), "01:05")));
        favourites.add(new ConfigHolder(true, new RecentlyPlayedItem(1, "beta", beta.getPath(), "00:10")));
        // Same path as the first entry under another index and title; the first test expects two
        // rows, so this later repeat is dropped.
        favourites.add(new ConfigHolder(true, new RecentlyPlayedItem(4, "alpha again", alpha.getPath(), "01:05")));
        SettingsStore.instance.saveFavourites(favourites);
        activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
    }

    /**
     * Measures and lays out the list at 480x800 so the recycler view creates view holders; before
     * layout, findViewHolderForAdapterPosition returns null.
     */
    View row(int position) {
        activity.videoRecyclerView.measure(480, 800);
        activity.videoRecyclerView.layout(0, 0, 480, 800);
        return activity.videoRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens one row's overflow menu, then fires the item with the given id on the popup shown most
     * recently.
     */
    void rowMenu(int position, int item) {
        row(position).findViewById(R.id.menuUpdateDelete).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    /** Types "BET" in the search bar and waits until only beta is shown. */
    void searchBeta() throws InterruptedException {
        activity.searchIcon.performClick();
        activity.searchView.setQuery("BET", false);
        // The filter result arrives asynchronously, so the loop idles the main looper every 10 ms,
        // up to 300 times (about three seconds), until exactly one row remains. On timeout it
        // simply returns and the caller's assertions fail.
        for (int i = 0; i < 300 && activity.videoAdapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listWithoutLaterDuplicatesGridSearchRefreshAndMenu() throws Exception {
        assertEquals(2, activity.videoAdapter.getItemCount());
        // The stored list itself is trimmed to two, not only the adapter's view of it.
        assertEquals(2, SettingsStore.instance.getFavourites().size());
        assertEquals("alpha", ((TextView) row(0).findViewById(R.id.videoName)).getText().toString());
        assertEquals("00:10", ((TextView) row(1).findViewById(R.id.duration)).getText().toString());

        activity.gridIcon.performClick();
        // Grid mode switches the layout manager to two spans.
        assertEquals(2, activity.gridLayoutManager.getSpanCount());

        searchBeta();
        assertEquals("beta", activity.videoAdapter.videos.get(0).config.title);

        activity.swipeRefreshLayout.setRefreshing(true);
        // Takes the listener from the private mListener field and calls it as a swipe would;
        // afterwards both rows are back and the spinner has stopped.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.swipeRefreshLayout, "mListener").onRefresh();
        assertEquals(2, activity.videoAdapter.getItemCount());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());

        activity.menuIcon.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.recently_played_menu, 0);
        assertEquals(RecentlyPlayedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapPlaysAndRowMenuSharesAndRemovesTheRightFile() {
        // Tapping row 1 passes the whole two-row list to the player and stores beta's path and
        // name in the app preferences.
        row(1).findViewById(R.id.videoItemRoot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getParcelableArrayListExtra("videoList").size());
        assertEquals(beta.getPath(), AppPreferences.instance.preferences.getString("songPath", null));
        assertEquals("beta", AppPreferences.instance.preferences.getString("songName", null));

        // Share offers the file itself, through the provider, and leaves it where it is.
        rowMenu(1, R.id.share_menu);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI is built with the same authority, the package name plus .provider, so a
        // wrong authority or a wrong file fails here.
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", beta), stream);
        assertTrue(beta.exists());

        rowMenu(0, R.id.remove_menu);
        assertEquals(1, activity.videoAdapter.getItemCount());
        // Removing row 0 drops alpha; the entry left holds beta's path, which RecentlyPlayedItem
        // keeps in its artist field, as the constructor calls in setUp show.
        assertEquals(beta.getPath(), SettingsStore.instance.getFavourites().get(0).config.artist);
    }

    @Test
    public void removeDuringASearchKeepsTheFavouritesItHides() throws Exception {
        searchBeta();
        // While the search shows only beta, row 0 is beta.
        rowMenu(0, R.id.remove_menu);
        assertEquals(0, activity.videoAdapter.getItemCount());
        ArrayList<ConfigHolder> stored = SettingsStore.instance.getFavourites();
        // Alpha, hidden by the search, must still be in the store.
        assertEquals(1, stored.size());
        assertEquals(alpha.getPath(), stored.get(0).config.artist);
    }

    @Test
    public void backClosesSearchThenReturnsToMain() {
        activity.searchIcon.performClick();
        // The first back press only hides the search bar; the second opens MainActivity and
        // finishes.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchVideosToolBar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

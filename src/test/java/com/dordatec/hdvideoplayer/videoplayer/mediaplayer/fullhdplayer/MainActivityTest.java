/*
 * Exercises MainActivity's folder list using media rows registered through MediaRows plus real
 * files in a temporary folder. setUp clears the SettingsStore and AppPreferences singletons and
 * Dexter's static instance, then creates Movies and Clips with a mix of files and adds three video
 * rows. It builds the activity and keeps the permission request intent the activity started, so a
 * test can replay that request in a DexterActivity. row lays the list out at 480 by 800 before
 * reading a row. waitUntil polls for results that arrive later.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import app.player.view.SettingsStore;
import app.ui.callbacks.MainRefreshListener;
import app.ui.callbacks.prefs.AppPreferences;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;
import testsupport.MediaRows;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    MainActivity activity;
    File movies, clips;
    Intent dexterRequest;

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons makes each test rebuild them, so a span count saved by an
        // earlier test does not carry over.
        SettingsStore.instance = null;
        AppPreferences.instance = null;
        MediaRows.register();
        movies = tmp.newFolder("Movies");
        clips = tmp.newFolder("Clips");
        // Movies holds four files with mixed-case extensions and Clips holds one, but only a, e
        // and b get media rows. The Movies row is expected to read 2 videos.
        for (String name : new String[]{"a.mp4", "b.GIF", "c.Mp4", "d.mkv"}) new File(movies, name).createNewFile();
        new File(clips, "e.mp4").createNewFile();
        MediaRows.addVideo(movies + "/a.mp4", "a", 1000);
        MediaRows.addVideo(clips + "/e.mp4", "e", 1000);
        MediaRows.addVideo(movies + "/b.GIF", "b", 1000);
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null); // a request left by an earlier test
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first activity started after setup is Dexter's permission request, saved for the
        // rationale test.
        dexterRequest = shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and running main-looper tasks each time, for about 3 s
     * at most. On timeout it returns silently and leaves the failure to the assertion that
     * follows.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Without a measure and layout pass the list binds no holders, and
     * findViewHolderForAdapterPosition would return null.
     */
    View row(int position) {
        RecyclerView list = activity.folderRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOneRowPerFolderSortedWithItsVideoCount() {
        // Three rows in two folders give two entries, with Clips sorted before Movies.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(clips.getPath(), activity.folders.get(0).path);
        assertEquals("Clips", ((TextView) row(0).findViewById(R.id.folderName)).getText().toString());
        assertEquals("Movies", ((TextView) row(1).findViewById(R.id.folderName)).getText().toString());
        assertEquals("2 videos", ((TextView) row(1).findViewById(R.id.videoCount)).getText().toString());
    }

    @Test
    public void storageIsAskedForAgainAfterItsRationaleAndItsGrantReadsTheFolders() throws Exception {
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // With a rationale shown for the first permission, replaying the saved request must still
        // lead to a new permission request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterRequest).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(dexter).getLastRequestedPermission());

        // Videos that the query without the permission could not see.
        MediaRows.addVideo(tmp.newFolder("New") + "/f.mp4", "f", 1000);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each of the three. The grant
        // reloads the folders, so New appears as a third row.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, new int[3]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void aFolderGoneFromDiskCountsNoVideos() {
        // A row whose folder was never created still lists by name, sorting between Clips and
        // Movies, but counts zero videos.
        MediaRows.addVideo(tmp.getRoot() + "/Gone/g.mp4", "g", 1000);
        activity.loadFolders();
        assertEquals("Gone", ((TextView) row(1).findViewById(R.id.folderName)).getText().toString());
        assertEquals("0 videos", ((TextView) row(1).findViewById(R.id.videoCount)).getText().toString());
    }

    @Test
    public void gridIconSwitchesSpanAndKeepsIt() {
        // Each click toggles between 3 columns and 1 and stores the count in SettingsStore.
        activity.gridIcon.performClick();
        assertEquals(3, activity.gridLayoutManager.getSpanCount());
        assertEquals(3, SettingsStore.instance.getSpanCount());
        activity.gridIcon.performClick();
        assertEquals(1, activity.gridLayoutManager.getSpanCount());
        assertEquals(1, SettingsStore.instance.getSpanCount());
    }

    @Test
    public void searchFiltersFoldersByNameAndRefreshRestoresThem() throws Exception {
        // "MOV" matching "Movies" shows the filter ignores case. The result arrives later, so the
        // test polls.
        activity.searchIcon.performClick();
        activity.searchView.setQuery("MOV", false);
        waitUntil(() -> activity.adapter.getItemCount() == 1);
        assertEquals("Movies", activity.adapter.folders.get(0).name);

        // A video added since, in a new folder, shows after a refresh.
        MediaRows.addVideo(tmp.newFolder("New") + "/f.mp4", "f", 1000);
        // Refresh reloads the rows despite the query, restoring every folder plus New, and turns
        // the spinner off.
        activity.swipeRefresh.setRefreshing(true);
        new MainRefreshListener(activity).onRefresh();
        assertEquals(3, activity.adapter.getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void menuOpensFavouritesAndRefreshes() throws Exception {
        // Each menu action goes through the popup Robolectric created last, which the menu icon
        // click opens.
        activity.menuIcon.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.favourite_menu, 0);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MediaRows.addVideo(tmp.newFolder("New") + "/f.mp4", "f", 1000);
        activity.menuIcon.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.refresh_menu, 0);
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void tapOnFolderOpensItsVideos() {
        // The Movies row passes its path and name to VideosActivity as extras.
        row(1).findViewById(R.id.folderItemRoot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(movies.getPath(), intent.getStringExtra("folder_path"));
        assertEquals("Movies", intent.getStringExtra("folder_name"));
    }

    @Test
    public void adSlotIsHiddenWhenNoAdLoads() {
        // No ad loads here, so the slot stays gone.
        assertEquals(View.GONE, activity.frameLayout.getVisibility());
    }
}

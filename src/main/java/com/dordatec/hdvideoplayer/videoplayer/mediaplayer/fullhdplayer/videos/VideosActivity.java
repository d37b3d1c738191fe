/*
 * Lists the videos that sit directly in one folder, named by the folder_path and folder_name
 * extras, in a grid whose column count comes from SettingsStore. loadVideos is the one place the
 * list, layout manager and adapter are created. It runs at start, on each grid toggle and from the
 * refresh menu entry; swipe refresh is handed to RefreshListener. The search bar swaps the two
 * toolbars and sends each text change to the current adapter's filter. The menu opens the
 * favourite, equalizer and recently played screens, and a native ad request for the slot is built
 * the same way as on the audio list.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import c.d.b.c.c.s.e_2;
import c.d.b.c.h.a.an2;
import c.d.b.c.h.a.dn2;
import c.d.b.c.h.a.gl2;
import c.d.b.c.h.a.hk2;
import c.d.b.c.h.a.i5;
import c.d.b.c.h.a.nj2;
import c.d.b.c.h.a.nk2;
import c.d.b.c.h.a.o2;
import c.d.b.c.h.a.sk2;
import c.d.b.c.h.a.ta;
import c.d.b.c.h.a.vj2;

import app.player.view.SettingsStore;
import app.player.view.VideoController;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.list.VideoGridAdapter;
import app.videos.ads.NativeAdLoadedListener;
import app.videos.ads.RefreshListener;
import app.videos.ads.VideosAdListener;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed.RecentlyPlayedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen listing the videos directly inside one folder (extras folder_path and folder_name),
 * through VideoGridAdapter in "activity" mode.
 */
public class VideosActivity extends AppCompatActivity {

    /**
     * Set once from the intent. folderPath must equal File.getParent() of a video's path exactly:
     * "/m" matches "/m/a.mp4", but "/m/" matches nothing.
     */
    public String folderPath, folderName;
    /**
     * Replaced, not cleared, by each loadVideos call; the adapter created in the same call gets
     * the new list.
     */
    public ArrayList<RecentlyPlayedItem> videoList;
    /**
     * Recreated on each loadVideos, so the search listener filters whichever adapter is current.
     */
    public VideoGridAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    public RecyclerView videoRecyclerView;
    public LinearLayout searchCancelLayout, withoutSearchVideosToolBar, searchVideosToolBar;
    public SearchView searchView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView menuIcon, searchIcon, gridIcon;
    public FrameLayout adContainer;
    /**
     * Starts null; onDestroy destroys it only once it has been set.
     */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        // Also reached from the service's notification, where MainActivity may not have run.
        SettingsStore.init(this);
        folderPath = getIntent().getStringExtra("folder_path");
        folderName = getIntent().getStringExtra("folder_name");

        swipeRefresh = findViewById(R.id.swipeReferesh);
        videoRecyclerView = findViewById(R.id.video_RecyclerView);
        menuIcon = findViewById(R.id.menu_icon);
        searchIcon = findViewById(R.id.videos_search_icon);
        searchCancelLayout = findViewById(R.id.searchCancel);
        searchVideosToolBar = findViewById(R.id.SearchVideosToolBar);
        withoutSearchVideosToolBar = findViewById(R.id.withoutSearchVideosToolBar);
        gridIcon = findViewById(R.id.grid_icon);
        adContainer = findViewById(R.id.framelayouto);
        ((TextView) findViewById(R.id.videos_title)).setText(folderName);

        // loadVideos reads the span count from SettingsStore, so it must come after
        // SettingsStore.init.
        loadVideos();
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // The icon shows the layout a tap will switch to.
        if (SettingsStore.instance.getSpanCount() == 1) {
            gridIcon.setImageResource(R.drawable.ic_grid_on_24);
        } else {
            gridIcon.setImageResource(R.drawable.ic_grid_off);
        }

        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 1 and 3, saved before loadVideos reads it back.
                if (SettingsStore.instance.getSpanCount() == 1) {
                    SettingsStore.instance.setSpanCount(3);
                    // loadVideos builds a new GridLayoutManager, so the new span count takes
                    // effect by rebuilding the grid: 1 column becomes 3, and the icon changes to
                    // grid-off.
                    loadVideos();
                    gridIcon.setImageResource(R.drawable.ic_grid_off);
                } else {
                    SettingsStore.instance.setSpanCount(1);
                    loadVideos();
                    gridIcon.setImageResource(R.drawable.ic_grid_on_24);
                }
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the menu icon.
                PopupMenu popup = new PopupMenu(VideosActivity.this, menuIcon);
                popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.favourite_menu:
                                startActivity(new Intent(VideosActivity.this, FavouriteActivity.class));
                                break;
                            case R.id.equalizer_menu:
                                startActivity(new Intent(VideosActivity.this, EqualizerActivity.class));
                                break;
                            case R.id.recently_played_menu:
                                startActivity(new Intent(VideosActivity.this, RecentlyPlayedActivity.class));
                                break;
                            case R.id.refresh_menu:
                                // The refresh entry reads the MediaStore again through loadVideos.
                                // Other item ids match no case and still return true, so the click
                                // counts as handled.
                                loadVideos();
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVideosToolBar.setVisibility(View.VISIBLE);
                // setIconified(false) expands the search view; the plain toolbar is then hidden,
                // so only one bar shows at a time.
                searchView.setActivated(true);
                searchView.setIconified(false);
                withoutSearchVideosToolBar.setVisibility(View.GONE);
            }
        });

        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only swaps the toolbars back; it neither clears the query nor calls the
                // filter.
                searchVideosToolBar.setVisibility(View.GONE);
                withoutSearchVideosToolBar.setVisibility(View.VISIBLE);
            }
        });

        // Looked up after the search icon's listener is set. That listener only runs on a tap, and
        // by then onCreate has finished.
        searchView = findViewById(R.id.search);
        // The hint is HTML so that it is drawn in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search Video" + "</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change filters the adapter that is current at that moment. Returning
                // false leaves the view's default handling in place.
                adapter.filter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting adds nothing, since the list is already filtered as the text changes.
                return false;
            }
        });

        // Native ad, built as in MainActivity; VideosAdListener hides the slot when none loads.
        e_2.l(this, "context cannot be null");
        hk2 adClient = sk2.j.b;
        ta adapterCreator = new ta();
        Objects.requireNonNull(adClient);
        // The ad unit id comes from the nativeAd string resource, which the audio list also uses.
        gl2 loaderBuilder = (gl2) new nk2(adClient, this, getResources().getString(R.string.nativeAd), adapterCreator).b(this, false);
        try {
            // Each registration has its own try, so a RemoteException is logged and the later
            // steps still run.
            loaderBuilder.M7(new i5(new NativeAdLoadedListener(this)));
        } catch (RemoteException e) {
            e_2.s2("Failed to add google native ad listener", e);
        }
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.a = true;
        optionsBuilder.d = videoOptionsBuilder.build();
        try {
            loaderBuilder.X3(new o2(optionsBuilder.build()));
        } catch (RemoteException e) {
            e_2.s2("Failed to specify native ad options", e);
        }
        try {
            loaderBuilder.W6(new nj2(new VideosAdListener(this)));
        } catch (RemoteException e) {
            e_2.s2("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        try {
            // A failure here ends onCreate, but the list and all listeners are already set up, so
            // the screen works without an ad.
            adLoader = new AdLoader(this, loaderBuilder.Y7());
        } catch (RemoteException e) {
            e_2.o2("Failed to build AdLoader.", e);
            return;
        }
        try {
            // The single load request for this onCreate; a failure is only logged.
            adLoader.b.J7(vj2.a(adLoader.a, new an2(new dn2())));
        } catch (RemoteException e) {
            e_2.o2("Failed to load ad.", e);
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the list from the MediaStore on every call: the videos whose parent folder is
     * folderPath, in the provider's order, as RecentlyPlayedItem(index, title, file path,
     * duration text), the fields VideoGridAdapter reads.
     */
    public void loadVideos() {
        // A new list on each call, so repeated refreshes never duplicate rows.
        videoList = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION};
        // No selection is passed: every video on external storage is read and then filtered by
        // folder here, one full scan per call.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Only direct children match: "/m/a.mp4" has parent "/m", but "/m/sub/b.mp4" has
                // parent "/m/sub" and is left out.
                if (folderPath.equals(new File(data).getParent())) {
                    // Uses the player's time format, so 5000 ms reads "00:05".
                    String duration = VideoController.stringForTime(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    // The index is the list size before the add, so matches are numbered 0, 1, 2
                    // in the order the cursor returns them.
                    videoList.add(new RecentlyPlayedItem(videoList.size(), title, data, duration));
                }
            }
            cursor.close();
        }

        // Read after any toggle has saved the new count, so the grid matches the icon.
        gridLayoutManager = new GridLayoutManager(this, SettingsStore.instance.getSpanCount());
        // The adapter gets the new list and folderPath, in "activity" mode.
        adapter = new VideoGridAdapter(this, videoList, folderPath, "activity");
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        // The search listener reaches this adapter through the field, so text typed after this
        // point filters the new rows.
        videoRecyclerView.setAdapter(adapter);
    }
}

/*
 * Shows the stored favourite videos in a RecyclerView grid and lets the user search, refresh,
 * change the layout or move to other screens. onCreate binds the views, asks for storage and audio
 * permissions without waiting for the answer, and wires the listeners. Every action that changes
 * the list or the layout calls loadVideos, which rebuilds the layout manager and a fresh adapter
 * from SettingsStore. The span count in SettingsStore.instance is shared state: the grid button
 * toggles it and loadVideos reads it. Only one of the two toolbars is visible at a time, and back
 * closes the search toolbar before leaving.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.list.VideoAdapter;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed.RecentlyPlayedActivity;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    public RecyclerView videoRecyclerView;

    public LinearLayout searchCancelLayout, withoutSearchVideosToolBar, searchVideosToolBar;
    public SearchView searchView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public ImageView menuIcon, searchIcon, gridIcon;

    /**
     * Both fields are replaced on every loadVideos call, so code that reads videoAdapter later,
     * such as the search listener, reaches the newest adapter.
     */
    public GridLayoutManager gridLayoutManager;
    public VideoAdapter videoAdapter;

    @Override
    public void onBackPressed() {
        // The first back press closes an open search bar; only when that bar is hidden does back
        // leave for MainActivity.
        if (searchVideosToolBar.getVisibility() == View.VISIBLE) {
            searchVideosToolBar.setVisibility(View.GONE);
            withoutSearchVideosToolBar.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(FavouriteActivity.this, MainActivity.class);
            // CLEAR_TOP closes any activities stacked above an existing MainActivity in the task,
            // and finish then removes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // The check returns at once and onPermissionsChecked is empty, so the list below loads
        // whether the user grants or denies.
        Dexter.withContext(FavouriteActivity.this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets Dexter go on to the system prompt without
                        // first showing a custom explanation.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

        swipeRefreshLayout = findViewById(R.id.swipeReferesh);
        videoRecyclerView = findViewById(R.id.video_RecyclerView);
        menuIcon = findViewById(R.id.menu_icon);
        searchIcon = findViewById(R.id.videos_search_icon);
        searchCancelLayout = findViewById(R.id.searchCancel);
        searchVideosToolBar = findViewById(R.id.SearchVideosToolBar);
        withoutSearchVideosToolBar = findViewById(R.id.withoutSearchVideosToolBar);
        gridIcon = findViewById(R.id.grid_icon);

        loadVideos();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
                // loadVideos runs synchronously, so the spinner can be stopped straight after it
                // returns.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The icon reflects the stored span count: one column shows the grid-off icon, and any
        // other value shows grid-on.
        if (SettingsStore.instance.getSpanCount() == 1) {
            gridIcon.setImageResource(R.drawable.ic_grid_off);
        } else {
            gridIcon.setImageResource(R.drawable.ic_grid_on_24);
        }

        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 1 and 3, then rebuilds the list so that a new layout manager
                // takes effect; loadVideos draws the value 3 as two columns.
                if (SettingsStore.instance.getSpanCount() == 1) {
                    SettingsStore.instance.setSpanCount(3);
                    loadVideos();
                    gridIcon.setImageResource(R.drawable.ic_grid_on_24);
                } else {
                    SettingsStore.instance.setSpanCount(1);
                    loadVideos();
                    gridIcon.setImageResource(R.drawable.ic_grid_off);
                }
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(FavouriteActivity.this, menuIcon);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.refresh_menu:
                                loadVideos();
                                break;
                            case R.id.recently_played_menu:
                                Intent intent = new Intent(FavouriteActivity.this, RecentlyPlayedActivity.class);
                                startActivity(intent);
                                // Each navigation finishes this activity, so the menu replaces the
                                // current screen instead of stacking a new one on top.
                                finish();
                                break;
                            case R.id.favourite_menu:
                                // Choosing favourites here starts a new copy of this same screen
                                // and finishes the current one, which reloads the list from
                                // scratch.
                                Intent intent1 = new Intent(FavouriteActivity.this, FavouriteActivity.class);
                                startActivity(intent1);
                                finish();
                                break;
                            case R.id.equalizer_menu:
                                Intent intent2 = new Intent(FavouriteActivity.this, EqualizerActivity.class);
                                startActivity(intent2);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchVideosToolBar.setVisibility(View.VISIBLE);
                // searchView is read when the icon is clicked, and by then it has already been
                // assigned further down in onCreate.
                searchView.setActivated(true);
                searchView.setIconified(false);
                withoutSearchVideosToolBar.setVisibility(View.GONE);
            }
        });

        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVideosToolBar.setVisibility(View.GONE);
                withoutSearchVideosToolBar.setVisibility(View.VISIBLE);
            }
        });

        searchView = findViewById(R.id.search);
        // Html.fromHtml wraps the hint text in a white font span.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search Video" + "</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change goes to the filter of whichever adapter is current at that
                // moment. Returning false leaves SearchView's default handling in place.
                videoAdapter.filter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
    }

    public void loadVideos() {
        // A stored span of 3 is drawn as 2 columns; any other value, such as 1, is used directly
        // as the column count.
        if (SettingsStore.instance.getSpanCount() == 3) {
            gridLayoutManager = new GridLayoutManager(this, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(this, SettingsStore.instance.getSpanCount());
        }

        // A null result is handled below and produces an empty list.
        ArrayList<ConfigHolder> allVideosList = SettingsStore.instance.getFavourites();

        ArrayList<ConfigHolder> filteredVideoList = new ArrayList<>();

        // drop entries whose path is already in the list
        if (allVideosList != null) {
            for (ConfigHolder videoFile : allVideosList) {
                boolean isAlreadyAdded = false;
                for (ConfigHolder previouslyAddedVideos : filteredVideoList) {
                    // An entry is skipped when an entry already kept has an equal config.artist or
                    // is equal to it, so the first occurrence wins. For example, from A, B, A2
                    // where A2 shares A's artist, only A and B are kept.
                    if (previouslyAddedVideos.config.artist.equals(videoFile.config.artist) || previouslyAddedVideos.equals(videoFile)) {
                        isAlreadyAdded = true;
                        break;
                    }
                }
                if (!isAlreadyAdded) {
                    filteredVideoList.add(videoFile);
                }
            }
        }
        // Writing the deduplicated list back means the stored favourites also lose the skipped
        // entries.
        SettingsStore.instance.saveFavourites(filteredVideoList);

        // A fresh adapter wraps the new list and is attached together with the layout manager
        // built above.
        videoAdapter = new VideoAdapter(filteredVideoList, this, "", "activity");
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.setAdapter(videoAdapter);
    }
}

/*
 * Shows the recently played videos as a list or grid, with a toolbar that swaps between its normal
 * icons and a search field. loadRecentlyPlayed reads the list from SettingsStore, drops repeated
 * entries, keeps ten, writes the trimmed list back and hands it to a new VideoListAdapter. It runs
 * on create, from the grid toggle and from the refresh menu item; the swipe refresh listener is
 * also given this activity. The span count in SettingsStore is shared state: the toggle writes it
 * and every load reads it to pick the column count. Typing in the search view filters whichever
 * adapter the last load created.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed;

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

import app.ui.callbacks.recent.RecentlyPlayedRefreshListener;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.player.view.SettingsStore;
import app.ui.list.VideoListAdapter;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.MainActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;

import java.util.ArrayList;
import java.util.Collections;

public class RecentlyPlayedActivity extends AppCompatActivity {

    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;


    public ImageView searchIcon,menuIcon,gridIcon;
    public SearchView searchView;
    public LinearLayout searchToolBar,normalToolBar,searchCancelLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to each new adapter; nothing in this class changes it from the empty string.
     */
    public String searchQuery = "";

    /**
     * Replaced on each load, so the search listener filters the adapter of the list currently
     * shown.
     */
    public VideoListAdapter adapter;

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar and leaves the screen only when the normal toolbar
        // is showing. CLEAR_TOP brings an existing MainActivity forward and drops the activities
        // above it rather than stacking another copy.
        if (searchToolBar.getVisibility() == View.VISIBLE){
            searchToolBar.setVisibility(View.GONE);
            normalToolBar.setVisibility(View.VISIBLE);
        }
        else {
            Intent intent = new Intent(RecentlyPlayedActivity.this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_played);

        swipeRefresh = findViewById(R.id.swipeReferesh);
        menuIcon = findViewById(R.id.menu_icon);
        searchIcon = findViewById(R.id.main_search_icon);
        searchCancelLayout = findViewById(R.id.searchCancel);
        searchToolBar = findViewById(R.id.SearchMainToolBar);
        normalToolBar = findViewById(R.id.withoutSearchMainToolBar);
        gridIcon = findViewById(R.id.grid_icon);

        swipeRefresh.setOnRefreshListener(new RecentlyPlayedRefreshListener(this));

        // The icon shows what a tap switches to: grid-on while in single-column mode (span 1),
        // grid-off otherwise.
        if (SettingsStore.instance.getSpanCount() == 1) {
            gridIcon.setImageResource(R.drawable.ic_grid_on_24);
        } else {
            gridIcon.setImageResource(R.drawable.ic_grid_off);
        }

        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle moves only between 1 and 3; any stored value other than 1 counts as
                // grid mode and goes to 1. The list is reloaded so the new span takes effect at
                // once.
                if (SettingsStore.instance.getSpanCount() == 1) {
                    SettingsStore.instance.setSpanCount(3);
                    loadRecentlyPlayed();
                    gridIcon.setImageResource(R.drawable.ic_grid_off);
                } else {
                    SettingsStore.instance.setSpanCount(1);
                    loadRecentlyPlayed();
                    gridIcon.setImageResource(R.drawable.ic_grid_on_24);
                }

            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(RecentlyPlayedActivity.this, menuIcon);
                menu.getMenuInflater().inflate(R.menu.menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each navigation item finishes this activity after starting the next one,
                        // so this screen leaves the back stack; picking recently played starts a
                        // fresh copy of this screen. Refresh reloads in place.
                        switch (item.getItemId()){
                            case R.id.equalizer_menu: {
                                Intent intent = new Intent(RecentlyPlayedActivity.this, EqualizerActivity.class);
                                RecentlyPlayedActivity.this.startActivity(intent);
                                finish();
                            }
                            break;
                            case R.id.favourite_menu: {
                                Intent intent = new Intent(RecentlyPlayedActivity.this, FavouriteActivity.class);
                                RecentlyPlayedActivity.this.startActivity(intent);
                                finish();
                            }
                            break;
                            case R.id.recently_played_menu: {
                                Intent intent = new Intent(RecentlyPlayedActivity.this, RecentlyPlayedActivity.class);
                                RecentlyPlayedActivity.this.startActivity(intent);
                                finish();
                            }
                            break;
                            case R.id.refresh_menu: {
                                loadRecentlyPlayed();
                            }
                            break;
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchToolBar.setVisibility(View.VISIBLE);
                // setIconified(false) opens the search view's text field right away instead of
                // showing only its icon.
                searchView.setActivated(true);
                searchView.setIconified(false);
                normalToolBar.setVisibility(View.GONE);

            }
        });

        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchToolBar.setVisibility(View.GONE);
                normalToolBar.setVisibility(View.VISIBLE);
            }
        });


        // searchView is assigned here, after the search icon listener above uses it; that order
        // works because that listener only runs on a later tap.
        searchView = findViewById(R.id.search);
        // Html.fromHtml turns the font tag into styled text, so the hint shows in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>Search Video</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Text received by onQueryTextChange goes through the adapter's filter.
                // onQueryTextSubmit does nothing.
                adapter.filter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }
        });



        loadRecentlyPlayed();

    }

    /**
     * Builds a new layout manager and adapter on each call instead of updating the old adapter, so
     * the column count and contents both come fresh from SettingsStore.
     */
    public void loadRecentlyPlayed(){
        ArrayList<RecentlyPlayedItem> recentlyPlayedList = SettingsStore.instance.getRecentlyPlayed();
        recyclerView = findViewById(R.id.folder_RecyclerView);


      // A span count of 3 is shown as two columns here

         if (SettingsStore.instance.getSpanCount() == 3) {

             layoutManager = new GridLayoutManager(this, 2);
         } else {

             layoutManager = new GridLayoutManager(this, SettingsStore.instance.getSpanCount());
         }



        ArrayList<RecentlyPlayedItem> recentlyPlayed = SettingsStore.instance.getRecentlyPlayed();
        ArrayList<RecentlyPlayedItem> newRecentlyPlayed = new ArrayList<>();
        // When the store returns null, the list is shown empty.
        if (recentlyPlayed!=null) {
            // An entry is dropped when an already kept entry has the same artist string (the path
            // the service plays from) or is equal to it, so the first occurrence wins. Example: A,
            // B, C where C has A's artist gives A, B.
            for (RecentlyPlayedItem track : recentlyPlayed) {
                boolean flag = false;
                for (RecentlyPlayedItem radio : newRecentlyPlayed) {
                    if (radio.artist.equals(track.artist) || radio.equals(track)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    newRecentlyPlayed.add(track);
                }
            }

            // Keeps the last ten entries in stored order: the list is reversed, its first ten are
            // taken, then it is reversed back for saving. With twelve entries 1 to 12, entries 3
            // to 12 are saved, and the final reverse makes the screen show 12 down to 3.
            ArrayList<RecentlyPlayedItem> newRecentlyPlayed1 = new ArrayList<>();
            Collections.reverse(newRecentlyPlayed);
            if (newRecentlyPlayed.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    newRecentlyPlayed1.add(newRecentlyPlayed.get(i));
                }
                newRecentlyPlayed = newRecentlyPlayed1;
            }

            Collections.reverse(newRecentlyPlayed);
            // The store gets the trimmed list in its stored order, so on each load the saved list
            // is cut back to ten and loses its duplicates as well.
            SettingsStore.instance.saveRecentlyPlayed(newRecentlyPlayed);
            Collections.reverse(newRecentlyPlayed);
        }

        adapter = new VideoListAdapter(this, newRecentlyPlayed, searchQuery, "activity");
        // setHasFixedSize tells the RecyclerView that changes to its items don't change its own
        // size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

}

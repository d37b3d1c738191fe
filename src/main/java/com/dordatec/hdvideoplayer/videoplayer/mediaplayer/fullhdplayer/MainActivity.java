/*
 * Shows the device's video folders in a grid that switches between one and three columns, with a
 * search bar, a popup menu and a native ad. onCreate binds the views, asks for storage and audio
 * permissions, wires the listeners and sends an ad request. loadFolders turns the MediaStore's
 * video paths into a sorted list of unique parent folders in folders, and refreshGrid builds a
 * fresh adapter from that list using the span count kept in SettingsStore. The search text always
 * goes to whichever adapter is current, so each rebuild drops the active filter.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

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
import app.ui.callbacks.MainBannerAdListener;
import app.ui.callbacks.MainNativeAdListener;
import app.ui.callbacks.MainRefreshListener;
import app.ui.list.FolderAdapter;
import app.player.view.SettingsStore;
import app.ui.callbacks.model.StringPair;
import app.ui.callbacks.prefs.AppPreferences;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.recentlyPlayed.RecentlyPlayedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    public LinearLayout searchToolBar;
    public ImageView searchIcon;
    public LinearLayout searchCancelLayout;
    public ImageView menuIcon;
    public SwipeRefreshLayout swipeRefresh;
    public FrameLayout frameLayout;
    public LinearLayout normalToolBar;
    public ImageView gridIcon;
    public RecyclerView folderRecycler;
    /**
     * Replaced on every refreshGrid call, so callers such as the search listener read this field
     * each time instead of keeping a reference.
     */
    public FolderAdapter adapter;

    /**
     * One entry per folder, built as StringPair(display name, full path). loadFolders replaces it
     * wholesale, and refreshGrid copies it, so it must be set before the first refreshGrid.
     */
    public List<StringPair> folders;
    /**
     * Parent directory of each video row, duplicates included. loadFolders collapses it into
     * folders.
     */
    public List<String> folderPaths;
    public SearchView searchView;
    /**
     * Destroyed in onDestroy when non-null. This class never assigns it itself.
     */
    public UnifiedNativeAd nativeAd;
    public GridLayoutManager gridLayoutManager;

    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SettingsStore has to be initialised here, before the span count is read below and in
        // refreshGrid through SettingsStore.instance.
        AppPreferences.getInstance(this);
        SettingsStore.init(this);
        folderRecycler = findViewById(R.id.folder_RecyclerView);
        frameLayout = findViewById(R.id.framelayouto);
        swipeRefresh = findViewById(R.id.swipeReferesh);
        searchIcon = findViewById(R.id.main_search_icon);
        searchCancelLayout = findViewById(R.id.searchCancel);
        menuIcon = findViewById(R.id.menu_icon);
        searchToolBar = findViewById(R.id.SearchMainToolBar);
        normalToolBar = findViewById(R.id.withoutSearchMainToolBar);
        gridIcon = findViewById(R.id.grid_icon);

        // A pull to refresh is handled by MainRefreshListener, which is given this activity.
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        // The check returns before the user answers, so the media query below runs without
        // waiting, and the folders are read again once the user has answered. After a rationale
        // the permissions are asked for again.
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                loadFolders();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).check();

        // The icon follows the stored span count: ic_grid_on_24 for one column and ic_grid_off for
        // any other value, the same pairing the click handler uses.
        if (SettingsStore.instance.getSpanCount() == 1) {
            gridIcon.setImageResource(R.drawable.ic_grid_on_24);
        } else {
            gridIcon.setImageResource(R.drawable.ic_grid_off);
        }

        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between exactly 1 and 3 columns. A stored value other than 1, say 2, is
                // treated like 3 and becomes 1. The count is saved before refreshGrid so the new
                // layout manager reads it.
                if (SettingsStore.instance.getSpanCount() == 1) {
                    SettingsStore.instance.setSpanCount(3);
                    refreshGrid();
                    gridIcon.setImageResource(R.drawable.ic_grid_off);
                } else {
                    SettingsStore.instance.setSpanCount(1);
                    refreshGrid();
                    gridIcon.setImageResource(R.drawable.ic_grid_on_24);
                }
            }
        });
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the menu icon.
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, menuIcon);
                popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Favourite, Equalizer and Recently played open their screen on top of
                        // this one, and Refresh reloads folders in place. Any item, matched or
                        // not, is reported as handled.
                        switch (menuItem.getItemId()) {
                            case R.id.favourite_menu:
                                Intent intent = new Intent(MainActivity.this, FavouriteActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.equalizer_menu:
                                Intent intents = new Intent(MainActivity.this, EqualizerActivity.class);
                                startActivity(intents);
                                break;
                            case R.id.recently_played_menu:
                                Intent intends = new Intent(MainActivity.this, RecentlyPlayedActivity.class);
                                startActivity(intends);
                                break;
                            case R.id.refresh_menu:
                                loadFolders();
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchToolBar.setVisibility(View.VISIBLE);
                // searchView is only assigned further down in onCreate, which is fine because a
                // click can only arrive after onCreate has returned.
                searchView.setActivated(true);
                searchView.setIconified(false);
                normalToolBar.setVisibility(View.GONE);
            }
        });
        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the search bar leaves the query and the adapter's filter as they were
                // until refreshGrid replaces the adapter.
                searchToolBar.setVisibility(View.GONE);
                normalToolBar.setVisibility(View.VISIBLE);

            }
        });
        searchView = findViewById(R.id.search);
        // The hint is given as HTML so that it is drawn in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search File" + "</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the adapter set by the latest refreshGrid. adapter is
                // already set by the loadFolders call in onCreate before any typing can happen.
                adapter.filter.filter(newText);
                return false;
            }
        });

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        ArrayList<ArrayList<File>> folderVideos = new ArrayList<ArrayList<File>>();
        ArrayList<File> folderDirs = new ArrayList<File>();
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // only add folders that have video files to the list
                    ArrayList<File> videoFiles = new ArrayList<File>();
                    File[] fFiles = f.listFiles();
                    // A folder that can't be listed is skipped.
                    if (fFiles == null) continue;
                    for (File fFile : fFiles) {
                        if (fFile.getName().endsWith(".mp4") || fFile.getName().endsWith(".MP4") ||
                                fFile.getName().endsWith(".gif") || fFile.getName().endsWith(".GIF")) {
                            videoFiles.add(fFile);
                        }
                    }
                    if (!videoFiles.isEmpty()) {
                        folderVideos.add(videoFiles);
                        folderDirs.add(f);
                    }
                }
            }
        }

        // Called here as well as from the permission callback, so folders is set before onResume
        // runs refreshGrid, which would fail on a null list.
        loadFolders();
        // Initialize Google Ads Native API
        //Ads Loading
        String adUnitId = getResources().getString(R.string.nativeAd);
        e_2.l(this, "context cannot be null");
        hk2 adClient = sk2.j.b;
        ta adapterCreator = new ta();
        Objects.requireNonNull(adClient);
        // The three configuration calls below can each throw RemoteException. A failure is only
        // logged and the following steps still run, so the ad may load without a listener or
        // options.
        gl2 loaderBuilder = (gl2) new nk2(adClient, this, adUnitId, adapterCreator).b(this, false);
        MainNativeAdListener nativeAdListener = new MainNativeAdListener(this);
        try {
            loaderBuilder.M7(new i5(nativeAdListener));
        } catch (RemoteException e) {
            e_2.s2("Failed to add google native ad listener", e);
        }
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.a = true;
        optionsBuilder.d = videoOptionsBuilder.build();
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        try {
            loaderBuilder.X3(new o2(nativeAdOptions));
        } catch (RemoteException e) {
            e_2.s2("Failed to specify native ad options", e);
        }
        MainBannerAdListener adListener = new MainBannerAdListener(this);
        try {
            loaderBuilder.W6(new nj2(adListener));
        } catch (RemoteException e) {
            e_2.s2("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        // Only a failure to build the loader ends onCreate early, since there is then nothing to
        // send a request through. The folders have already been loaded by this point.
        try {
            adLoader = new AdLoader(this, loaderBuilder.Y7());
        } catch (RemoteException e) {
            e_2.o2("Failed to build AdLoader.", e);
            return;
        }
        dn2 requestBuilder = new dn2();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        an2 adRequest = new an2(requestBuilder);
        try {
            adLoader.b.J7(vj2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            // A failed request is only logged and is not retried.
            e_2.o2("Failed to load ad.", e);
        }

    }


    @Override
    public void onDestroy() {
        // The native ad is released before super.onDestroy so it goes away together with the
        // activity.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid each time the screen returns, so a span count changed in SettingsStore
        // elsewhere takes effect. Any active search filter is dropped.
        refreshGrid();
    }

    /**
     * Reads the device's videos from the MediaStore into folders, one row per folder, and
     * rebuilds the grid. onCreate, the pull to refresh and the menu's Refresh call it.
     */
    public void loadFolders() {
        // add all folders to the list
        folders = new ArrayList<>();
        folderPaths = new ArrayList<>();


        try {
            // Get all video from phone
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA};
            // Only the ID and file path columns are asked for. With no selection or sort order,
            // every external video row is read.
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // If the column is missing, this throws. The catch below logs it, and the
                    // method goes on with whatever paths were gathered.
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    do {
                        String es = cursor.getString(pathColumn);
                        // For a path ending in a separator, the search starts two characters from
                        // the end, so the cut falls at the separator before it: "/a/b/" (length 5)
                        // searches from index 3, finds '/' at 2, and gives "/a". Otherwise
                        // "/a/b/v.mp4" gives "/a/b". A path with no separator makes substring
                        // throw, which ends the loop through the catch.
                        if (es.endsWith(File.separator)) {
                            String parent;
                            parent = es.substring(0, es.lastIndexOf(File.separatorChar,
                                    es.length() - 2));
                            folderPaths.add(parent);
                        } else {
                            String parent;
                            parent = es.substring(0, es.lastIndexOf(File.separatorChar));
                            folderPaths.add(parent);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The HashSet removes duplicate folders, and the sort gives a fixed order again. That
        // order is String.compareTo, so "Z" sorts before "a".
        ArrayList<String> uniquePaths = new ArrayList<>(new HashSet<>(folderPaths));
        Collections.sort(uniquePaths);
        for (int i = 0; i < uniquePaths.size(); i++) {
            String folderName;
            // The display name is the text after the last '/', for example
            // "/storage/emulated/0/Movies" gives "Movies".
            folderName = uniquePaths.get(i).substring(uniquePaths.get(i).lastIndexOf("/") + 1);
            StringPair stringPair = new StringPair(folderName, uniquePaths.get(i));
            folders.add(stringPair);
        }
        refreshGrid();
    }

    /**
     * Builds a new layout manager and a new adapter every time, reading the span count from
     * SettingsStore and the rows from folders. So folders must be filled before the first call,
     * and any search filter applied to the old adapter is lost. The adapter gets a copy, as its
     * filter refills the list it is given.
     */
    public void refreshGrid() {
        gridLayoutManager = new GridLayoutManager(this, SettingsStore.instance.getSpanCount());
        adapter = new FolderAdapter(new ArrayList<>(folders), this);
        folderRecycler.setLayoutManager(gridLayoutManager);
        folderRecycler.setAdapter(adapter);
    }

}

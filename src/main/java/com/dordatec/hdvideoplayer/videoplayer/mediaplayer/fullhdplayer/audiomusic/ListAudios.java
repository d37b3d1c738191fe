/*
 * Shows the device's audio files in AudioListFragment, which the activity's layout adds, and asks
 * for one native ad for the slot above the list. onCreate sets the layout and finds adContainer
 * before it builds the ad request, so the slot already exists when the request's listeners, each
 * given this activity, are registered. nativeAd starts null and onDestroy destroys it only if it
 * has been set. The fragment reads the MediaStore each time its view is created, then orders the
 * rows by title and re-sorts the same list on each sort tap.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic;

import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.ui.callbacks.ads.AdHideListener;
import app.ui.callbacks.ads.AdLoadedListener;
import app.ui.callbacks.ads.ArtistComparator;
import app.ui.callbacks.ads.TitleComparator;
import app.ui.callbacks.model.AudioItem;
import app.ui.list.AudioAdapter;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The device's audio files, listed by AudioListFragment, with a native ad slot above them.
 */
public class ListAudios extends AppCompatActivity {
    /**
     * Starts null, so onDestroy skips it when no ad has been stored.
     */
    public UnifiedNativeAd nativeAd;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's fragment tag adds AudioListFragment.
        setContentView(R.layout.activity_list_audios);
        // Found before any ad request is built, so the field is set before the listeners that
        // receive this activity are registered.
        adContainer = findViewById(R.id.ad_container);

        // Native ad in adContainer: AdLoadedListener shows it, AdHideListener hides the slot when
        // the load fails.
        String adUnitId = getResources().getString(R.string.nativeAd);
        e_2.l(this, "context cannot be null");
        hk2 adClient = sk2.j.b;
        ta adapterCreator = new ta();
        Objects.requireNonNull(adClient);
        gl2 loaderBuilder = (gl2) new nk2(adClient, this, adUnitId, adapterCreator).b(this, false);
        try {
            // Each registration has its own try, so a RemoteException in one is logged and the
            // remaining options and listeners are still added.
            loaderBuilder.M7(new i5(new AdLoadedListener(this)));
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
            loaderBuilder.W6(new nj2(new AdHideListener(this)));
        } catch (RemoteException e) {
            e_2.s2("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        try {
            // This is the one failure that ends onCreate: without an AdLoader there is nothing to
            // send, so the method returns before the load request, and the list still works.
            adLoader = new AdLoader(this, loaderBuilder.Y7());
        } catch (RemoteException e) {
            e_2.o2("Failed to build AdLoader.", e);
            return;
        }
        try {
            // The single load request for this onCreate; a RemoteException here is only logged.
            adLoader.b.J7(vj2.a(adLoader.a, new an2(new dn2())));
        } catch (RemoteException e) {
            e_2.o2("Failed to load ad.", e);
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, while the activity is still being torn down.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * The audio rows of the MediaStore, ordered by title or, after a tap on the artist button,
     * by artist.
     */
    public static class AudioListFragment extends Fragment {
        public List<AudioItem> audioItems;
        public AudioAdapter adapter;
        public RecyclerView recyclerView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
            recyclerView = view.findViewById(R.id.audio_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Runs on the main thread each time the view is created, so coming back to the
            // fragment reads the MediaStore again.
            audioItems = loadAudios();
            adapter = new AudioAdapter(getActivity(), audioItems);
            recyclerView.setAdapter(adapter);
            // Title order is the default; it comes after setAdapter because sort calls
            // notifyDataSetChanged on the adapter, which must already exist.
            sort(new TitleComparator(this));

            // Each tap builds a fresh comparator and sorts the whole list again.
            view.findViewById(R.id.sort_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort(new TitleComparator(AudioListFragment.this));
                }
            });
            view.findViewById(R.id.sort_artist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort(new ArtistComparator(AudioListFragment.this));
                }
            });
            return view;
        }

        /**
         * Sorts the adapter's own list in place, so the rows and the playlist AudioClickListener
         * hands on follow the new order.
         */
        public void sort(Comparator comparator) {
            // Collections.sort is stable, so items that compare equal, such as two songs by one
            // artist, keep their order from the previous sort.
            Collections.sort(audioItems, comparator);
            adapter.notifyDataSetChanged();
        }

        public List<AudioItem> loadAudios() {
            List<AudioItem> items = new ArrayList<>();
            // Columns are read by position in this order: 0 path, 1 title, 2 album, 3 artist, 4
            // duration. If the projection changes, the getString and getLong indices below must
            // change with it.
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION};
            Cursor cursor = getActivity().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // A null cursor gives an empty list, and the fragment shows no rows.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioItem item = new AudioItem();
                    item.path = cursor.getString(0);
                    item.title = cursor.getString(1);
                    item.album = cursor.getString(2);
                    item.artist = cursor.getString(3);
                    // Milliseconds shown as minutes and seconds: 215000 gives "3:35".
                    long duration = cursor.getLong(4);
                    // Minutes are not wrapped at 60, so a track of 3725000 ms reads "62:05", not
                    // in an hours form.
                    item.duration = String.format("%d:%02d", duration / 60000, duration / 1000 % 60);
                    items.add(item);
                }
                // Closed after the last row. The items hold copies of the strings, so nothing uses
                // the cursor afterwards.
                cursor.close();
            }
            return items;
        }
    }
}

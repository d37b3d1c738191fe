/*
 * Tests the audio list screen on rows added through MediaRows: title and artist sort order,
 * duration text, the tap that opens AudioPlayer, and the native ad slot fed through
 * AdLoadedListener. row reads a TextView from the i-th child the RecyclerView currently holds, so
 * it only reaches rows that are laid out.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.view.PlaylistStore;
import app.ui.callbacks.ads.AdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audioplayer.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.MediaRows;

@RunWith(RobolectricTestRunner.class)
public class ListAudiosTest {

    static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAudiosByTitleOrArtistAndTapOpensThePlayer() {
        MediaRows.register();
        // Beta is by Ann and Alpha is by Zoe. By title Alpha comes first, and by artist Ann's Beta
        // does.
        MediaRows.addAudio("/music/b.mp3", "Beta", 215000, "Ann", "X");
        MediaRows.addAudio("/music/a.mp3", "Alpha", 61000, "Zoe", "Y");
        ListAudios activity = Robolectric.buildActivity(ListAudios.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.audio_recycler);

        assertEquals("Alpha", row(list, 0, R.id.audio_title));
        // Durations read as m:ss, so 61000 ms shows 1:01 and 215000 ms shows 3:35.
        assertEquals("1:01", row(list, 0, R.id.audio_duration));
        assertEquals("Beta", row(list, 1, R.id.audio_title));

        activity.findViewById(R.id.sort_artist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beta", row(list, 0, R.id.audio_title));
        assertEquals("3:35", row(list, 0, R.id.audio_duration));

        // After the artist sort, child 1 is Alpha. Tapping it passes 1 as music_id, and
        // PlaylistStore holds Alpha's path at index 1, so the list order is what the player
        // indexes into.
        list.getChildAt(1).findViewById(R.id.audio_card).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("music_id", -1));
        assertEquals("/music/a.mp3", PlaylistStore.instance.items.get(1).path);
    }

    @Test
    public void adSlotShowsTheLatestAdAndHidesWhenTheLoadFails() {
        MediaRows.register();
        ListAudios activity = Robolectric.buildActivity(ListAudios.class).setup().get();
        // A second loaded ad destroys the first, replaces it on the activity, and leaves a single
        // view in the container.
        AdLoadedListener shown = new AdLoadedListener(activity);
        UnifiedNativeAd first = new UnifiedNativeAd(), second = new UnifiedNativeAd();
        shown.onUnifiedNativeAdLoaded(first);
        shown.onUnifiedNativeAdLoaded(second);
        assertTrue(first.destroyed);
        assertSame(second, activity.nativeAd);
        assertEquals(1, activity.adContainer.getChildCount());

        // The stand-in's load never fills and reports the failure on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }
}

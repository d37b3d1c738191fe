/*
 * Drives the audio player screen under Robolectric. A shared playlist store is filled with two
 * items and the screen is started with an intent naming index 1. The test checks the title shown
 * and that the media player is playing. It then checks that two taps on the play control pause and
 * then resume playback.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audioplayer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import app.player.view.PlaylistStore;
import app.ui.callbacks.model.AudioItem;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Builds a playlist entry with only the title and path set; every other field keeps the value
     * AudioItem's no-argument constructor gives it.
     */
    static AudioItem item(String title, String path) {
        AudioItem item = new AudioItem();
        item.title = title;
        item.path = path;
        return item;
    }

    @Test
    public void playsTheChosenItemAndPausesAndResumes() {
        // Registers 60000 ms media info for b.mp3 so the shadow media player accepts that source;
        // only b.mp3 needs it because index 1 selects Beta.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/b.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Replaces the static store instance so that items left over from an earlier test cannot
        // show up here.
        PlaylistStore.instance = new PlaylistStore();
        PlaylistStore.instance.items = Arrays.asList(item("Alpha", "/music/a.mp3"), item("Beta", "/music/b.mp3"));
        // music_id 1 picks the second entry, Beta; indices start at 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayer.class).putExtra("music_id", 1);
        AudioPlayer player = Robolectric.buildActivity(AudioPlayer.class, intent).setup().get();

        assertEquals("Beta", ((TextView) player.findViewById(R.id.audio_player_title)).getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.audio_player_play).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.audio_player_play).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }
}

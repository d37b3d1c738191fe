/*
 * Tests the equalizer screen, and how its stored settings reach the video player, under
 * Robolectric with two custom shadows. DeviceEqualizer answers the level-range, preset-count and
 * preset-name queries, so the activity sees a -1500..1500 mB range and two presets.
 * SessionVisualizer records the audio session it was built for. The first test seeds a stored seek
 * value and a session id, then checks the band seek bars, the preset spinner, the waveform capture
 * and what each writes to the equalizer preference file. The second test changes settings through
 * the screen and checks that a video player started afterwards applies them.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.Parcel;
import android.widget.SeekBar;

import app.ui.callbacks.prefs.AppPreferences;
import app.ui.callbacks.model.RecentlyPlayedItem;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerActivityTest.DeviceEqualizer.class, EqualizerActivityTest.SessionVisualizer.class})
public class EqualizerActivityTest {
    // Holds the video files that the second test creates through VideoPlayerActivityTest.prepare.
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Keeps the audio session a Visualizer was made for. */
    @Implements(Visualizer.class)
    public static class SessionVisualizer extends ShadowVisualizer {
        /**
         * Audio session id passed to native setup; the first test reads it back to check that the
         * visualizer follows the stored sessionId of 7.
         */
        int session;

        /**
         * Replaces native setup so that no real audio session is opened; returning 0 reports
         * success, so construction goes on.
         */
        @Implementation
        protected int native_setup(Object ref, int audioSession, int[] id, Parcel attribution) {
            session = audioSession;
            return 0;
        }
    }

    /** A device equalizer: levels -1500..1500 mB and presets "Rock" and "Jazz". */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Encodes a query key the way Equalizer does: one int, or two ints concatenated for
         * per-index queries such as a preset name. ByteBuffer.equals then compares it with the
         * incoming key by content.
         */
        static ByteBuffer key(int... p) {
            return ByteBuffer.wrap(p.length == 1 ? AudioEffect.intToByteArray(p[0])
                    : AudioEffect.concatArrays(AudioEffect.intToByteArray(p[0]), AudioEffect.intToByteArray(p[1])));
        }

        /**
         * Answers four queries with fixed bytes and hands every other key to the stock shadow. The
         * level range is two shorts, minimum then maximum; the preset count is the single short 2;
         * the names are raw bytes for indices 0 and 1.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            byte[] value = param.equals(key(Equalizer.PARAM_LEVEL_RANGE))
                    ? AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))
                    : param.equals(key(Equalizer.PARAM_GET_NUM_OF_PRESETS)) ? AudioEffect.shortToByteArray((short) 2)
                    : param.equals(key(Equalizer.PARAM_GET_PRESET_NAME, 0)) ? "Rock".getBytes()
                    : param.equals(key(Equalizer.PARAM_GET_PRESET_NAME, 1)) ? "Jazz".getBytes() : null;
            // A null value means the key matched none of the four, so the stock default applies.
            return value == null ? super.getDefaultParameter(param) : Optional.of(ByteBuffer.wrap(value));
        }
    }

    // Opens the preference file where the screen keeps band progress and preset position; mode 0
    // is MODE_PRIVATE.
    static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("equalizerPreference", 0);
    }

    @Test
    public void bandsPresetAndWaveformAreShownAndKept() {
        // Progress is measured from the minimum level: 2000 + (-1500) gives the +500 mB asserted
        // below. The maximum of 3000 is the span 1500 - (-1500).
        store().edit().putInt("seek_2", 2000).commit();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putInt("sessionId", 7).commit();
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // Runs work queued on the main looper so that posted setup has finished before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Five bands, each seek bar found by its band index; stored progress 2000 is +500 mB.
        SeekBar band2 = activity.findViewById(2);
        assertEquals(3000, band2.getMax());
        assertEquals(2000, band2.getProgress());
        assertEquals(500, activity.equalizer.getBandLevel((short) 2));
        assertEquals(0, activity.equalizer.getBandLevel((short) 4));

        band2.setProgress(2500);
        // The level is checked after onStopTrackingTouch, the call a finished drag ends with;
        // progress 2500 maps to 2500 - 1500 = 1000 mB.
        shadowOf(band2).getOnSeekBarChangeListener().onStopTrackingTouch(band2);
        assertEquals(1000, activity.equalizer.getBandLevel((short) 2));
        assertEquals(2500, store().getInt("seek_2", 0));
        // Moving a band also stores spinner position 0, the Custom entry.
        assertEquals(0, store().getInt("position", -1));

        // Custom comes first, then the two device presets, so spinner position p selects device
        // preset p - 1: position 2 is Jazz, preset 1.
        assertEquals(3, activity.presetSpinner.getCount());
        assertEquals("Custom", activity.presetSpinner.getItemAtPosition(0));
        assertEquals("Jazz", activity.presetSpinner.getItemAtPosition(2));
        activity.presetSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.equalizer.getCurrentPreset());
        assertEquals(2, store().getInt("position", 0));

        // Shadow.extract reaches the SessionVisualizer behind the real object so the recorded
        // session can be read.
        SessionVisualizer visualizer = Shadow.extract(activity.visualizer);
        assertEquals(7, visualizer.session);
        // Delivers a capture to the listener the activity registered; a non-null waveform shows
        // the data reached the view.
        visualizer.triggerDataCapture();
        assertNotNull(activity.waveformView.waveform);
    }

    @Test
    public void whatTheEqualizerKeptIsAppliedWhenTheVideoIsPrepared() throws Exception {
        // Creates the video files in the temporary folder; the first player start happens before
        // the equalizer is opened.
        ArrayList<RecentlyPlayedItem> videos = VideoPlayerActivityTest.prepare(tmp.getRoot());
        VideoPlayerActivityTest.start(videos, null);
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar band1 = equalizer.findViewById(1);
        band1.setProgress(2500);
        shadowOf(band1).getOnSeekBarChangeListener().onStopTrackingTouch(band1);

        // A fresh player start must read band 1 at 1000 mB, while band 0, never touched, stays at
        // 0.
        VideoPlayerActivity player = VideoPlayerActivityTest.start(videos, null).get();
        assertEquals(1000, player.equalizer.getBandLevel((short) 1));
        assertEquals(0, player.equalizer.getBandLevel((short) 0));

        // Selecting position 2 after the player has read its settings checks that a preset choice
        // is kept as well.
        equalizer.presetSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the equalizer again shows the kept preset and keeps it.
        EqualizerActivity reopened = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reopened.presetSpinner.getSelectedItemPosition());
        player = VideoPlayerActivityTest.start(videos, null).get();
        // Spinner position 2 maps to device preset 1.
        assertEquals(1, player.equalizer.getCurrentPreset());
    }
}

package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer;

import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.player.view.WaveformView;
import app.ui.callbacks.equalizer.BandSeekBarListener;
import app.ui.callbacks.equalizer.EqualizerPresetListener;
import app.ui.callbacks.equalizer.VisualizerCaptureListener;
import app.ui.callbacks.prefs.AppPreferences;
import app.ui.callbacks.prefs.PreferenceStore;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer for the audio session the video player published under "sessionId". The choices go
 * to the "equalizerPreference" store under the keys VideoPlayerActivity reads when its video is
 * prepared: "position" (0 custom, n preset n - 1) and "seek_" + band.
 */
public class EqualizerActivity extends AppCompatActivity {
    public Equalizer equalizer;
    public Visualizer visualizer;
    public PreferenceStore equalizerPrefs;
    public WaveformView waveformView;
    public Spinner presetSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        if (PreferenceStore.instance == null)
            PreferenceStore.instance = new PreferenceStore();
        equalizerPrefs = PreferenceStore.instance;
        PreferenceStore.preferences = getSharedPreferences("equalizerPreference", MODE_PRIVATE);
        PreferenceStore.editor = PreferenceStore.preferences.edit();

        int sessionId = AppPreferences.getInstance(this).preferences.getInt("sessionId", 0);
        equalizer = new Equalizer(0, sessionId);
        equalizer.setEnabled(true);

        // One seek bar per band, its view id the band index. Progress is the level less the
        // lowest level, and the stored progress (1500 when none) is applied through the listener.
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        LinearLayout bandContainer = findViewById(R.id.band_container);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            SeekBar bar = new SeekBar(this);
            bar.setId(band);
            bar.setMax(maxLevel - minLevel);
            bar.setOnSeekBarChangeListener(new BandSeekBarListener(this, band, minLevel, band));
            bar.setProgress(PreferenceStore.preferences.getInt("seek_" + band, 1500));
            bandContainer.addView(bar);
        }

        // Entry 0 is custom, entry n the device's preset n - 1.
        List<String> presets = new ArrayList<>();
        presets.add("Custom");
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presets.add(equalizer.getPresetName(i));
        }
        presetSpinner = findViewById(R.id.preset_spinner);
        presetSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, presets));
        presetSpinner.setOnItemSelectedListener(new EqualizerPresetListener(this));
        presetSpinner.setSelection(PreferenceStore.preferences.getInt("position", 0));

        waveformView = new WaveformView(this);
        ((FrameLayout) findViewById(R.id.waveform_container)).addView(waveformView);
        visualizer = new Visualizer(sessionId);
        visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        visualizer.release();
        equalizer.release();
        super.onDestroy();
    }
}

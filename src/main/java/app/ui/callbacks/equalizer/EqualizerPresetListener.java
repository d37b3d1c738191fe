/*
 * Applies the preset chosen in a list, syncs every band seek bar to the equalizer's current
 * levels, then saves the chosen position.
 */
package app.ui.callbacks.equalizer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;

public class EqualizerPresetListener implements AdapterView.OnItemSelectedListener {
    public final EqualizerActivity activity;

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    public EqualizerPresetListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 applies no preset; position n selects preset n - 1.
        if (position != 0) {
            activity.equalizer.usePreset((short) (position - 1));
        }

        short bands = activity.equalizer.getNumberOfBands();
        final short minEQLevel = activity.equalizer.getBandLevelRange()[0];
        for (short band = 0; band < bands; band++) {
            // Band seek bars are looked up by an id equal to the band index.
            final SeekBar bar = (SeekBar) activity.findViewById(band);
            // Progress is the level above the band minimum: a level of 300 with a minimum of -1500
            // gives 1800.
            bar.setProgress(activity.equalizer.getBandLevel(band) - minEQLevel);
        }

        activity.equalizerPrefs.editor.putInt("position", position).commit();
    }
}

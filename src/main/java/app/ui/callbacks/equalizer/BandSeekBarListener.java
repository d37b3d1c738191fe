/*
 * Ties one equalizer band to its seek bar. Moving the bar sets the band level. Releasing it saves
 * the bar's progress and resets the stored preset position to 0, the position that applies no
 * preset.
 */
package app.ui.callbacks.equalizer;

import android.widget.SeekBar;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;

public class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerActivity activity;
    public final short bandIndex;
    public final short bandOffset;
    public final int bandId;

    public BandSeekBarListener(EqualizerActivity activity, short bandIndex, short bandOffset, int bandId) {
        this.activity = activity;
        this.bandIndex = bandIndex;
        this.bandOffset = bandOffset;
        this.bandId = bandId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The level is progress plus bandOffset: an offset of -1500 and progress of 1800 give 300.
        // This also runs for programmatic progress changes, since fromUser is ignored.
        activity.equalizer.setBandLevel(bandIndex, (short) (progress + bandOffset));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.equalizerPrefs.editor.putInt("seek_" + bandId, seekBar.getProgress()).commit();
        activity.equalizerPrefs.editor.putInt("position", 0).commit();
    }
}

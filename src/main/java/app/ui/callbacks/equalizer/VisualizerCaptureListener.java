/*
 * Feeds captured waveform bytes from an audio Visualizer into the equalizer screen's waveform view
 * and requests a redraw; FFT captures are ignored.
 */
package app.ui.callbacks.equalizer;

import android.media.audiofx.Visualizer;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;

public class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    public final EqualizerActivity activity;

    public VisualizerCaptureListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        activity.waveformView.waveform = bytes;
        // invalidate schedules a redraw so the view paints the newest waveform.
        activity.waveformView.invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }
}

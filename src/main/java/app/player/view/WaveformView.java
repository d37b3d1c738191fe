/*
 * Draws a byte waveform as line segments that span the full view width, centred vertically.
 * Callers assign waveform, and the next onDraw maps each sample to a height; nothing is drawn
 * while it is null. The paint starts blue and can take a ColorDrawable's colour.
 */
package app.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class WaveformView extends View { public byte[] waveform;
    public float[] points;
    public Rect bounds;
    public Paint paint;
    public WaveformView(Context context) {
        super(context);
        bounds = new Rect();
        paint = new Paint();
        waveform = null;
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(false);
        paint.setColor(Color.rgb(85, 128, 255));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null) {
            return;
        }
        // The points buffer is reused between draws and grows only when a longer waveform needs
        // four floats per sample.
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }

        bounds.set(0, 0, getWidth(), getHeight());
        // each pair of neighbouring samples becomes one line segment
        for (int i = 0; i < waveform.length - 1; i++) {
            // Each x is scaled so that the last segment ends at the right edge.
            points[i * 4] = bounds.width() * i / (waveform.length - 1);
            // Adding 128 and casting back to byte moves raw 0 to -128 and raw -128 to 0; with
            // height 200, a 0 sample lands at y 0 and a -128 sample at y 100.
            points[i * 4 + 1] = bounds.height() / 2 + ((byte) (128 + waveform[i])) * (bounds.height() / 2) / 128;
            points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
            points[i * 4 + 3] = bounds.height() / 2 + ((byte) (128 + waveform[i + 1])) * (bounds.height() / 2) / 128;
        }
        canvas.drawLines(points, paint);
    }

    public void setColorOfVisualizer(ColorDrawable colorDrawable) {
        paint.setColor(colorDrawable.getColor());
    }
}

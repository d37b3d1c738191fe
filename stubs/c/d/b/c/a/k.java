// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad. A load never fills: the failure reaches the listener set when it is
 * reported. fill() is for a test's own call only.
 */
public class k {
    public final Context context;
    public String unitId;
    public c_2 listener;
    public boolean loaded;
    public boolean showing;

    public k(Context context) {
        this.context = context;
    }

    public void d(String adUnitId) {
        unitId = adUnitId;
    }

    public void c(c_2 adListener) {
        listener = adListener;
    }

    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded && listener != null) {
                    listener.u(new l(3, "No fill."));
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    /** Shows a loaded ad; it stays on screen until close(). */
    public void f() {
        if (loaded) {
            loaded = false;
            showing = true;
        }
    }

    /** Test hook: an ad arrives. */
    public void fill() {
        loaded = true;
        if (listener != null) {
            listener.D();
        }
    }

    /** Test hook: the user closes the ad on screen. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.q();
            }
        }
    }
}

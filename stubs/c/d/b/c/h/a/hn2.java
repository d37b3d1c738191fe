// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The ad service's manager: the request configuration g under lock b, no remote c_4. */
public class hn2 {
    private static final hn2 instance = new hn2();
    public final Object b = new Object();
    public zl2 c_4;
    public RequestConfiguration g = new RequestConfiguration(-1, -1, null, new java.util.ArrayList<String>(), null);

    public static hn2 f() {
        return instance;
    }

    /** Starts the service and reports it started. */
    public void c(Context context, String appId, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            });
        }
    }
}

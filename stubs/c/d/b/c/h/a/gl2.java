// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

/**
 * Builds a native ad loader and loads with it. A load never fills: the ad listener, when one is
 * set, hears the failure.
 */
public class gl2 {
    public final String unitId;
    public i5 nativeListener;
    public o2 options;
    public nj2 adListener;

    public gl2(String adUnitId) {
        unitId = adUnitId;
    }

    public void M7(i5 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void X3(o2 nativeOptions) throws RemoteException {
        options = nativeOptions;
    }

    public void W6(nj2 listener) throws RemoteException {
        adListener = listener;
    }

    public gl2 Y7() throws RemoteException {
        return this;
    }

    public void J7(vj2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import android.os.RemoteException;

/** The remote settings manager. */
public interface zl2 {
    void O5(i configuration) throws RemoteException;
}

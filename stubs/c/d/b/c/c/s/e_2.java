// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.c.s;

import android.util.Log;

/** Argument checks and logging. */
public class e_2 {
    public static void E2(String message) {
        Log.e("Ads", message);
    }

    public static void o2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void s2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void c(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T l(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}

// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package c.d.b.d.x;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Shows one snackbar at a time: c is the one on screen, d the one waiting. Each times out after
 * its duration unless it is indefinite.
 */
public class p {
    public static final int TIMEOUT = 0;
    private static p instance;
    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what != TIMEOUT) {
                return false;
            }
            c_2 record = (c_2) message.obj;
            synchronized (a) {
                if (c == record || d == record) {
                    a(record, 2);
                }
            }
            return true;
        }
    });
    public c_2 c;
    public c_2 d;

    public static p b() {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public boolean c(b_2 callback) {
        return c != null && c.a.get() == callback;
    }

    public boolean d(b_2 callback) {
        return d != null && d.a.get() == callback;
    }

    /** Schedules the record's timeout: -2 never, -1 short, 0 long, else its own milliseconds. */
    public void g(c_2 record) {
        if (record.b == -2) {
            return;
        }
        long delay = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, TIMEOUT, record), delay);
    }

    /** Asks the record's snackbar to go away with the event; false when it is gone already. */
    public boolean a(c_2 record, int event) {
        b_2 callback = record.a.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Shows the waiting snackbar, if any. */
    public void h() {
        if (d != null) {
            c = d;
            d = null;
            b_2 callback = c.a.get();
            if (callback != null) {
                callback.show();
            } else {
                c = null;
            }
        }
    }

    public void shown(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                g(c);
            }
        }
    }

    public void dismissed(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                h();
            }
        }
    }

    public void dismiss(b_2 callback, int event) {
        synchronized (a) {
            if (c(callback)) {
                a(c, event);
            } else if (d(callback)) {
                a(d, event);
            }
        }
    }

    /** A snackbar as the manager drives it. */
    public interface b_2 {
        void show();

        void dismiss(int event);
    }

    /** One snackbar's place in the queue: a its callback, b its duration. */
    public static class c_2 {
        public final WeakReference<b_2> a;
        public int b;

        public c_2(int duration, b_2 callback) {
            a = new WeakReference<>(callback);
            b = duration;
        }
    }
}

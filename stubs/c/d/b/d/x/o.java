// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package c.d.b.d.x;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar's action: runs the listener, then dismisses the snackbar (event 1, action). */
public class o implements View.OnClickListener {
    public final Snackbar a;
    public final View.OnClickListener b;

    public o(Snackbar snackbar, View.OnClickListener listener) {
        a = snackbar;
        b = listener;
    }

    @Override
    public void onClick(View view) {
        b.onClick(view);
        a.dispatchDismiss(1);
    }
}

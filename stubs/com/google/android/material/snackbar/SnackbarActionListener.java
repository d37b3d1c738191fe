// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package com.google.android.material.snackbar;

import android.view.View;

/** A snackbar's action: runs the listener, then dismisses the snackbar with the action event. */
public class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}

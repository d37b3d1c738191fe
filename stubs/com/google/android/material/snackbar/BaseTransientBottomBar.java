// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar shown at the bottom of parent: view holds its content; managerCallback is how the
 * SnackbarManager shows and dismisses it.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public final ViewGroup parent;
    public final FrameLayout view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int duration;
    public List<BaseCallback<B>> callbacks;
    public final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }

        @Override
        public void dismiss(final int event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideView(event);
                }
            });
        }
    };

    public BaseTransientBottomBar(ViewGroup parent, View content) {
        this.parent = parent;
        view = new FrameLayout(parent.getContext());
        view.addView(content);
    }

    public int getDuration() {
        return duration;
    }

    public void dispatchDismiss(int event) {
        SnackbarManager.getInstance().dismiss(managerCallback, event);
    }

    @SuppressWarnings("unchecked")
    public void showView() {
        // The bar is added to parent and reported as shown at once, with no slide-in animation as
        // in the material library.
        parent.addView(view);
        SnackbarManager.getInstance().onShown(managerCallback);
        for (BaseCallback<B> callback : callbacksCopy()) {
            callback.onShown((B) this);
        }
    }

    @SuppressWarnings("unchecked")
    public void hideView(int event) {
        // The bar is removed at once, with no slide-out animation before the manager and callbacks
        // hear of the dismissal as in the material library.
        parent.removeView(view);
        SnackbarManager.getInstance().onDismissed(managerCallback);
        for (BaseCallback<B> callback : callbacksCopy()) {
            callback.onDismissed((B) this, event);
        }
    }

    private List<BaseCallback<B>> callbacksCopy() {
        return callbacks == null ? new ArrayList<BaseCallback<B>>() : new ArrayList<>(callbacks);
    }

    /** Hears the bar shown and dismissed, with the dismiss event. */
    public abstract static class BaseCallback<B> {
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }
}

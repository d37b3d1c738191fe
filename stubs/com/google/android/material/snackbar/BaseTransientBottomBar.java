// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.d.b.d.x.p;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar shown at the bottom of parent: c_4 holds its content, e is its duration, l its callbacks,
 * n is how the manager p shows and dismisses it.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public final ViewGroup parent;
    public final FrameLayout c_4;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int e;
    public List<BaseCallback<B>> l;
    public final p.b_2 n = new p.b_2() {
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
        c_4 = new FrameLayout(parent.getContext());
        c_4.addView(content);
    }

    public int j() {
        return e;
    }

    public void dispatchDismiss(int event) {
        p.b().dismiss(n, event);
    }

    @SuppressWarnings("unchecked")
    public void showView() {
        parent.addView(c_4);
        p.b().shown(n);
        for (BaseCallback<B> callback : callbacks()) {
            callback.onShown((B) this);
        }
    }

    @SuppressWarnings("unchecked")
    public void hideView(int event) {
        parent.removeView(c_4);
        p.b().dismissed(n);
        for (BaseCallback<B> callback : callbacks()) {
            callback.onDismissed((B) this, event);
        }
    }

    private List<BaseCallback<B>> callbacks() {
        return l == null ? new ArrayList<BaseCallback<B>>() : new ArrayList<>(l);
    }

    /** Hears the bar shown and dismissed, with the dismiss event. */
    public abstract static class BaseCallback<B> {
        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }
}

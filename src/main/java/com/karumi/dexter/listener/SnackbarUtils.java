package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarActionListener;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.karumi.dexter.R;

import java.util.ArrayList;

/**
 * Utility class providing helper methods for displaying snackbars.
 *
 */
public class SnackbarUtils {

  /**
   * Shows a snackbar for the given view, with an optional action and callback.
   */
  public static void show(View layout, String text, int duration, String actionString,
                          View.OnClickListener listener, final BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
    ViewGroup group = null;
    View parent = layout;
    // Walks up from the given view. A CoordinatorLayout ends the search at once. Otherwise the
    // highest FrameLayout seen is kept, and the search stops early at the content view.
    do {
      if (parent instanceof CoordinatorLayout) {
        // We've found a CoordinatorLayout, use it
        group = (ViewGroup) parent;
        break;
      } else if (parent instanceof FrameLayout) {
        if (parent.getId() == android.R.id.content) {
          // If we've hit the decor content view, then we didn't find a CoL in the
          // hierarchy, so use it.
          group = (ViewGroup) parent;
          break;
        } else {
          // It's not the decor view, but our search for a CoL has failed so
          // store this view and continue searching
          group = (ViewGroup) parent;
        }
      }

      if (parent != null) {
        final ViewParent p = parent.getParent();
        parent = p instanceof View ? (View) p : null;
      }
    } while (parent != null);
    // Null only when no ancestor, the view included, is a CoordinatorLayout or a FrameLayout.
    if (group == null) {
      // If we reach here then we didn't find a CoL or a suitable content view
      throw new IllegalArgumentException(
              "No suitable parent found from the given view. Please provide a valid view.");
    }
    Snackbar snackbar = snackbar(group, text, duration, actionString, listener);
    if (callback != null) {
      // The callback list is created on first use. A null callback adds nothing.
      if (snackbar.callbacks == null) {
        snackbar.callbacks = new ArrayList<>();
      }
      // Add the callback to the List
      snackbar.callbacks.add(callback);
    }

    final SnackbarManager manager = SnackbarManager.getInstance();
    final int duration1 = snackbar.getDuration();
    final SnackbarManager.Callback managerCallback = snackbar.managerCallback;
    // Current and next records are read and changed under the manager's lock, so they are updated
    // together.
    synchronized (manager.lock) {
      if (manager.isCurrentSnackbarLocked(managerCallback)) {
        // This snackbar is already showing. We'll just update the duration
        SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
        current.duration = duration1;

        // and re-schedule its timeout
        manager.handler.removeCallbacksAndMessages(current);
        manager.scheduleTimeoutLocked(manager.currentSnackbar);
        return;
      } else if (manager.isNextSnackbarLocked(managerCallback)) {
        // Already queued as the next one, update its duration
        manager.nextSnackbar.duration = duration1;
      } else {
        // Else, we need to create a new record. Note that we don't care
        // about the pause state here, since it'll be checked later.
        manager.nextSnackbar = new SnackbarManager.SnackbarRecord(duration1, managerCallback);
      }
      SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
      // With a current record, the queued one is shown only if cancelling the current one returns
      // false. Otherwise the queued record waits for the callback.
      if (current != null && manager.cancelSnackbarLocked(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
        return; // wait for the callback
      } else {
        manager.currentSnackbar = null;
        // show the next callback if it exists
        manager.showNextSnackbarLocked();
        return;
      }
    }
  }

  private static Snackbar snackbar(final ViewGroup vg, final CharSequence text,
                                   final int duration, String actionText, View.OnClickListener listener) {
    boolean hasDefaultStyles;
    // A missing resource reads as -1. The mtrl layout is used only when both attributes are set;
    // otherwise the design layout is used.
    TypedArray a = vg.getContext().obtainStyledAttributes(Snackbar.SNACKBAR_STYLE_ATTRS);
    int snackbarStyleResId = a.getResourceId(0, -1);
    int snackbarButtonStyleResId = a.getResourceId(1, -1);
    a.recycle();
    hasDefaultStyles = !(snackbarStyleResId == -1 || snackbarButtonStyleResId == -1);
    final LayoutInflater inflater = LayoutInflater.from(vg.getContext());
    final SnackbarContentLayout content =
            (SnackbarContentLayout)
                    (hasDefaultStyles
                            ? inflater.inflate(R.layout.mtrl_layout_snackbar_include, vg, false)
                            : inflater.inflate(
                            R.layout.design_layout_snackbar_include, vg, false));
    final Snackbar snackbar = new Snackbar(vg, content, content);
    ((SnackbarContentLayout) snackbar.view.getChildAt(0))
            .getMessageView()
            .setText(text);
    // The duration is stored exactly as passed in.
    snackbar.duration = duration;
    // The action is set up only when both text and listener are given. Empty text hides the action
    // view and clears its listener.
    if (actionText != null && listener != null) {

      TextView mActionView;

      mActionView =
              ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();

      if (TextUtils.isEmpty(actionText)) {
        mActionView.setVisibility(View.GONE);
        mActionView.setOnClickListener(null);
        snackbar.hasAction = false;
      } else {
        snackbar.hasAction = true;
        mActionView.setVisibility(View.VISIBLE);
        mActionView.setText(actionText);

        mActionView.setOnClickListener(new SnackbarActionListener(snackbar, listener));
      }

    }
    return snackbar;
  }
}

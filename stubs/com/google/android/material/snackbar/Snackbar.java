// Small working replacement for the material snackbar internals that SnackbarUtils uses (the material library stays off the class path).
package com.google.android.material.snackbar;

import android.view.ViewGroup;

import com.google.android.material.R;

/** A snackbar: the theme attributes of its styles, and whether it has an action. */
public class Snackbar extends BaseTransientBottomBar<Snackbar> {
    public static final int[] SNACKBAR_STYLE_ATTRS = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};
    public boolean hasAction;

    public Snackbar(ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(parent, content);
    }
}

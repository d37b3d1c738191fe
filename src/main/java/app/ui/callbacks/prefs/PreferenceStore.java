/*
 * Static holders for preferences and an editor; no code here assigns them.
 */
package app.ui.callbacks.prefs;

import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
}

/*
 * Lazily created single holder for a private SharedPreferences file; getInstance builds it from
 * the first context passed and returns that instance afterwards.
 */
package app.ui.callbacks.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("YourCustomNamedPreference", 0);
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }
}

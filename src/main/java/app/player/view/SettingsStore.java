/*
 * Persists app settings in a private preferences file named after the package: a grid span count,
 * plus favourites and recently played lists stored as Gson JSON strings. init creates the shared
 * instance only while none exists, so the first context given wins. All writes go through one
 * editor created in the constructor.
 */
package app.player.view;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.callbacks.model.RecentlyPlayedItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SettingsStore {

    public static SettingsStore instance;
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public SettingsStore(Context context) {
        // With a null context the preferences and editor stay null, so every accessor needs a
        // non-null context at construction.
        if (context != null) {
            this.context = context;
            this.preferences = context.getSharedPreferences(context.getApplicationInfo().packageName + "_preferences", 0);
            this.editor = this.preferences.edit();
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
    }

    public void setSpanCount(int span) {
        this.editor.putInt("spanCount", span);
        this.editor.commit();
        this.editor.apply();
    }

    public int getSpanCount() {
        // Returns 1 when no span count has been saved.
        return this.preferences.getInt("spanCount", 1);
    }

    public void saveFavourites(ArrayList<ConfigHolder> favourites) {
        String jsonInString = new Gson().toJson(favourites);
        // The key is removed and committed before the new JSON is written, giving two separate
        // commits per save.
        this.editor.remove("favourite").commit();
        this.editor.putString("favourite", jsonInString);
        this.editor.commit();
    }

    public ArrayList<ConfigHolder> getFavourites() {
        Gson gson = new Gson();
        // When nothing is saved, the empty-string default makes Gson return null, so callers must
        // handle a null list.
        String json = this.preferences.getString("favourite", "");

        Type type = new TypeToken<ArrayList<ConfigHolder>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void saveRecentlyPlayed(ArrayList<RecentlyPlayedItem> recentlyPlayedItems) {
        String jsonInString = new Gson().toJson(recentlyPlayedItems);
        this.editor.remove("recentlyPlayed").commit();
        this.editor.putString("recentlyPlayed", jsonInString);
        this.editor.commit();

    }

    public ArrayList<RecentlyPlayedItem> getRecentlyPlayed() {
        Gson gson = new Gson();
        // As with favourites, a missing list yields null.
        String json = this.preferences.getString("recentlyPlayed", "");

        Type type = new TypeToken<ArrayList<RecentlyPlayedItem>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}

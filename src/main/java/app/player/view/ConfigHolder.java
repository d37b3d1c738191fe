/*
 * Wraps one RecentlyPlayedItem in a public field that the constructor sets.
 */
package app.player.view;

import app.ui.callbacks.model.RecentlyPlayedItem;

public class ConfigHolder{
    public RecentlyPlayedItem config;
    public ConfigHolder(boolean isChecked,RecentlyPlayedItem config) {
        this.config = config;
    }
}

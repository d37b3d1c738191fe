/*
 * Holds a list of AudioItem entries, reachable through a static instance field; each new store
 * starts with a null list.
 */
package app.player.view;

import java.util.List;

import app.ui.callbacks.model.AudioItem;

public class PlaylistStore {
    public static PlaylistStore instance;

    public List<AudioItem> items;

    public PlaylistStore() {
        items = null;
    }
}

/*
 * Empty marker type; AnimationEndListener casts a non-null EndAction to ListenerHolder.
 */
package app.player.view;

public interface EndAction {
}

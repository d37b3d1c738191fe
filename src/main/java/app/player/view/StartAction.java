/*
 * Empty marker type; AnimationEndListener casts a non-null StartAction to PlayerHolder.
 */
package app.player.view;

public interface StartAction {
}

package app.player.view;

/**
 * Marker with no methods; PreDrawAnimator casts any non-null target to
 * PlayerController.PlayerCallback.
 */
public interface AnimationTarget {
}

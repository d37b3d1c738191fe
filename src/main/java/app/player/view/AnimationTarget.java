package app.player.view;

/**
 * Marker with no methods; PreDrawAnimator casts any non-null target to
 * VideoController.PlayerCallback.
 */
public interface AnimationTarget {
}

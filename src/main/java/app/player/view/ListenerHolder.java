/*
 * Carries a VideoController.PlayerCallback as an EndAction, fixed at construction in a final
 * field.
 */
package app.player.view;

public class ListenerHolder implements EndAction{
    public final VideoController.PlayerCallback listener;

    public ListenerHolder(VideoController.PlayerCallback listener) {
        this.listener = listener;
    }
}

/*
 * Carries a VideoController as a StartAction, fixed at construction in a final field.
 */
package app.player.view;

public class PlayerHolder implements StartAction{
    public final VideoController player;
    public PlayerHolder(VideoController player) {
        this.player = player;
    }
}

/*
 * Runs once just before the next draw to slide the player's top and bottom bars into place. It
 * unregisters itself, then moves the top bar up by its own height and the bottom bar down by its
 * own height. It animates both back to zero translation over 300 ms. The bottom bar's builder
 * carries a ListenerHolder, so the start of that animation shows the controller and begins
 * progress updates.
 */
package app.player.view;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener{
    public final AnimatedView holder;
    public final AnimationTarget endAction;

    public PreDrawAnimator(AnimatedView holder, AnimationTarget endAction){
        this.holder = holder;
        this.endAction = endAction;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        View view = holder.view;
        if (view != null) {
            // Removed first so the slide-in is set up only on the first pre-draw pass.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            if (endAction != null) {
                VideoController.PlayerCallback playerCallback = (VideoController.PlayerCallback) endAction;
                AnimatedView.AnimationBuilder builder = new AnimatedView.AnimationBuilder(holder);
                // Start the top bar above its own height and slide it back into place
                float topOffset = -playerCallback.playerController.topBar.getHeight();
                View topView = builder.holder.view;
                if (topView != null) {
                    topView.setTranslationY(topOffset);
                }
                builder.compat.translationY(0.0f);
                builder.compat.setDuration(300L);
                AnimatedView.AnimationBuilder builder2 = builder.animateTo(playerCallback.playerController.bottomBar);
                // Start the bottom bar below its own height and slide it back into place
                float bottomOffset = playerCallback.playerController.bottomBar.getHeight();
                View bottomView = builder2.holder.view;
                if (bottomView != null) {
                    bottomView.setTranslationY(bottomOffset);
                }
                builder2.compat.translationY(0.0f);
                builder2.compat.setDuration(300L);
                builder2.endAction = new ListenerHolder(playerCallback);
            }
        }
        // Returning false cancels this drawing pass, so the bars are not drawn once at rest before
        // their offsets apply.
        return false;
    }

}

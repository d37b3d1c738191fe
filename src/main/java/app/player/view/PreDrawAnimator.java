package app.player.view;

import android.view.View;
import android.view.ViewTreeObserver;

import b.i.l.m;
import b.i.l.r;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * On the first pre-draw, places the player's top and bottom bars off-screen and sets up their
 * slide-in animations.
 */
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
            // Removes itself first so this runs once, at a pre-draw when the bars already have
            // measured heights.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            AnimationTarget t = endAction;
            if (t != null) {
                AnimatedView holder = this.holder;
                // A non-null end action must be a PlayerCallback; any other AnimationTarget throws
                // ClassCastException.
                VideoController.PlayerCallback playerCallback = (VideoController.PlayerCallback) t;
                Objects.requireNonNull(playerCallback);
                AnimatedView.AnimationBuilder builder = new AnimatedView.AnimationBuilder(holder);
                // Start the top bar above its own height and slide it back into place
                float topOffset = -playerCallback.playerController.topBar.getHeight();
                View topView = builder.holder.view;
                if (topView != null) {
                    WeakHashMap<View, r> animatorMap = m.a;
                    topView.setTranslationY(topOffset);
                }
                builder.compat.g(0.0f);
                builder.compat.c(300L);
                AnimatedView.AnimationBuilder builder2 = builder.animateTo(playerCallback.playerController.bottomBar);
                // Start the bottom bar below its own height and slide it back into place
                float bottomOffset = playerCallback.playerController.bottomBar.getHeight();
                View bottomView = builder2.holder.view;
                if (bottomView != null) {
                    WeakHashMap<View, r> bottomAnimatorMap = m.a;
                    bottomView.setTranslationY(bottomOffset);
                }
                builder2.compat.g(0.0f);
                builder2.compat.c(300L);
                // AnimationEndListener casts this to ListenerHolder and, through it, marks the
                // controller showing.
                builder2.endAction = new ListenerHolder(playerCallback);
            }
        }
        // Returning false cancels this frame; the next frame draws with the offset translations
        // already applied.
        return false;
    }

}

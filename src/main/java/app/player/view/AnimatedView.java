/*
 * Wraps a view so ViewCompat property animations can be built on it and tied to player-controller
 * side effects. Each AnimationBuilder takes the wrapped view's animator and installs an
 * AnimationEndListener that points back at the builder, so startAction and endAction can be
 * assigned after construction. When the animation starts, a non-null endAction makes the
 * controller visible and starts progress updates. When it ends, a non-null startAction detaches
 * the controller and stops them. PreDrawAnimator builds these chains for the top and bottom bars.
 */
package app.player.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class AnimatedView {
    /**
     * May be null; callers check it before touching the view.
     */
    public View view;

    public AnimatedView(View view) {
        this.view = view;
    }

    public static class AnimationBuilder {
        public final ViewPropertyAnimatorCompat compat;
        /**
         * Read in onAnimationStart; null means starting the animation has no side effect.
         */
        public EndAction endAction;
        /**
         * Read in onAnimationEnd; null leaves the controller attached when the animation finishes.
         */
        public StartAction startAction;
        public final AnimatedView holder;

        /**
         * Attaches an AnimationEndListener, which the animator keeps only while its view lives.
         */
        public AnimationBuilder(AnimatedView animatedView) {
            final ViewPropertyAnimatorCompat animator = ViewCompat.animate(animatedView.view);
            this.compat = animator;
            this.holder = animatedView;
            // The listener keeps a reference to this builder rather than copying its actions,
            // which is why actions set after construction still fire.
            final AnimationEndListener listener = new AnimationEndListener(this);
            animator.setListener(listener);
        }

        public AnimationBuilder animateTo(final View target) {
            final AnimatedView animatedView = new AnimatedView(target);
            final AnimationBuilder builder = new AnimationBuilder(animatedView);
            // Carry this animation's start delay over to the target view
            builder.compat.setStartDelay(this.compat.getStartDelay());
            return new AnimatedView.AnimationBuilder(animatedView);
        }
    }


    public static class AnimationEndListener implements ViewPropertyAnimatorListener {
        public AnimationBuilder builder;

        public AnimationEndListener(AnimationBuilder animationBuilder) {
            this.builder = animationBuilder;
        }

        @Override
        public void onAnimationCancel(View view) {
        }

        /**
         * A non-null StartAction must be a PlayerHolder: the controller view is removed, pending
         * progress updates dropped, and showing cleared.
         */
        @Override
        public void onAnimationEnd(View view) {
            AnimationBuilder animationBuilder = this.builder;
            if (animationBuilder != null) {
                StartAction startHolder = animationBuilder.startAction;
                if (startHolder != null) {
                    PlayerHolder startActionHolder = (PlayerHolder) startHolder;
                    VideoController playerController = startActionHolder.player;
                    playerController.container.removeView(playerController);
                    // Dropping queued SHOW_PROGRESS messages stops progress updates for a
                    // controller that is no longer attached.
                    playerController.handler.removeMessages(VideoController.SHOW_PROGRESS);
                    playerController.showing = false;
                }
            }
        }

        /**
         * A non-null EndAction must be a ListenerHolder; showing is set true before the first
         * progress update is sent.
         */
        @Override
        public void onAnimationStart(View view) {
            AnimationBuilder animationBuilder = this.builder;
            if (animationBuilder != null) {
                EndAction endActionHolder = animationBuilder.endAction;
                if (endActionHolder != null) {
                    ListenerHolder holder = (ListenerHolder) endActionHolder;
                    VideoController playerController = holder.listener.playerController;
                    playerController.showing = true;
                    playerController.handler.sendEmptyMessage(VideoController.SHOW_PROGRESS);
                }
            }
        }
    }
}

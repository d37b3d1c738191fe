package app.player.view;

import android.view.View;

import b.i.l.m;
import b.i.l.r;
import b.i.l.s;

/**
 * Wraps a view that may be null; builders and listeners check it before use.
 */
public class AnimatedView {
    public View view;

    public AnimatedView(View view) {
        this.view = view;
    }

    public static class AnimationBuilder {
        public final r compat;
        public EndAction endAction;
        public StartAction startAction;
        public final AnimatedView holder;

        /**
         * Attaches an AnimationEndListener only when animator.a still yields a view.
         */
        public AnimationBuilder(AnimatedView animatedView) {
            final View view;
            final r animator = m.a(animatedView.view);
            this.compat = animator;
            this.holder = animatedView;
            final AnimationEndListener listener = new AnimationEndListener(this);
            view = animator.a.get();
            if (view != null) {
                animator.e(view, listener);
            }
        }

        /**
         * Copies this builder's start delay to target, e.g. 100 ms here gives target 100 ms; with
         * no view here the target gets 0.
         */
        public AnimationBuilder animateTo(final View target) {
            final AnimatedView animatedView = new AnimatedView(target);
            final AnimationBuilder builder = new AnimationBuilder(animatedView);
            final View view = this.compat.a.get();
            // Carry this animation's start delay over to the target view
            final long startDelay = view != null ? view.animate().getStartDelay() : 0L;
            final View targetView = builder.compat.a.get();
            if (targetView != null) {
                targetView.animate().setStartDelay(startDelay);
            }
            return new AnimatedView.AnimationBuilder(animatedView);
        }
    }


    /**
     * Routes animator callbacks to the builder's start or end action; a null builder or action is
     * skipped.
     */
    public static class AnimationEndListener implements s {
        public AnimationBuilder builder;

        public AnimationEndListener(AnimationBuilder animationBuilder) {
            this.builder = animationBuilder;
        }

        @Override // b.i.l.s
        public void a(View view) {
            AnimationBuilder builder = this.builder;
        }

        /**
         * A non-null StartAction must be a PlayerHolder: the controller view is removed, pending
         * message 2 dropped, and showing cleared.
         */
        @Override // b.i.l.s
        public void b(View view) {
            AnimationBuilder animationBuilder = this.builder;
            if (animationBuilder != null) {
                StartAction startHolder = animationBuilder.startAction;
                if (startHolder != null) {
                    PlayerHolder startActionHolder = (PlayerHolder) startHolder;
                    VideoController playerController = startActionHolder.player;
                    playerController.controller.removeView(playerController);
                    playerController.handler.removeMessages(2);
                    playerController.showing = false;
                }
            }
        }

        /**
         * A non-null EndAction must be a ListenerHolder; showing is set true before message 2 is
         * sent.
         */
        @Override // b.i.l.s
        public void c(View view) {
            AnimationBuilder animationBuilder = this.builder;
            if (animationBuilder != null) {
                EndAction endActionHolder = animationBuilder.endAction;
                if (endActionHolder != null) {
                    ListenerHolder holder = (ListenerHolder) endActionHolder;
                    VideoController playerController = holder.listener.playerController;
                    playerController.showing = true;
                    playerController.handler.sendEmptyMessage(2);
                }
            }
        }
    }
}

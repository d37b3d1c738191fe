// Small working replacement for the view-animation helpers that AnimatedView and PreDrawAnimator use, over View.animate().
package b.i.l;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/** Animates one view through its ViewPropertyAnimator. */
public class r {
    public final WeakReference<View> a;

    public r(View view) {
        a = new WeakReference<>(view);
    }

    /** Sets the listener that hears this view's animations. */
    public void e(final View view, final s listener) {
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.a(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.c(view);
            }
        });
    }

    /** Animates translationY to the value. */
    public r g(float value) {
        View view = a.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    /** Sets the duration in ms. */
    public r c(long duration) {
        View view = a.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }
}

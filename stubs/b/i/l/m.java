// Small working replacement for the view-animation helpers that AnimatedView and PreDrawAnimator use, over View.animate().
package b.i.l;

import android.view.View;

import java.util.WeakHashMap;

/** One animator per view, kept while the view lives. */
public class m {
    public static final WeakHashMap<View, r> a = new WeakHashMap<>();

    public static r a(View view) {
        r animator = a.get(view);
        if (animator == null) {
            animator = new r(view);
            a.put(view, animator);
        }
        return animator;
    }
}

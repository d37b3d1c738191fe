// Small working replacement for the view-animation helpers that AnimatedView and PreDrawAnimator use, over View.animate().
package b.i.l;

import android.view.View;

/** Hears a view animation: a on cancel, b on end, c on start. */
public interface s {
    void a(View view);

    void b(View view);

    void c(View view);
}

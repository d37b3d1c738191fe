/*
 * Robolectric tests for SnackbarUtils.show, which attaches a snackbar to the nearest suitable
 * parent of the given view. The message, duration, action text, click listener and callback are
 * passed through, and Events records what the callback hears. One test attaches to a
 * CoordinatorLayout and dismisses with the action, one attaches to the activity's content frame
 * and lets a short snackbar time out, and one passes a detached view, expecting
 * IllegalArgumentException.
 */
package com.karumi.dexter.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {

    /**
     * Records callback events in order so a test can compare the whole sequence.
     */
    static class Events extends BaseTransientBottomBar.BaseCallback<Snackbar> {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onShown(Snackbar snackbar) {
            seen.add("shown");
        }

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            // event is the Snackbar dismiss reason, such as DISMISS_EVENT_ACTION (1) or
            // DISMISS_EVENT_TIMEOUT (2).
            seen.add("dismissed " + event);
        }
    }

    @Test
    public void showsOnTheCoordinatorLayoutAndTheActionRunsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        LinearLayout inner = new LinearLayout(activity);
        coordinator.addView(inner);
        activity.setContentView(coordinator);
        final List<View> clicks = new ArrayList<>();
        Events events = new Events();

        // -2 is Snackbar.LENGTH_INDEFINITE, so only the action click can dismiss it.
        SnackbarUtils.show(inner, "Permission denied", -2, "Settings", clicks::add, events);
        // Showing is posted to the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, coordinator.getChildCount());
        // Child 1 is the snackbar's layout added next to inner; its first child holds the message
        // and action views.
        SnackbarContentLayout content = (SnackbarContentLayout) ((android.view.ViewGroup) coordinator.getChildAt(1)).getChildAt(0);
        assertEquals("Permission denied", content.getMessageView().getText().toString());
        TextView action = content.getActionView();
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(action, clicks.get(0));
        // The action click dismisses the snackbar, which is removed from the coordinator, reported
        // with event 1.
        assertEquals(1, coordinator.getChildCount());
        assertEquals(List.of("shown", "dismissed 1"), events.seen);
    }

    @Test
    public void showsOnTheContentFrameAndTimesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        Events events = new Events();

        // -1 is Snackbar.LENGTH_SHORT; without a coordinator the snackbar goes into the activity's
        // content frame.
        SnackbarUtils.show(layout, "Saved", -1, null, null, events);
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        assertEquals(2, ((android.view.ViewGroup) content).getChildCount());
        // 1600 ms is past the 1500 ms short duration, so the snackbar times out and is removed,
        // reported with event 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(1, ((android.view.ViewGroup) content).getChildCount());
        assertEquals(List.of("shown", "dismissed 2"), events.seen);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aViewWithNoFrameOrCoordinatorAboveItIsRejected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A detached LinearLayout has no CoordinatorLayout or content frame above it, so Snackbar
        // finds no parent and throws.
        SnackbarUtils.show(new LinearLayout(activity), "text", -1, null, null, null);
    }
}

/*
 * Opens the Back activity under Robolectric and idles the main looper so posted setup work
 * finishes. It then presses buttons by their label and inspects the intent each press starts.
 * click finds the button with HomeTest.button starting from the decor view. It returns
 * Robolectric's next started activity, and since that call removes the intent it returns, each
 * press is checked against its own intent.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import static com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.HomeTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Back screen's buttons and its ad slot. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {
    private Back back;

    @Before
    public void setUp() {
        back = Robolectric.buildActivity(Back.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(String text) {
        button(back.getWindow().getDecorView(), text).performClick();
        return shadowOf(back).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenHomeLinksAndShare() {
        assertEquals(Home.class.getName(), click("Home").getComponent().getClassName());
        // The privacy and more-apps links come from string resources, while Rate us builds a
        // market URI from the package name.
        assertEquals(back.getString(R.string.provicy_url), click("Privacy policy").getDataString());
        assertEquals(back.getString(R.string.more_apps_url), click("More apps").getDataString());
        assertEquals("market://details?id=" + back.getPackageName(), click("Rate us").getDataString());
        // Share wraps a send intent in a chooser. Only the ending of the text is checked, so any
        // prefix wording may change.
        Intent share = click("Share");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + back.getPackageName()));

        // Exit is checked by the activity finishing, not by a started intent.
        click("Exit");
        assertTrue(back.isFinishing());
    }

    @Test
    public void nativeAdSlotStaysHiddenWhenNoAdFills() {
        // No ad fills during setup, so the slot stays gone and empty, and nativeAd stays null.
        FrameLayout slot = back.findViewById(R.id.framelayouto);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        assertEquals(null, back.nativeAd);
    }
}

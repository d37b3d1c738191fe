/*
 * Checks Home's buttons, its interstitial pacing through AdFrequencyGate, its back press, and its
 * rate and share intents under Robolectric. setUp resets the gate's static counter and ready flag
 * and grants the storage and audio permissions before building Home. This way each test starts
 * from the same shared state. button searches a view tree for a Button with exact text and is also
 * used by BackTest. clickAndGetStarted presses that button and returns the class name of the
 * activity it started, or null when the press started nothing.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.player.view.AdFrequencyGate;

import com.google.android.gms.ads.InterstitialAd;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home's buttons, its interstitial gate, its back press, and the Back screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;

    @Before
    public void setUp() {
        // These statics outlive a single test. Without the reset, clicks counted in one test would
        // shift when the next test's ad turn comes.
        AdFrequencyGate.counter = 0;
        AdFrequencyGate.ready = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first in pre-order: the root itself, then each child subtree in index order.
     * It returns null when no button has that text, so a caller that clicks the result would then
     * throw.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String clickAndGetStarted(String text) {
        button(home.getWindow().getDecorView(), text).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // These three clicks count toward the ad turn, yet each one opens its screen because no
        // interstitial is loaded.
        assertEquals(ListAudios.class.getName(), clickAndGetStarted("Music"));
        assertEquals(FavouriteActivity.class.getName(), clickAndGetStarted("Favourites"));
        // The third click would be the ad's turn, but the stand-in has no interstitial loaded.
        assertEquals(EqualizerActivity.class.getName(), clickAndGetStarted("Equalizer"));
        assertEquals(MainActivity.class.getName(), clickAndGetStarted("Videos"));
    }

    @Test
    public void loadedInterstitialShowsOnEveryThirdClickAndReplaysTheClickWhenClosed() {
        // After fill, the first two Videos clicks still open MainActivity. The third shows the ad
        // instead and starts nothing.
        home.interstitialAd.fill();
        assertEquals(MainActivity.class.getName(), clickAndGetStarted("Videos"));
        assertEquals(MainActivity.class.getName(), clickAndGetStarted("Videos"));
        assertNull(clickAndGetStarted("Videos"));
        assertTrue(home.interstitialAd.showing);

        // Keeps the shown ad for comparison. Closing it replays the held click, which opens
        // MainActivity, clears home.v, leaves the counter at 1 and puts a new interstitial in
        // place.
        InterstitialAd shown = home.interstitialAd;
        shown.close();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.v);
        assertEquals(1, AdFrequencyGate.counter);
        assertTrue(home.interstitialAd != shown);
    }

    @Test
    public void backOpensTheBackScreen() {
        // The back press starts the Back screen and leaves Home running.
        home.onBackPressed();
        assertEquals(Back.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() {
        // checkActivities makes Robolectric reject intents that nothing resolves. Registering one
        // activity for https therefore decides which link Rate can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addDataScheme("https");
        https.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, https);

        // With only https resolvable, Rate falls back to the store web page.
        button(home.getWindow().getDecorView(), "Rate").performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()),
                shadowOf(home).getNextStartedActivity().getData());

        // Once the same activity also takes the market scheme, Rate opens the market URI instead.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, market);
        button(home.getWindow().getDecorView(), "Rate").performClick();
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        // Share puts the store page address, built from the package name, as plain send text
        // inside a chooser.
        button(home.getWindow().getDecorView(), "Share").performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

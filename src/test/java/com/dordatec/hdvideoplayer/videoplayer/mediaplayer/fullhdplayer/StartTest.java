/*
 * Checks the app's launch path under Robolectric. The package's launch intent names SplashScreen,
 * and the splash opens Home only after the main looper has advanced its delay while the splash is
 * in front, then finishes. idleFor moves the looper clock so the delay can be bracketed between
 * 4900 and 5100 ms. The second test stops the splash partway through and shows the whole wait
 * starting again on its return.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: the launcher activity, after its delay, opens Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAfterTheSplashDelay() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Nothing has started at 4900 ms and Home has started by 5100 ms, so the delay lies
        // between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home built from that same intent puts an AdView as the first child of its banner
        // container and is shown on screen.
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, next).setup();
        FrameLayout banner = home.get().findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(home.get().getWindow().getDecorView().isShown());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoHomeUntilItIsBackForTheWholeDelay() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // After 3000 ms the splash is stopped and another 10000 ms pass with no Home started, so
        // the wait does not continue while stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // Back in front, the full 4900 to 5100 ms bracket applies again, not the 2000 ms that
        // remained when it stopped.
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Home.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

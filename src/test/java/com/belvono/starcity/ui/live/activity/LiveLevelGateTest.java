/*
 * Checks that tapping the planet button on the main screen sends the first account to the
 * planet-locked screen. Activities that MainActivity starts by itself are drained first, so the
 * only intent read afterwards comes from the tap. The expected target comes from ActivityRouter
 * rather than a hard-coded class.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The level gate on the main screen's planet button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveLevelGateTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void lowLevelUserIsShownThePlanetLockedScreen() throws Exception {
        LiveTestSupport.signInIm(AppSession.signIn("13800000001", "starcity1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the startup work posted to the main looper, so its activity starts are queued
        // before the drain.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        main.findViewById(R.id.open_planet).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        String expected = ActivityRouter.createPlanetLockedIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName();
        // If nothing was started, null is compared with the expected name, which fails with a
        // message instead of a NullPointerException.
        assertEquals(expected, next == null ? null : next.getComponent().getClassName());
    }
}

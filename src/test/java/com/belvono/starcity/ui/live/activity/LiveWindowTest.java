/*
 * Tests that a live room survives being minimised. User 1 opens host 100002's room and presses
 * back. The first menu item minimises the room: the activity finishes and a floating
 * LiveWindowView stays attached. Tapping the window starts a new LiveActivity from the application
 * context. The test checks that the new activity reuses the earlier LiveRootView instance.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.ui.live.view.LiveRootView;
import com.belvono.starcity.ui.live.view.LiveWindowView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Minimising the room to the floating window and resuming it from there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveWindowTest {

    /**
     * One server instance is shared by the class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void minimisedRoomResumesFromTheFloatingWindow() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        // The root is kept so it can be compared by identity with the root after resuming.
        LiveRootView root = LiveTestSupport.root(room);
        // Back does not leave at once; it brings up a menu whose first item is 最小化星球.
        room.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最小化星球", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        // Draining the main looper runs the queued minimise work before the activity's state is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(room.isFinishing());
        // The window outlives the finished activity and is reached through the static
        // getDestroyInstance.
        LiveWindowView window = LiveWindowView.getDestroyInstance();
        assertTrue(window.isAttachedToWindow());

        // The window has no activity of its own, so the resume intent is recorded on the
        // application.
        window.onWindowTap();
        Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), resume.getComponent().getClassName());
        LiveActivity resumed = Robolectric.buildActivity(LiveActivity.class, resume).setup().get();
        ShadowLooper.idleMainLooper();
        // assertSame checks identity, not equality: the resumed activity must reuse the very view
        // object, not a copy built afresh.
        assertSame(root, LiveTestSupport.root(resumed));
    }
}

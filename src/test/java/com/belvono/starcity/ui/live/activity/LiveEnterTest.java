/*
 * Enters the host's planet as a listener who is signed in to both the app and IM, passing only the
 * host's user id. LiveEnterActivity must look up the room, start LiveActivity and finish itself.
 * The test builds that activity from the started intent, checks its host, and waits for the server
 * to list the user in the room.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.live.view.LiveRootView;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Entering a planet as a listener: the lookup, the join, the room and its IM presence. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveEnterTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void enterByPlanetJoinsAndListens() throws Exception {
        User me = AppSession.signIn("13800000001", "starcity1");
        // IM sign-in comes first so the room can register presence as soon as it opens.
        LiveTestSupport.signInIm(me);
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), LiveEnterActivity.class)
                .putExtra(IntentKeys.EXTRA_LIVE_USER_ID, 100002);
        LiveEnterActivity activity = Robolectric.buildActivity(LiveEnterActivity.class, enter).setup().get();
        // The lookup is asynchronous, and finishing shows that the next screen has been started.
        AppSession.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        // The root view belongs to the LiveFragment inside the live container.
        LiveRootView root = ((com.belvono.starcity.ui.live.fragment.LiveFragment) live.getSupportFragmentManager().findFragmentById(com.belvono.starcity.R.id.live_container)).getRootView();
        assertEquals(100002, root.getLiveHostId());
        // This is the live id as the room resolved it, used to poll the server's member state.
        int liveId = root.getLiveId();
        AppSession.waitFor(() -> LiveTestSupport.inRoom(liveId, me.getId()));

    }
}

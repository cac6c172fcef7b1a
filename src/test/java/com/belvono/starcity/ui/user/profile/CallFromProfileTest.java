/*
 * Calls a friend from their profile. A call session is started, and the profile of user 100002 is
 * opened and loaded. The chat button is tapped first and its started activity is consumed, so that
 * the queue's next started intent after confirming the call dialog is the call itself. The test
 * then checks the call's target component, its peer id extra and the prefix of its channel extra.
 */
package com.belvono.starcity.ui.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Call a friend from the profile: after chatting with Orion, Lyra calls him from his profile. */
@RunWith(RobolectricTestRunner.class)
public class CallFromProfileTest {

    /**
     * One stub server per class supplies the profile that the test waits for.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void friendIsCalledFromTheProfile() throws Exception {
        AppSession.startCallSession();

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                ActivityRouter.getUserProfileIntent(RuntimeEnvironment.getApplication(), 100002)).setup().get();
        TextView name = profile.findViewById(R.id.user_name);
        // The name text fills in only once the profile has loaded, so later taps act on a loaded
        // screen.
        AppSession.waitFor(() -> "Orion".equals(name.getText().toString()));
        assertTrue(PhoneScreen.shows(profile.findViewById(R.id.chat_user)));
        assertTrue(PhoneScreen.shows(profile.findViewById(R.id.call_user)));
        profile.findViewById(R.id.chat_user).performClick();
        // Draining the chat's intent here keeps it from being taken for the call below.
        AppSession.waitFor(() -> shadowOf(profile).getNextStartedActivity() != null); // the chat
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // ButterKnife takes one click a frame

        profile.findViewById(R.id.call_user).performClick();
        // The call starts only after the dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        // Only components are compared. The arguments passed to getCallIntent just let the router
        // build an intent for the same target.
        assertEquals(ActivityRouter.getCallIntent(profile, "100002", "").getComponent(), call.getComponent());
        assertEquals("100002", call.getStringExtra("extra_call_peer_id"));
        // The channel starts with the caller id, 1 and the peer id, and its tail varies, so only
        // the prefix is checked.
        assertTrue(call.getStringExtra("extra_call_channel").startsWith("100001_1_100002_"));
    }
}

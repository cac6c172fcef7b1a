/*
 * Drives one room through its whole life against the stub server: a listener leaves through the
 * back dialog, the host closes it the same way, and a later visitor is sent to the closed screen.
 * Each step finishes an activity, and the test reads the intent that activity started. It then
 * builds the next screen from that intent, so the extras pass on. The member list is read from the
 * server to confirm the leave, and chooseInBackDialog takes both exits from the dialog's second
 * item.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving (listener) and closing (host) a planet, the summary with its duration and the "already closed" screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveCloseTest {

    /**
     * One stub server serves the whole class, and the three stages of the test share its room
     * state, so their order matters.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerLeavesHostClosesAndLateComersSeeItClosed() throws Exception {
        LiveActivity listener = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(listener).getLiveId();
        chooseInBackDialog(listener, "离开星球");
        AppSession.waitFor(listener::isFinishing);
        // User 100001 is the first account; once her leave has gone through, the server no longer
        // lists her.
        assertFalse(memberIds(liveId).contains(100001));

        // The second account is the host of planet 100002, so the second item of its back dialog
        // closes the room instead of leaving it.
        LiveActivity host = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        chooseInBackDialog(host, "关闭星球");
        AppSession.waitFor(host::isFinishing);
        Intent summary = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveCloseActivity.class.getName(), summary.getComponent().getClassName());
        // Building from the started intent passes on whatever extras the room put in for the
        // summary.
        LiveCloseActivity closing = Robolectric.buildActivity(LiveCloseActivity.class, summary).setup().get();
        // How long the room ran, as the server counted it from its open time.
        assertTrue(((TextView) closing.findViewById(R.id.star_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        // The liveId kept from the first stage now names a room that is closed.
        AppSession.signIn("13800000001", "starcity1");
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), LiveEnterActivity.class)
                .putExtra(IntentKeys.EXTRA_LIVE_ID, liveId);
        LiveEnterActivity entering = Robolectric.buildActivity(LiveEnterActivity.class, enter).setup().get();
        AppSession.waitFor(entering::isFinishing);
        Intent closed = shadowOf(entering).getNextStartedActivity();
        assertEquals(LiveClosedActivity.class.getName(), closed.getComponent().getClassName());
        // Only checks that the closed screen can be created from the intent it was given.
        Robolectric.buildActivity(LiveClosedActivity.class, closed).setup();
    }

    /**
     * Opens the back dialog and picks its second item, asserting the label first, so a reordered
     * menu fails here instead of running the wrong action.
     */
    private static void chooseInBackDialog(LiveActivity room, String item) {
        room.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals(item, items[1]);
        shadowOf(dialog).clickOnItem(1);
    }

    /**
     * Asks the server for the room and collects its member ids; a null member list gives an empty
     * list, so it counts as "not a member".
     */
    private static java.util.List<Integer> memberIds(int liveId) {
        PlanetLiveInfo info = ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive();
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        if (info.getMembers() != null) {
            for (User u : info.getMembers()) {
                ids.add(u.getId());
            }
        }
        return ids;
    }
}

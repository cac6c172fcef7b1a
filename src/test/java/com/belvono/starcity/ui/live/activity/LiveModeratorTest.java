/*
 * Walks the host's controls in order on one room: first the host's own mic, then, from Lyra's
 * card, making her a moderator, kicking her, and muting her. Lyra joins through the REST service,
 * so she is a member without a room screen. Each card action is confirmed by asking the server,
 * with info and contains as the shared lookups.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveUserRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The host's controls: moderators, mute and kick from a listener's card, and the own mic. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveModeratorTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void hostMakesAModeratorMutesKicksAndMutesTheOwnMic() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        int liveId = ApiClient.getService().requestLiveInfoWithPlanet(100002).toBlocking().first().getPlanetLive().getId();
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);

        // The host's own mic toggle updates the view synchronously, so no wait is needed.
        room.findViewById(R.id.btn_mute).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.mute_mic_right_view).getVisibility());

        LiveTestSupport.openCard(room, liveId, 100001, "Lyra", R.id.btn_controller).performClick();
        // Moderators appear in the manager list of the live info.
        AppSession.waitFor(() -> contains(info(liveId).getManager()));
        // The room closes the card once the answer is in.
        AppSession.waitFor(() -> room.findViewById(R.id.btn_controller) == null || !room.findViewById(R.id.btn_controller).isShown());
        LiveTestSupport.openCard(room, liveId, 100001, "Lyra", R.id.btn_kick_out).performClick();
        ShadowLooper.idleMainLooper();
        // Kicking first asks for confirmation in a dialog; idling the looper lets the dialog show.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> !contains(info(liveId).getMembers()));
        AppSession.signIn("13800000001", "starcity1");
        // A kicked user is refused when she tries to rejoin; any nonzero ErrorCode passes.
        assertTrue(ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first().ErrorCode != 0);
        // Switches back to the host account before the card's next action goes out.
        AppSession.signIn("13800000002", "starcity2");
        LiveTestSupport.openCard(room, liveId, 100001, "Lyra", R.id.btn_shut_up).performClick();
        // The muted flag is read from the server's view of Lyra in this live.
        AppSession.waitFor(() -> ApiClient.getService().liveUserInfo(new LiveUserRequest(liveId, 100001))
                .toBlocking().first().getUserBeViewed().IsMutedInLive);
    }

    private static PlanetLiveInfo info(int liveId) {
        return ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive();
    }

    /**
     * Returns true when user 100001 is in the list; a null list counts as absent.
     */
    private static boolean contains(List<User> users) {
        if (users != null) {
            for (User u : users) {
                if (u.getId() == 100001) {
                    return true;
                }
            }
        }
        return false;
    }
}

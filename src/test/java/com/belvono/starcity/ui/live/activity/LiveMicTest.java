/*
 * Exercises the mic invitation in both directions. In the first test, the listener's room receives
 * the invitation as an IM update, accepts it in a dialog, and later leaves the mic from her own
 * user card; the server's mic list is polled to confirm each change. In the second, the host's
 * room sends the invitation and a recording listener confirms it arrived. Lyra's accepting answer
 * is then injected over IM, so the host's presenter marks her as a speaker. onMic reads the mic
 * list back from the server.
 */
package com.belvono.starcity.ui.live.activity;

import android.app.AlertDialog;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LiveJoinRequest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestStreamingSignal;
import im.actor.core.api.updates.UpdateMakeUserStreamingOrator;
import im.actor.core.api.updates.UpdateMakeUserStreamingOratorResult;
import im.actor.core.network.ImServer;

/** On the mic: the host invites a listener; a listener accepts the host's invitation and leaves the mic again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveMicTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerAcceptsTheInvitationAndLeavesTheMic() throws Exception {
        // The first account, user 100001, opens planet 100002 as a listener.
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // The host's invitation, as the IM server hands it on.
        ImServer.get().pushUpdate(100001, new UpdateMakeUserStreamingOrator(
                new ApiStreamingAudience(100002, "Orion", null, 1), liveId));
        // The invitation arrives asynchronously and shows as a dialog.
        AppSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog invitation = ShadowAlertDialog.getLatestAlertDialog();
        invitation.findViewById(R.id.btn_confirm).performClick();
        // The acceptance must reach the server before the local speaker state is checked.
        AppSession.waitFor(() -> onMic(liveId));
        // Once the room lists her among the speakers, her own card's mic button takes her off.
        AppSession.waitFor(() -> LiveTestSupport.root(room).getPresenter().isOrator(100001));
        LiveTestSupport.openCard(room, liveId, 100001, "Lyra", R.id.btn_mic).performClick();
        AppSession.waitFor(() -> !onMic(liveId));
    }

    @Test
    public void hostsInvitationReachesTheListenerWhoAcceptsAndSpeaks() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Lyra joins through the REST service only, without a room screen of her own.
        int liveId = ApiClient.getService().requestLiveInfoWithPlanet(100002).toBlocking().first().getPlanetLive().getId();
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        // Records the IM updates delivered to user 100001 in this live.
        List<Object> heard = LiveTestSupport.listener(liveId, 100001, "Lyra");
        // The host presses the mic button on Lyra's card.
        LiveTestSupport.openCard(room, liveId, 100001, "Lyra", R.id.btn_mic).performClick();
        AppSession.waitFor(() -> heard.stream().anyMatch(u -> u instanceof UpdateMakeUserStreamingOrator));
        // Lyra's room accepts and answers the host.
        ImServer.get().request(100001, new RequestStreamingSignal(liveId, UpdateMakeUserStreamingOratorResult.HEADER, 100002,
                new UpdateMakeUserStreamingOratorResult(new ApiStreamingAudience(100001, "Lyra", null, 2), liveId, true).toByteArray()));
        // The injected answer by itself makes the host's room list her as a speaker.
        AppSession.waitFor(() -> LiveTestSupport.root(room).getPresenter().isOrator(100001));
    }

    /**
     * Returns true when user 100001 is in the server's mic connection list for the live.
     */
    private static boolean onMic(int liveId) {
        for (User u : ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive().getMicConn()) {
            if (u.getId() == 100001) {
                return true;
            }
        }
        return false;
    }
}

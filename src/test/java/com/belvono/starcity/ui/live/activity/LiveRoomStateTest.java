/*
 * Keeps one listener room open while other accounts act on the server, and checks that the room
 * reflects each event. The events are an entrance, a follow of the host, the host muting the own
 * mic, and the host closing the live. Vega's entrance goes straight into the IM stub; the rest go
 * through the REST service under the acting account. Closing finishes the room and starts the
 * close summary.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveMicRequest;
import com.belvono.starcity.model.request.LiveMicStatusRequest;
import com.belvono.starcity.model.request.LiveWithIdRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestEnterStreamingWithoutRes;
import im.actor.core.network.ImServer;

/** The room follows what the IM server tells it: an entrance, a follower, the host's mic, the close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveRoomStateTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerSeesAnEntranceAFollowerTheHostsMuteAndTheClose() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // Vega's app enters the room.
        ImServer.get().request(100003, new RequestEnterStreamingWithoutRes(liveId,
                new ApiAudienceEntrance(new ApiStreamingAudience(100003, "Vega", null, 1), ""), 7));
        // Vega's entrance appears in the entrance view.
        AppSession.waitFor(() -> LiveTestSupport.shows(room.findViewById(R.id.entrance_view), "Vega"));
        // Vega also joins through REST, so the follow comes from a member of the room.
        AppSession.signIn("13800000003", "starcity3");
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        ApiClient.getService().followLiveUser(new LiveMicRequest(liveId, 100002)).toBlocking().first();
        // Following the host adds a line to the chat list.
        AppSession.waitFor(() -> LiveTestSupport.shows(room.findViewById(R.id.instance_message), "Vega喜欢了球长"));

        // Host actions need the host account to be signed in.
        AppSession.signIn("13800000002", "starcity2");
        ApiClient.getService().liveHostMicMute(new LiveMicStatusRequest(liveId, true)).toBlocking().first();
        AppSession.waitFor(() -> room.findViewById(R.id.mic_mute_tip).getVisibility() == View.VISIBLE);
        ApiClient.getService().closeLive(new LiveWithIdRequest(liveId)).toBlocking().first();
        // The close reaches the listener's room, which finishes and opens the summary screen.
        AppSession.waitFor(room::isFinishing);
        assertEquals(LiveCloseActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}

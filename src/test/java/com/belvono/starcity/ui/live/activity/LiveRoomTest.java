/*
 * Checks room chat in both directions. A listener sends a comment from the input and sees exactly
 * one row added. After the host mutes her through the REST service, a second send is refused with
 * a toast and adds nothing. A comment from another listener, posted through REST, appears as a new
 * row with sender and text. PhoneScreen.shows checks that a view is visible on the screen;
 * LiveTestSupport.shows checks the text it displays.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.belvono.starcity.PhoneScreen.shows;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.request.LiveCommentRequest;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveMicRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Inside a live room: chat sent and received. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveRoomTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void commentIsShownAndAMutedListenerIsRefused() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.instance_message);
        assertTrue(shows(chat) && shows(room.findViewById(R.id.et_live_comment)) && shows(room.findViewById(R.id.btn_send)));
        // A baseline row count, since the chat may already hold rows from entering the room.
        int before = chat.getAdapter().getItemCount();
        ((EditText) room.findViewById(R.id.et_live_comment)).setText("晚上好");
        room.findViewById(R.id.btn_send).performClick();
        // One comment must add exactly one row.
        AppSession.waitFor(() -> chat.getAdapter().getItemCount() == before + 1);

        int liveId = LiveTestSupport.root(room).getLiveId();
        AppSession.signIn("13800000002", "starcity2");
        // The host mutes user 100001; an ErrorCode of 0 means the server accepted it.
        assertEquals(0, ApiClient.getService().muteLiveUser("mute", new LiveMicRequest(liveId, 100001)).toBlocking().first().ErrorCode);
        // Switches back to Lyra so the room sends as her.
        AppSession.signIn("13800000001", "starcity1");
        ((EditText) room.findViewById(R.id.et_live_comment)).setText("还在吗");
        room.findViewById(R.id.btn_send).performClick();
        AppSession.waitFor(() -> "你已被禁言".equals(LiveTestSupport.latestToast()));
        // Still before + 1: the refused comment added no row.
        assertEquals(before + 1, chat.getAdapter().getItemCount());
    }

    @Test
    public void commentOfAnotherListenerReachesTheRoom() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.instance_message);
        int before = chat.getAdapter().getItemCount();
        AppSession.signIn("13800000003", "starcity3");
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        // Vega, user 100003, comments after joining.
        assertEquals(0, ApiClient.getService().liveComment(new LiveCommentRequest(liveId, "大家好")).toBlocking().first().ErrorCode);
        AppSession.waitFor(() -> chat.getAdapter().getItemCount() == before + 1);
        // Runs the main-looper tasks due within the next second before the row's text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row text is the sender's name, a full-width colon, then the comment.
        assertTrue(LiveTestSupport.shows(chat, "Vega：大家好"));
    }
}

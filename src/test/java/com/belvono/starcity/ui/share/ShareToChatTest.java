package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;
import com.belvono.starcity.ui.view.ToastText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.sdk.util.ActorSDKMessenger;

/** An Android system share of text, sent to a recent chat with a message. */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void systemTextShareGoesToARecentChatWithAMessage() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().isLoggedIn());
        final List<String> received = new ArrayList<>();
        ImServer.get().connect(100002, new ImServer.Client() {
            public void onUpdate(Update update) { }

            public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
                received.add(((ApiTextMessage) message).getText());
            }

            public void onRoomState(int id, List<ApiStreamingAudience> m, List<ApiStreamingAudience> o, int t) { }

            public void onTyping(Peer peer, int uid) { }
        });
        ImServer.get().sendMessage(100002, Peer.user(me), 7L, new ApiTextMessage("hi Lyra", new ArrayList<>(), null));

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Venus enters Leo");
        MyShareStarCityActivity share = Robolectric.buildActivity(MyShareStarCityActivity.class, send).setup().get();
        RecyclerView list = share.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) share.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.et_leave_message)).setText("look");
        share.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_send).performClick();
        AppSession.waitFor(() -> received.size() == 2);
        assertTrue(received.toString(), received.contains("Venus enters Leo") && received.contains("look"));
        AppSession.waitFor(() -> "已发送".equals(ToastText.latest()));
    }
}

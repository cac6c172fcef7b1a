/*
 * Places a call from the chat screen to user 100002, whose simulated client accepts every
 * invitation and joins both the signal and voice channels. The test checks that muting reaches
 * that client through its voice engine, that the speaker button shows its icon, and that after 65
 * seconds of looper time the hang-up leaves a call summary with duration 01:05. The call session
 * must be active and the other client signed in before the chat screen's call button is pressed,
 * because the invitation goes out from that click.
 */
package com.belvono.starcity.im.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.actor.core.api.ApiTextCallSummary;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.network.ImServer;
import im.actor.sdk.util.ActorSDKMessenger;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** A call placed from the chat: Orion answers, Lyra mutes and turns the speaker on, then hangs up. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void answeredCallTakesMuteAndSpeakerAndLeavesItsDurationInTheChat() throws Exception {
        // Keeps the signed-in user's id for addressing the chat message below.
        int me = AppSession.startCallSession().Id;

        // Orion's client answers every invitation and takes part in the voice channel.
        List<String> orionHeard = new ArrayList<>();
        // The other side's voice engine records each mute change as "mute <uid> <muted>", which
        // the check after the speaker click looks for.
        RtcEngine orionVoice = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                orionHeard.add("mute " + uid + " " + muted);
            }
        });
        AgoraAPIOnlySignal orion = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "app");
        orion.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAgoraAPI.ICallBack.class}, (p, m, a) -> {
                    // The first two callback arguments are taken as channel and account; the
                    // client accepts, joins the signal channel, then joins the voice channel as
                    // uid 100002.
                    if (m.getName().equals("onInviteReceived")) {
                        orion.channelInviteAccept((String) a[0], (String) a[1], 0);
                        orion.channelJoin((String) a[0]);
                        orionVoice.joinChannel(null, (String) a[0], "", 100002);
                    }
                    return null;
                }));
        orion.login2("app", "100002", "key", 0, "", 30, 5);

        // A message from 100002 gives the chat screen a conversation with that user before it
        // opens.
        ImServer.get().sendMessage(100002, Peer.user(me), 3L, new ApiTextMessage("call me", new ArrayList<>(), null));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(100002), RuntimeEnvironment.getApplication())).setup().get();
        // The call button starts CallActivity; the next started intent is checked to be that
        // screen.
        chat.findViewById(R.id.btn_call).performClick();
        Intent callIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), callIntent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, callIntent).setup().get();
        View controls = call.findViewById(R.id.media_layout);
        // The media controls turn visible once the other side has answered.
        AppSession.waitFor(() -> controls.getVisibility() == View.VISIBLE);

        call.findViewById(R.id.btn_mute).performClick();
        // Idling here lets the mute click be handled before the speaker click.
        ShadowLooper.idleMainLooper();
        call.findViewById(R.id.btn_hand_off).performClick();
        // Waits until the mute for user 100001 reaches the other side's voice engine.
        AppSession.waitFor(() -> orionHeard.contains("mute 100001 true"));
        // Compound drawables come as left, top, right, bottom, so index 1 is the icon above the
        // button's text.
        assertEquals(R.drawable.icon_call_hand_off, shadowOf(
                ((android.widget.TextView) call.findViewById(R.id.btn_hand_off)).getCompoundDrawables()[1])
                .getCreatedFromResId());

        // 65 seconds of looper time; the summary formats this as minutes and seconds, 01:05.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        call.findViewById(R.id.btn_hangup).performClick();
        AppSession.waitFor(call::isFinishing);
        // Item 0 of the display list is taken as the call record left by the hang-up.
        Message record = ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(100002)).getItem(0);
        // Throws ClassCastException if the record's content is not a text message carrying a call
        // summary.
        ApiTextCallSummary summary = (ApiTextCallSummary) ((TextContent) record.getContent()).getTextMessageEx();
        assertEquals("01:05", summary.getDuration());
    }
}

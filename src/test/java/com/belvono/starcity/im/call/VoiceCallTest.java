/*
 * Has a second signal client, signed in as 100002, invite the signed-in user, then opens the
 * ringing screen from the intent the app started. On the phone-sized screen it checks that the
 * answer button shows and the gift button does not, refuses the call with the hang-up button, and
 * waits until the caller's callbacks include the refusal. Finally it waits until the chat with
 * user 100002 holds exactly one entry, the call record.
 */
package com.belvono.starcity.im.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

/** Voice calls through the Agora stand-in: another signed-in client calls, the call rings, is
 * refused, and a call record stays in the chat. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void incomingCallRingsAndRefusalReachesTheCaller() throws Exception {
        AppSession.startCallSession();

        // Every callback method name the caller's client receives is appended here in arrival
        // order.
        List<String> heard = new ArrayList<>();
        AgoraAPIOnlySignal orion = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "app");
        orion.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAgoraAPI.ICallBack.class}, (p, m, a) -> {
                    heard.add(m.getName());
                    return null;
                }));
        orion.login2("app", "100002", "key", 0, "", 30, 5);
        ShadowLooper.idleMainLooper();
        // Invites user 100001 to the channel named by the first argument.
        orion.channelInviteUser2("100002_1_1_1", "100001", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the ring screen opens after 500 ms
        Intent[] ring = new Intent[1];
        // Other activities may be started first; each poll removes one recorded intent, and the
        // loop stops at the first intent for AnswerActivity.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && AnswerActivity.class.getName().equals(next.getComponent().getClassName())) ring[0] = next;
            return ring[0] != null;
        });

        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, ring[0]).setup().get();
        // ringing shows 接听 and 挂断, not the connected call's controls
        AppSession.layOut(answer.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(answer.findViewById(R.id.btn_answer)));
        assertFalse(PhoneScreen.shows(answer.findViewById(R.id.btn_gift)));
        // Pressed while ringing, hang-up refuses the invitation rather than ending a connected
        // call.
        answer.findViewById(R.id.btn_hangup).performClick();
        // The refusal is confirmed from the caller's side, by the callback it receives.
        AppSession.waitFor(() -> heard.contains("onInviteRefusedByPeer"));
        // the refused call is left as a record in the chat with the caller
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(100002)).getSize() == 1);
    }
}

/*
 * Drives an incoming call through answering, shrinking to a floating overlay window, reopening
 * from a tap on that window and hanging up, with a second signal client in the same process as the
 * caller. The chronometer base read before shrinking must arrive in the reopen intent and on the
 * rebuilt AnswerActivity, so the call timer continues rather than restarting. Order matters: the
 * call session is active before the invitation, the ringing screen is built from the intent the
 * app started, and the overlay is found as the last view the window manager holds.
 */
package com.belvono.starcity.im.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

/** An incoming call answered, shrunk to the floating window and reopened from it (the window goes), its timer going on; hung up, it leaves one record. */
@RunWith(RobolectricTestRunner.class)
public class CallWindowTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void answeredCallShrinksToTheFloatingWindowWhichReopensIt() throws Exception {
        // Makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        AppSession.startCallSession();

        // Orion calls and joins the channel once Lyra accepts.
        String channel = "100002_1_100001_1";
        AgoraAPIOnlySignal orion = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "app");
        // The dynamic proxy answers every callback method with null and acts only on
        // onInviteAcceptedByPeer, joining the channel named in the invitation.
        orion.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAgoraAPI.ICallBack.class}, (p, m, a) -> {
                    if (m.getName().equals("onInviteAcceptedByPeer")) orion.channelJoin(channel);
                    return null;
                }));
        // Signs the caller in as account 100002.
        orion.login2("app", "100002", "key", 0, "", 30, 5);
        ShadowLooper.idleMainLooper();
        orion.channelInviteUser2(channel, "100001", "");
        // One second of looper time lets the app react to the invitation and start its ringing
        // screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The controller is kept so the finished screen can be destroyed after shrinking.
        ActivityController<AnswerActivity> ringing = Robolectric.buildActivity(AnswerActivity.class, app.getNextStartedActivity()).setup();
        AnswerActivity answer = ringing.get();
        answer.findViewById(R.id.btn_answer).performClick();
        // The media controls turn visible once the call connects.
        AppSession.waitFor(() -> answer.findViewById(R.id.media_layout).getVisibility() == View.VISIBLE);

        // Thirty seconds of looper time pass so the timer has run; its base stays fixed while the
        // displayed time grows.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        long base = ((Chronometer) answer.findViewById(R.id.ct_call_timer)).getBase();
        answer.findViewById(R.id.btn_shrink).performClick();
        assertTrue(answer.isFinishing());
        // Destroys the finished screen, as the system would after finish.
        ringing.destroy();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the window's first frame
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        // Takes the view added last; the cast throws if that is not the call window.
        CallWindowView window = (CallWindowView) windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(window.isAttachedToWindow());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a single tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(window.isAttachedToWindow()); // the tap takes the window off screen
        Intent reopen = app.getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(channel, reopen.getStringExtra("extra_call_channel"));
        // The default 0 is returned when the extra is missing, so a dropped base fails here.
        assertEquals(base, reopen.getLongExtra("extra_call_base", 0));

        AnswerActivity back = Robolectric.buildActivity(AnswerActivity.class, reopen).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.media_layout).getVisibility());
        // The reopened screen counts from the same base, so its displayed time carries on.
        assertEquals(base, ((Chronometer) back.findViewById(R.id.ct_call_timer)).getBase());

        // Lyra hangs up: the call ends with one record and the screen closes.
        back.findViewById(R.id.btn_hangup).performClick();
        AppSession.waitFor(back::isFinishing);
        ShadowLooper.idleMainLooper();
        // One record appears in the chat with user 100002 once the call ends.
        assertEquals(1, ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(100002)).getSize());
    }
}

package com.belvono.starcity.im.call;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

/** An incoming call answered, shrunk to the floating window and reopened from it, its timer going on; it ends with the call. */
@RunWith(RobolectricTestRunner.class)
public class CallWindowTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void answeredCallShrinksToTheFloatingWindowWhichReopensIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        AppSession.startCallSession();

        // Orion calls and joins the channel once Lyra accepts.
        String channel = "100002_1_100001_1";
        AgoraAPIOnlySignal orion = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "app");
        orion.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAgoraAPI.ICallBack.class}, (p, m, a) -> {
                    if (m.getName().equals("onInviteAcceptedByPeer")) orion.channelJoin(channel);
                    return null;
                }));
        orion.login2("app", "100002", "key", 0, "", 30, 5);
        ShadowLooper.idleMainLooper();
        orion.channelInviteUser2(channel, "100001", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, app.getNextStartedActivity()).setup().get();
        answer.findViewById(R.id.btn_answer).performClick();
        AppSession.waitFor(() -> answer.findViewById(R.id.media_layout).getVisibility() == View.VISIBLE);

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        long base = ((Chronometer) answer.findViewById(R.id.ct_call_timer)).getBase();
        answer.findViewById(R.id.btn_shrink).performClick();
        assertTrue(answer.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the window's first frame
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        CallWindowView window = (CallWindowView) windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(window.isAttachedToWindow());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent reopen = app.getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(channel, reopen.getStringExtra("extra_call_channel"));
        assertEquals(base, reopen.getLongExtra("extra_call_base", 0));

        AnswerActivity back = Robolectric.buildActivity(AnswerActivity.class, reopen).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.media_layout).getVisibility());
        assertEquals(base, ((Chronometer) back.findViewById(R.id.ct_call_timer)).getBase());

        // Orion hangs up: the call ends and the window goes.
        orion.channelLeave(channel);
        AppSession.waitFor(() -> !window.isAttachedToWindow());
    }
}

/*
 * Implements a floating window shown while a call is minimized. It displays a running call
 * chronometer, and a tap removes the window and reopens the full call screen with the same timer
 * base. setCallInfo must supply the peer, title and call type before the window is tapped or
 * receives call events, because those paths read peer. While attached, the window listens to the
 * CallSession from SessionHelper, and call end, disconnect and logout remove it. Failure, refusal,
 * end and cancel events become CallNotifier messages through the activity the window holds weakly.
 */
package com.belvono.starcity.im.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.im.call2.CallSession;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.im.callstate.CallStateListener;
import com.belvono.starcity.ui.common.WindowView;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.entity.Peer;

import java.lang.ref.WeakReference;

public class CallWindowView extends WindowView implements CallStateListener {

    private Chronometer timer;
    /**
     * Held weakly so the floating window does not keep a finished activity alive; notices are
     * skipped once the activity is gone.
     */
    private WeakReference<Activity> activityRef;

    private Peer peer;
    private boolean videoCall;
    private String title;

    /**
     * Fetched once at construction and possibly null, so every use is guarded.
     */
    private CallSession callManager;

    public CallWindowView(@NonNull Context context) {
        this(context, null);
    }

    public CallWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallWindowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_call_window_layout, this);

        this.timer = (Chronometer) findViewById(R.id.call_time);

        callManager = SessionHelper.getSession();
    }

    @Override
    public void onWindowTap() {
        removeFromWindow();
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            String peerId = String.valueOf(peer.getPeerId());
            Intent intent;
            // videoCall chooses which screen to reopen. Passing timer.getBase() lets that screen
            // continue the count instead of restarting from zero.
            if (videoCall) {
                intent = ActivityRouter.getCallIntentWithBase(app, peerId, title, timer.getBase());
            } else {
                intent = ActivityRouter.getAnswerIntentWithBase(app, peerId, title, timer.getBase(), false);
            }

            // The intent is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            app.startActivity(intent);
        }
    }

    public void setCallInfo(Activity activity, Peer peer, String title, boolean videoCall) {
        this.peer = peer;
        this.videoCall = videoCall;
        this.title = title;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * base is in SystemClock.elapsedRealtime() milliseconds, as Chronometer expects. For example,
     * base = now - 30000 shows 00:30 and keeps counting.
     */
    public void resumeTimer(long base) {
        setTimerBase(base);
        updatePosition();
    }

    private void updatePosition() {
        timer.start();
    }

    private void stopTimer() {
        timer.stop();
    }

    private void setTimerBase(long base) {
        timer.setBase(base);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callManager != null) {
            callManager.addCallListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the chronometer and unregistering before super means a removed window neither
        // ticks nor receives call events.
        stopTimer();
        if (callManager != null) {
            callManager.removeCallListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onCallEnd() {
        removeFromWindow();
    }

    @Override
    public void onCallConnected() {

    }

    @Override
    public void onCallDisConnected() {
        removeFromWindow();
    }

    @Override
    public void onDeviceLogout() {
        if (callManager != null) {
            if (videoCall) {
                // title is passed where the session expects a channel. videoCall decides whether
                // the call is ended as outgoing, or as incoming with reason 2.
                callManager.endOutgoingCall(title);
            } else {
                callManager.endIncomingCall(String.valueOf(peer.getPeerId()), title, 2);
            }
        }
        removeFromWindow();
    }

    @Override
    public void showCallFailedInfo() {
        Activity activity = getActivity();
        if (activity != null) {
            CallNotifier.notifyNoAnswer(activity, peer);
        }
    }

    @Override
    public void showCallRefusedByReason(String reason) {
        Activity activity = getActivity();
        if (activity != null) {
            CallNotifier.showMessage(activity, reason);
        }
    }

    @Override
    public void showCallEndedInfo(boolean toUser) {
        Activity activity = getActivity();
        if (activity != null) {
            // The duration is now minus the chronometer base, in milliseconds. For example, base
            // 100000 and now 160000 report 60000.
            CallNotifier.notifyCallEnded(activity, peer, toUser, SystemClock.elapsedRealtime() - timer.getBase());
        }
    }

    @Override
    public void showCallCanceledInfo(boolean toUser, boolean outGoing) {
        Activity activity = getActivity();
        if (activity != null) {
            CallNotifier.notifyCallResult(activity, peer, toUser, outGoing);
        }
    }

    private Activity getActivity() {
        // Null when setCallInfo was never called or the activity has been garbage collected.
        return activityRef != null ? activityRef.get() : null;
    }

}

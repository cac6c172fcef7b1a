/*
 * Turns call outcomes into user feedback. Each notify method shows a call toast chosen by whether
 * this side placed the call (isCalling) and how the call ended. On the caller's side it also sends
 * a text message into the chat with the peer through the logged-in messenger, while the callee
 * side only shows toasts. notifyNoAnswer sends the canceled message with no isCalling check.
 */
package com.belvono.starcity.im.call;

import android.content.Context;

import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;

public class CallNotifier {
    static void notifyCallResult(Context context, Peer peer, boolean isCalling, boolean rejected) {
        if (isCalling) {
            if (rejected) {
                sendCallMessage(peer, 1);
                ToastUtils.showCallToastAsync(context, "通话已拒绝");
            } else {
                sendCallMessage(peer, 0);
                ToastUtils.showCallToastAsync(context, "通话已取消");
            }
        } else {
            if (rejected) {
                ToastUtils.showCallToastAsync(context, "对方已取消");
            } else {
                ToastUtils.showCallToastAsync(context, "对方已拒绝");
            }
        }
    }

    static void notifyCallEnded(Context context, Peer peer, boolean isCalling, long duration) {
        if (isCalling) {
            // duration is in milliseconds; it is turned into seconds only when state 2 is handled
            // below.
            sendCallMessage(peer, 2, duration);
            ToastUtils.showCallToastAsync(context, "通话结束");
        } else {
            ToastUtils.showCallToastAsync(context, "对方已挂断，通话结束");
        }
    }

    static void notifyNoAnswer(Context context, Peer peer) {
        sendCallMessage(peer, 0);
        ToastUtils.showCallToastAsync(context, "对方无响应，请稍后再试");
    }

    static void showMessage(Context context, String text) {
        ToastUtils.showToastAsync(context, text);
    }

    private static void sendCallMessage(Peer peer, int state) {
        sendCallMessage(peer, state, 0L);
    }

    // state: 0 已取消，1 已拒绝，2 已结束
    private static void sendCallMessage(Peer peer, int state, long duration) {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        // Without a messenger, a login or a peer nothing is sent, but the callers above still show
        // their toast.
        if (messenger == null || !messenger.isLoggedIn() || peer == null) {
            return;
        }
        switch (state) {
            case 2:
                // A zero or negative duration sends no ended message; for example 75,000 ms
                // becomes 75 seconds passed to formatClock.
                if (duration > 0) {
                    String durationString = DateTimeUtils.formatClock((int) (duration / 1000));
                    messenger.sendCallEndedTextMessage(peer, durationString);
                }
                break;
            case 0:
                messenger.sendCallCanceledTextMessage(peer);
                break;
            case 1:
                messenger.sendCallDeniedTextMessage(peer);
                // Any other state value falls through and sends nothing.
                break;
        }
    }
}

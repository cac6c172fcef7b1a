/*
 * Shows one of five fixed busy-state toasts, chosen by numeric type, and drops repeats. A toast
 * whose type equals the last shown type within 15 seconds of it is suppressed. The last type and
 * time are static, so every caller shares them.
 */
package com.belvono.starcity.util;

import android.content.Context;

import com.belvono.starcity.util.ui.ToastUtils;

public class CallStateToast {

    public static final int TOAST_PLAY_VOICE_BLOCKED = 1;
    public static final int TOAST_RECORD_VOICE_BLOCKED = 2;
    public static final int TOAST_DIAL_BLOCKED = 3;
    public static final int TOAST_PLANET_RUNNING = 4;
    public static final int TOAST_IN_CALL = 5;

    private static final int TOAST_INTERVAL_MS = 1000 * 15;

    private static int lastType = 0;
    private static long lastTime = 0;

    // toast, avoid repeat toast
    public static void showBusyToast(Context context, int type) {
        long timeNow = System.currentTimeMillis();

        // Only an identical type is suppressed. For example, type 1 at 0 s, type 2 at 5 s and type
        // 1 at 10 s all show, because each shown toast resets lastType.
        if (lastType == type && timeNow - lastTime <= TOAST_INTERVAL_MS) {
            return;
        }

        String text = null;
        switch (type) {
            case TOAST_PLAY_VOICE_BLOCKED:
                text = "连麦中，无法播放语音";
                break;
            case TOAST_RECORD_VOICE_BLOCKED:
                text = "连麦中，无法录制语音";
                break;
            case TOAST_DIAL_BLOCKED:
                text = "连麦中，无法拨打电话";
                break;
            case TOAST_PLANET_RUNNING:
                text = "群聊星球正在运行中...";
                break;
            case TOAST_IN_CALL:
                text = "正在通话中...";
                break;
        }

        // Unknown types show nothing and leave the suppression state untouched.
        if (text != null) {
            lastType = type;
            lastTime = timeNow;
            ToastUtils.showToastAsync(context, text);
        }
    }
}

/*
 * Gates starting and ending an outgoing call on the microphone permission. Each request method
 * either calls CallActivity right away or asks the system under its own request code.
 * onCallPermissionResult then routes the later result by that code back to onStartCall or
 * onEndCall. On both paths a refusal leads to onCallWithoutPermission when the system will no
 * longer prompt, and to onAudioPermissionDenied otherwise.
 */
package com.belvono.starcity.im.call;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CallPermissionHelper {
    /**
     * Distinct codes let the single result callback tell which action was waiting on the
     * permission; a result with any other code is ignored.
     */
    private static final int START_CALL_REQUEST = 1;
    private static final int END_CALL_REQUEST = 2;
    private static final String[] startPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] endPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private CallPermissionHelper() {
    }

    static void requestStartCallPermission(CallActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, startPermissions)) {
            // Already granted
            activity.onStartCall();
        } else {
            // Should request permission
            ActivityCompat.requestPermissions(activity, startPermissions, START_CALL_REQUEST);
        }
    }

    /**
     * Ending the call also depends on RECORD_AUDIO, so without it onEndCall runs only after the
     * user grants it in the system dialog.
     */
    static void requestEndCallPermission(CallActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, endPermissions)) {
            activity.onEndCall();
        } else {
            ActivityCompat.requestPermissions(activity, endPermissions, END_CALL_REQUEST);
        }
    }

    static void onCallPermissionResult(CallActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case START_CALL_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStartCall();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, startPermissions)) {
                        activity.onCallWithoutPermission();
                    } else {
                        activity.onAudioPermissionDenied();
                    }
                }
                break;
            case END_CALL_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onEndCall();
                } else {
                    // Same rule as the start path: no further prompting means the call goes on
                    // without permission, otherwise the denial is reported.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, endPermissions)) {
                        activity.onCallWithoutPermission();
                    } else {
                        activity.onAudioPermissionDenied();
                    }
                }
                break;
        }
    }
}

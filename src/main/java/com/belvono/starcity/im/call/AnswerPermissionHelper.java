/*
 * Gates answering an incoming call on the microphone permission. requestAnswerPermission either
 * proceeds at once or asks the system. The activity must hand the later permission result to
 * onAnswerPermissionResult, which matches the request code and then runs one of three
 * AnswerActivity callbacks.
 */
package com.belvono.starcity.im.call;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AnswerPermissionHelper {
    /**
     * Request code that ties the system's result back to this request; results with any other code
     * are ignored below.
     */
    private static final int ANSWER_PERMISSION_REQUEST = 0;
    private static final String[] recordAudioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private AnswerPermissionHelper() {

    }

    static void requestAnswerPermission(AnswerActivity activity) {
        if(PermissionUtils.hasSelfPermissions(activity, recordAudioPermission)) {
            // Already granted
            activity.onAcceptCall();
        } else {
            // Should request permission
            ActivityCompat.requestPermissions(activity, recordAudioPermission, ANSWER_PERMISSION_REQUEST);
        }
    }

    static void onAnswerPermissionResult(AnswerActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case ANSWER_PERMISSION_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onAcceptCall();
                } else {
                    // After a refusal, a false rationale flag means the system will no longer show
                    // the dialog, so the call is accepted without the audio permission; otherwise
                    // the activity is told the permission was denied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, recordAudioPermission)) {
                        activity.onAcceptCallWithoutPermission();
                    } else {
                        activity.onAudioPermissionDenied();
                    }
                }
                break;
        }
    }
}

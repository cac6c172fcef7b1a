/*
 * Starts a call from the profile screen only after camera, audio, vibrate and wake-lock
 * permissions are in place. If they are all held, the call starts at once; otherwise the system
 * dialog is shown and its answer comes back through onPermissionsResult.
 */
package com.belvono.starcity.ui.user.profile;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    /**
     * The activity's permission callback must pass this code for onPermissionsResult to act; any
     * other request code is ignored.
     */
    private static final int REQUEST_CODE = 26;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.VIBRATE,
            Manifest.permission.WAKE_LOCK,
    };

    private CameraPermissionHelper() {}

    static void requestPermissions(UserProfileActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.requestRingUp();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onPermissionsResult(
            UserProfileActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every entry in grantResults must be granted for the call to go ahead with
                // permissions.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestRingUp();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.requestRingUpWithoutPermission();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs the activity's getLocationInfo only when both fine and coarse location permissions are
 * already held, and otherwise asks for them through ActivityCompat with request code 11. The
 * activity must pass its permission callback to onRequestPermissionsResult. That method calls
 * getLocationInfo only for code 11 and only when the grant results pass.
 */
package com.belvono.starcity.ui.publish;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishPicsActivityPermissionsDispatcher {

    private static final int REQUEST_GETLOCATIONINFO = 11;

    private static final String[] PERMISSION_GETLOCATIONINFO = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PublishPicsActivityPermissionsDispatcher() {
    }

    static void getLocationInfoWithCheck(PublishPicsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONINFO)) {
            target.getLocationInfo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONINFO, REQUEST_GETLOCATIONINFO);
        }
    }

    static void onRequestPermissionsResult(PublishPicsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONINFO:
                // Below target SDK 23, a reported grant is not trusted unless the permissions are
                // actually held at this point; otherwise location is skipped.
                if (!(target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONINFO))
                        && PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationInfo();
                }
                break;
            default:
                break;
        }
    }
}

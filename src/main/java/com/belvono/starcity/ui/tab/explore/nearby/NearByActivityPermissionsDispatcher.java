/*
 * Gates NearByActivity's location lookup behind fine and coarse location permission. The check
 * method calls getLocationAndRequestData at once when both are held, and otherwise asks the system
 * for them. The activity must pass the system's answer to onRequestPermissionsResult, which then
 * runs the lookup or onPermissionDenied.
 */
package com.belvono.starcity.ui.tab.explore.nearby;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NearByActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETLOCATIONANDREQUESTDATA = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request code matched in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    private static final int REQUEST_GETLOCATIONANDREQUESTDATA = 16;

    private NearByActivityPermissionsDispatcher() {
    }

    static void getLocationAndRequestDataWithCheck(NearByActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONANDREQUESTDATA)) {
            target.getLocationAndRequestData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONANDREQUESTDATA, REQUEST_GETLOCATIONANDREQUESTDATA);
        }
    }

    static void onRequestPermissionsResult(NearByActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONANDREQUESTDATA:
                // For apps targeting below API 23 the grant array is not used; a fresh permission
                // check decides, and a missing permission counts as denial.
                if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONANDREQUESTDATA)) {
                    target.onPermissionDenied();
                    return;
                }
                // The lookup runs only when every entry in the grant array is granted; anything
                // else goes to onPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationAndRequestData();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Checks the two location permissions for NearByActivity and calls back into it:
 * getLocationAndRequestData when they are granted, whether already held or granted through the
 * system dialog, and onPermissionDenied otherwise.
 */
package com.belvono.starcity.ui.tab.explore.nearby;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NearByPermissions {

    /**
     * Ties the permission request to its result; handlePermissionResult ignores any other code.
     */
    private static final int LOCATION_REQUEST_CODE = 23;

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private NearByPermissions() {
    }

    static void requestLocation(NearByActivity activity) {
        // Both permissions must already be held to skip the system dialog.
        if (PermissionUtils.hasSelfPermissions((Context) activity, LOCATION_PERMISSIONS)) {
            activity.getLocationAndRequestData();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(NearByActivity activity, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Continues only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.getLocationAndRequestData();
                } else {
                    activity.onPermissionDenied();
                }
                break;
        }
    }
}

/*
 * Runs MainActivity.requestUserLocation only once fine and coarse location are both granted. If
 * they already are, it calls it directly; otherwise it asks the system and waits for the activity
 * to pass the result back through onRequestPermissionsResult.
 */
package com.belvono.starcity.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Ties the permission result to this request; other codes reach the default branch.
     */
    private static final int REQUEST_REQUESTUSERLOCATION = 9;

    private static final String[] PERMISSION_REQUESTUSERLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private MainActivityPermissionsDispatcher() {
    }

    static void requestUserLocationWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTUSERLOCATION)) {
            target.requestUserLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTUSERLOCATION, REQUEST_REQUESTUSERLOCATION);
        }
    }

    /**
     * Without the activity forwarding its result here, location is never requested after the
     * prompt.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTUSERLOCATION:
                // A denied request is dropped without a callback.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    break;
                }
                target.requestUserLocation();
                break;
            default:
                break;
        }
    }
}

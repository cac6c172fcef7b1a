/*
 * Runs the runtime permission flow for MainActivity's location and recording features. Each
 * request method calls straight into the activity when all its permissions are already held, and
 * otherwise asks the system under its own request code. The activity must forward
 * onRequestPermissionsResult here so the matching follow-up runs. A recording denial splits on
 * whether a rationale may still be shown: initSignalSystem if so, onRecordNeverAsk if the user
 * chose not to be asked again.
 */
package com.belvono.starcity.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final int REQUEST_LOCATION = 13;
    private static final int REQUEST_RECORD = 14;
    /**
     * The location request also includes the microphone, so one call covers the permissions of
     * both features.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private PermissionHelper() {
    }

    static void requestLocationPermission(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startPermissionGrant();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    static void requestRecordPermission(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, RECORD_PERMISSIONS)) {
            activity.startLive();
        } else {
            ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, REQUEST_RECORD);
        }
    }

    static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than REQUEST_LOCATION and REQUEST_RECORD are ignored.
        switch (requestCode) {
            case REQUEST_LOCATION:
                // startPermissionGrant checks each grant itself, so a denied microphone does not
                // stop the location path, and a denied location leads to no further action.
                activity.startPermissionGrant();
                break;
            case REQUEST_RECORD:
                // Every entry must be granted; a single denied entry takes the denial branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startLive();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, RECORD_PERMISSIONS)) {
                        activity.initSignalSystem();
                    } else {
                        activity.onRecordNeverAsk();
                    }
                }
                break;
        }
    }
}

/*
 * Runs the runtime-permission flow for location and audio on a BaseWaveActivity. Each request
 * method calls the activity's action at once if every permission in its set is already granted.
 * Otherwise it asks the system using that flow's own request code. The activity must pass the
 * results it gets back into onPermissionsResult, which matches the code and resumes the same
 * action once all permissions are granted.
 */
package com.belvono.starcity.ui.wave.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission handling for wave screens.
 */
final class WavePermissions {

    /**
     * The two codes must differ so onPermissionsResult can tell the flows apart; a result with any
     * other code is ignored.
     */
    private static final int LOCATION_REQUEST_CODE = 27;
    private static final int CALL_REQUEST_CODE = 28;

    /**
     * Both fine and coarse location are requested together, and all grant results must be granted
     * for the location flow to continue.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private static final String[] AUDIO_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    private WavePermissions() {}

    static void requestLocationPermission(BaseWaveActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void requestCallPermission(BaseWaveActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, AUDIO_PERMISSIONS)) {
            activity.startCallWithPermission();
        } else {
            ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, CALL_REQUEST_CODE);
        }
    }

    static void onPermissionsResult(
            BaseWaveActivity activity,
            int requestCode,
            int[] grantResults
    ) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // A location denial gives the activity no callback at all.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestLocation();
                }
                break;
            case CALL_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCallWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSIONS)) {
                    activity.onCallWithoutPermission();
                }
                break;
            default:
                break;
        }
    }
}

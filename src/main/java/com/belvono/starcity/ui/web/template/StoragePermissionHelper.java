/*
 * Requests write storage permission for TemplateWebActivity and routes the outcome to its granted
 * or denied method. requestStoragePermission takes the granted path at once if the permission is
 * already held; otherwise it asks the system. The activity's onRequestPermissionsResult must then
 * forward the results to onRequestPermissionResult.
 */
package com.belvono.starcity.ui.web.template;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    /**
     * Ties the permission result to this request; any other request code is ignored in
     * onRequestPermissionResult.
     */
    private static final int STORAGE_REQUEST_CODE = 30;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private StoragePermissionHelper() {}

    static void requestStoragePermission(TemplateWebActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void onRequestPermissionResult(TemplateWebActivity activity,
                                          int requestCode,
                                          int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // The library's check is true only when every entry is granted, so a single denial
                // takes the denied path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }
}

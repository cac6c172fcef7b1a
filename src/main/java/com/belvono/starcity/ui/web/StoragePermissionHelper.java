/*
 * Gates capture saving on write-external-storage permission. requestStoragePermission saves at
 * once when the permission is already held and otherwise asks the system under this helper's own
 * request code. The activity must route its permission result to onPermissionResult, which saves
 * on grant and uses the fallback on denial.
 */
package com.belvono.starcity.ui.web;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_STORAGE = 29;

    private StoragePermissionHelper() {
    }

    static void requestStoragePermission(ArticleActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.saveCapture();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    static void onPermissionResult(ArticleActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Results for any other request code are ignored, so only this helper's own request
            // leads to saving.
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveCapture();
                } else {
                    activity.saveCaptureFallback();
                }
                break;
            default:
                break;
        }
    }
}

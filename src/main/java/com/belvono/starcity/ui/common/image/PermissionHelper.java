/*
 * Gates the picker's storage and camera features behind runtime permissions. Each check runs the
 * activity's action at once when the permission is granted, or else requests it under its own
 * request code. handlePermissionResult must be given the results of those requests. It maps the
 * code back to the same action on grant, or to the activity's denial callback.
 */
package com.belvono.starcity.ui.common.image;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 *
 * The class help {@link ImagePickerActivity} to manage Permissions.
 */
final class PermissionHelper {

    /**
     * The two codes must differ so handlePermissionResult can tell which request a result belongs
     * to.
     */
    private final static int STORAGE_REQUEST_CODE = 3;
    private final static int CAMERA_REQUEST_CODE = 4;

    private final static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private final static String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    private PermissionHelper() {
        // Do nothing
    }

    /**
     * 检查相册存储权限
     */
    static void checkStorageAndOpen(ImagePickerActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.loadPhotos();
        } else {
            ActivityCompat.requestPermissions(activity,
                    STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * 检查相机权限
     */
    static void checkCameraAndOpen(ImagePickerActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity,
                    CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 更新权限申请结果
     */
    static void handlePermissionResult(ImagePickerActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than these two are ignored.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadPhotos(); // Permission granted
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStorageDenied(); // Permission denied
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera(); // Permission granted
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraDenied(); // Permission denied
                }
                break;
        }
    }
}

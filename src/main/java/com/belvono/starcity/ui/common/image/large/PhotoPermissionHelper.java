/*
 * Runs the image save only once WRITE_EXTERNAL_STORAGE is held, asking for it when missing.
 * requestSave either saves at once or stores a PermissionCallback in the static pendingCallback
 * and requests the permission with code 5. The activity must pass its onRequestPermissionsResult
 * into handleResult, which grants the stored callback or takes the activity's denied path, then
 * clears it.
 */
package com.belvono.starcity.ui.common.image.large;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;
import permissions.dispatcher.GrantableRequest;

final class PhotoPermissionHelper {
    private static final int REQUEST_CODE = 5;
    private static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds at most one outstanding request; a second requestSave before the result arrives
     * replaces the first.
     */
    private static GrantableRequest pendingCallback;

    private static final class PermissionCallback implements GrantableRequest {
        private final boolean saveToFile;
        /**
         * Held weakly so the static pendingCallback does not keep the activity reachable; once it
         * is collected, each callback method does nothing.
         */
        private final WeakReference<LargeImagePreviewActivity> activityRef;

        private PermissionCallback(LargeImagePreviewActivity activity, boolean saveToFile) {
            activityRef = new WeakReference<>(activity);
            this.saveToFile = saveToFile;
        }

        @Override
        public void proceed() {
            LargeImagePreviewActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            LargeImagePreviewActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPermissionDenied();
            }
        }

        @Override
        public void grant() {
            LargeImagePreviewActivity activity = activityRef.get();
            if (activity != null) {
                activity.saveImagePhoto(saveToFile);
            }
        }
    }

    private PhotoPermissionHelper() {

    }

    static void requestSave(LargeImagePreviewActivity activity, boolean saveToFile) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.saveImagePhoto(saveToFile);
        } else {
            pendingCallback = new PermissionCallback(activity, saveToFile);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    static void handleResult(LargeImagePreviewActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every entry in grantResults must be granted for the stored save to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    activity.onPermissionDenied();
                }
                // Cleared on both outcomes so a later result with the same code cannot rerun an
                // old save.
                pendingCallback = null;
                break;

            default:
                break;
        }
    }
}

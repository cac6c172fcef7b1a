/*
 * Runs a save-image action on LargeImagePreviewActivity only once WRITE_EXTERNAL_STORAGE is held.
 * saveImagePhotoWithCheck either calls saveImagePhoto at once, or stores the call and its flag in
 * a pending request and asks the system for the permission. The activity must forward the system's
 * answer to onRequestPermissionsResult, which replays the stored call on a grant or calls
 * onPermissionDenied. The pending request lives in a static field shared by every instance of the
 * activity.
 */
package com.belvono.starcity.ui.common.image.large;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LargeImagePreviewActivityPermissionsDispatcher {

    /**
     * Holds the deferred call between asking for the permission and getting the answer; it is
     * cleared after each handled result so a later grant cannot replay an old call.
     */
    private static GrantableRequest PENDING_SAVEIMAGEPHOTO;

    private static final String[] PERMISSION_SAVEIMAGEPHOTO = new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Must differ from every other request code this activity uses, because the result switch
     * matches on this value alone.
     */
    private static final int REQUEST_SAVEIMAGEPHOTO = 2;

    private LargeImagePreviewActivityPermissionsDispatcher() {
    }

    static void saveImagePhotoWithCheck(LargeImagePreviewActivity target, boolean withLocation) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGEPHOTO)) {
            target.saveImagePhoto( withLocation);
        }
        else {
            PENDING_SAVEIMAGEPHOTO = new SaveImagePhotoPermissionRequest(target, withLocation);
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGEPHOTO, REQUEST_SAVEIMAGEPHOTO);
        }
    }

    static void onRequestPermissionsResult(LargeImagePreviewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEIMAGEPHOTO:
                // For apps targeting below API 23, the held permission is checked directly instead
                // of relying on grantResults.
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGEPHOTO))) {
                    target.onPermissionDenied();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if(PENDING_SAVEIMAGEPHOTO != null) PENDING_SAVEIMAGEPHOTO.grant();
                } else {
                    target.onPermissionDenied();
                }
                PENDING_SAVEIMAGEPHOTO = null;
                break;
        }
    }

    private static final class SaveImagePhotoPermissionRequest implements GrantableRequest {

        /**
         * Weak so a pending request does not keep a destroyed activity alive; each method below
         * does nothing once the activity has been collected.
         */
        private final WeakReference<LargeImagePreviewActivity> weakTarget;

        private final boolean withLocation;

        private SaveImagePhotoPermissionRequest(LargeImagePreviewActivity target, boolean withLocation) {
            this.weakTarget = new WeakReference<LargeImagePreviewActivity>(target);
            this.withLocation = withLocation;
        }

        @Override
        public void proceed() {
            LargeImagePreviewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGEPHOTO, REQUEST_SAVEIMAGEPHOTO);
        }

        @Override
        public void cancel() {
            LargeImagePreviewActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }

        @Override
        public void grant() {
            LargeImagePreviewActivity target = weakTarget.get();
            if (target == null) return;
            target.saveImagePhoto( withLocation);
        }
    }
}

/*
 * Gates locating and nearby-place search in MomentLocationActivity behind location and storage
 * permissions. requestLocationWithCheck starts locating or asks for the permissions, and the
 * result handler starts locating on a full grant. requestPoiInfoByLocationWithCheck runs
 * searchAddressAt for a point, or stores that call in a static pending request until the activity
 * forwards the result to onRequestPermissionsResult. A denial runs nothing.
 */
package com.belvono.starcity.ui.common.location;

import android.support.v4.app.ActivityCompat;

import com.amap.api.maps2d.model.LatLng;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MomentLocationActivityPermissionsDispatcher {

    /**
     * Shared by all instances of the activity; a newer request replaces an older one, and the slot
     * is emptied after each handled POI result.
     */
    private static GrantableRequest PENDING_REQUESTPOIINFOBYLOCATION;

    /**
     * Both arrays hold the same four permissions, so a grant for one passes the other's check.
     */
    private static final String[] PERMISSION_REQUESTLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_REQUESTPOIINFOBYLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Codes 7 and 8 tell the two results apart in the switch, and they must not collide with other
     * request codes this activity uses.
     */
    private static final int REQUEST_REQUESTLOCATION = 7;
    private static final int REQUEST_REQUESTPOIINFOBYLOCATION = 8;

    private MomentLocationActivityPermissionsDispatcher() {
    }

    static void requestLocationWithCheck(MomentLocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
            target.startLocating();
        }
        else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
        }
    }

    static void requestPoiInfoByLocationWithCheck(MomentLocationActivity target, LatLng latLonPoint) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION)) {
            target.searchAddressAt( latLonPoint);
        }
        else {
            PENDING_REQUESTPOIINFOBYLOCATION = new RequestPoiInfoByLocationPermissionRequest(target, latLonPoint);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION, REQUEST_REQUESTPOIINFOBYLOCATION);
        }
    }

    static void onRequestPermissionsResult(MomentLocationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCATION:
                // Below target API 23, the permissions are checked directly, and if any is missing
                // the method returns without acting.
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocating();
                }
                break;
            case REQUEST_REQUESTPOIINFOBYLOCATION:
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Runs searchAddressAt with the point saved when the request was made; this
                    // needs grantResults to be non-empty and fully granted.
                    if(PENDING_REQUESTPOIINFOBYLOCATION != null) PENDING_REQUESTPOIINFOBYLOCATION.grant();
                }
                PENDING_REQUESTPOIINFOBYLOCATION = null;
                break;
        }
    }

    private static final class RequestPoiInfoByLocationPermissionRequest implements GrantableRequest {

        /**
         * Weak so the pending request lets a finished activity be collected; each method returns
         * quietly if it has been.
         */
        private final WeakReference<MomentLocationActivity> weakTarget;

        private final LatLng latLonPoint;

        private RequestPoiInfoByLocationPermissionRequest(MomentLocationActivity target, LatLng latLonPoint) {
            this.weakTarget = new WeakReference<MomentLocationActivity>(target);
            this.latLonPoint = latLonPoint;
        }

        @Override
        public void proceed() {
            MomentLocationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION, REQUEST_REQUESTPOIINFOBYLOCATION);
        }

        /**
         * Empty, so cancelling gives the activity no callback.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            MomentLocationActivity target = weakTarget.get();
            if (target == null) return;
            target.searchAddressAt( latLonPoint);
        }
    }
}

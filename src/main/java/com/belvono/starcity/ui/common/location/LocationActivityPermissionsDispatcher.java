/*
 * Gates four map actions of LocationActivity behind the same four location and storage
 * permissions. Each ...WithCheck method runs its action directly when all four permissions are
 * held. Otherwise it asks the system under its own request code and, for every action except plain
 * locating, saves the action and its LatLng in a static pending slot. onRequestPermissionsResult,
 * which the activity must call with the system's answer, matches the code, replays the saved
 * action on a full grant and clears that slot. A denial runs nothing, and the static slots are
 * shared by all instances of the activity.
 */
package com.belvono.starcity.ui.common.location;

import android.support.v4.app.ActivityCompat;

import com.amap.api.maps2d.model.LatLng;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationActivityPermissionsDispatcher {

    /**
     * There is one slot per action, so a second request for the same action before the answer
     * replaces the first and only the latest point is replayed.
     */
    private static GrantableRequest PENDING_REQUESTADDRESSBYLOCATION;
    private static GrantableRequest PENDING_REQUESTPOIINFOBYLOCATION;
    private static GrantableRequest PENDING_REQUESTADDRESSANDPOIINFOBYLOCATION;

    /**
     * The four arrays hold identical permissions, so a grant obtained for one action also passes
     * the hasSelfPermissions check of the others.
     */
    private static final String[] PERMISSION_REQUESTLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_REQUESTADDRESSBYLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_REQUESTPOIINFOBYLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_REQUESTADDRESSANDPOIINFOBYLOCATION = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Codes 3 to 6 route each result back to its action, so they must stay distinct within the
     * activity.
     */
    private static final int REQUEST_REQUESTLOCATION = 3;
    private static final int REQUEST_REQUESTADDRESSBYLOCATION = 4;
    private static final int REQUEST_REQUESTPOIINFOBYLOCATION = 5;
    private static final int REQUEST_REQUESTADDRESSANDPOIINFOBYLOCATION = 6;

    private LocationActivityPermissionsDispatcher() {
    }

    /**
     * Locating takes no argument, so no pending request is stored; on a grant the result handler
     * calls locate directly.
     */
    static void requestLocationWithCheck(LocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
            target.locate();
        }
        else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
        }
    }

    /**
     * Example: with all four permissions held, a call with point P runs setLocation(P) at once; if
     * any is missing, P is kept in the pending slot until the result arrives.
     */
    static void requestAddressByLocationWithCheck(LocationActivity target, LatLng latLonPoint) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTADDRESSBYLOCATION)) {
            target.setLocation( latLonPoint);
        }
        else {
            PENDING_REQUESTADDRESSBYLOCATION = new RequestAddressByLocationPermissionRequest(target, latLonPoint);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTADDRESSBYLOCATION, REQUEST_REQUESTADDRESSBYLOCATION);
        }
    }

    static void requestPoiInfoByLocationWithCheck(LocationActivity target, LatLng latLonPoint) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION)) {
            target.moveLocation( latLonPoint);
        }
        else {
            PENDING_REQUESTPOIINFOBYLOCATION = new RequestPoiInfoByLocationPermissionRequest(target, latLonPoint);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION, REQUEST_REQUESTPOIINFOBYLOCATION);
        }
    }

    static void requestAddressAndPoiInfoByLocationWithCheck(LocationActivity target, LatLng latLonPoint) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTADDRESSANDPOIINFOBYLOCATION)) {
            target.searchAndMove( latLonPoint);
        }
        else {
            PENDING_REQUESTADDRESSANDPOIINFOBYLOCATION = new RequestAddressAndPoiInfoByLocationPermissionRequest(target, latLonPoint);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTADDRESSANDPOIINFOBYLOCATION, REQUEST_REQUESTADDRESSANDPOIINFOBYLOCATION);
        }
    }

    static void onRequestPermissionsResult(LocationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCATION:
                // Below target API 23, a missing permission is found by checking directly, and the
                // method returns without running anything.
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locate();
                }
                break;
            case REQUEST_REQUESTADDRESSBYLOCATION:
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTADDRESSBYLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The null check covers a result that arrives when no request was stored for
                    // this code.
                    if(PENDING_REQUESTADDRESSBYLOCATION != null) PENDING_REQUESTADDRESSBYLOCATION.grant();
                }
                // The slot is cleared whether the permissions were granted or denied, so a later
                // grant cannot replay this point.
                PENDING_REQUESTADDRESSBYLOCATION = null;
                break;
            case REQUEST_REQUESTPOIINFOBYLOCATION:
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if(PENDING_REQUESTPOIINFOBYLOCATION != null) PENDING_REQUESTPOIINFOBYLOCATION.grant();
                }
                PENDING_REQUESTPOIINFOBYLOCATION = null;
                break;
            case REQUEST_REQUESTADDRESSANDPOIINFOBYLOCATION:
                if ((target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTADDRESSANDPOIINFOBYLOCATION))) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if(PENDING_REQUESTADDRESSANDPOIINFOBYLOCATION != null) PENDING_REQUESTADDRESSANDPOIINFOBYLOCATION.grant();
                }
                PENDING_REQUESTADDRESSANDPOIINFOBYLOCATION = null;
                break;
        }
    }

    private static final class RequestAddressByLocationPermissionRequest implements GrantableRequest {

        /**
         * Weak so a waiting request does not hold a finished activity; each method returns quietly
         * once the activity is gone.
         */
        private final WeakReference<LocationActivity> weakTarget;

        private final LatLng latLonPoint;

        private RequestAddressByLocationPermissionRequest(LocationActivity target, LatLng latLonPoint) {
            this.weakTarget = new WeakReference<LocationActivity>(target);
            this.latLonPoint = latLonPoint;
        }

        /**
         * Re-issues the same request code, so the answer comes back to the same case of
         * onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTADDRESSBYLOCATION, REQUEST_REQUESTADDRESSBYLOCATION);
        }

        /**
         * Empty, so cancelling ends the request without notifying the activity.
         */
        @Override
        public void cancel() {
        }

        /**
         * Called from onRequestPermissionsResult on a full grant; it replays setLocation with the
         * point captured when the request was made.
         */
        @Override
        public void grant() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            target.setLocation( latLonPoint);
        }
    }

    private static final class RequestPoiInfoByLocationPermissionRequest implements GrantableRequest {

        private final WeakReference<LocationActivity> weakTarget;

        private final LatLng latLonPoint;

        private RequestPoiInfoByLocationPermissionRequest(LocationActivity target, LatLng latLonPoint) {
            this.weakTarget = new WeakReference<LocationActivity>(target);
            this.latLonPoint = latLonPoint;
        }

        @Override
        public void proceed() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPOIINFOBYLOCATION, REQUEST_REQUESTPOIINFOBYLOCATION);
        }

        @Override
        public void cancel() {
        }

        /**
         * Replays moveLocation with the point stored when the request was made.
         */
        @Override
        public void grant() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            target.moveLocation( latLonPoint);
        }
    }

    private static final class RequestAddressAndPoiInfoByLocationPermissionRequest implements GrantableRequest {

        private final WeakReference<LocationActivity> weakTarget;

        private final LatLng latLonPoint;

        private RequestAddressAndPoiInfoByLocationPermissionRequest(LocationActivity target, LatLng latLonPoint) {
            this.weakTarget = new WeakReference<LocationActivity>(target);
            this.latLonPoint = latLonPoint;
        }

        @Override
        public void proceed() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTADDRESSANDPOIINFOBYLOCATION, REQUEST_REQUESTADDRESSANDPOIINFOBYLOCATION);
        }

        @Override
        public void cancel() {
        }

        /**
         * Replays searchAndMove with the point stored when the request was made.
         */
        @Override
        public void grant() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            target.searchAndMove( latLonPoint);
        }
    }
}

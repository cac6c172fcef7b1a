/*
 * Each entry point checks four location and storage permissions and calls the matching
 * LocationActivity method at once when all are held. Otherwise it asks for them under its own
 * request code (6 to 9). The three calls that take a point also park a request holding the
 * activity weakly and the point in a static field. The activity forwards the user's answer to
 * handlePermissionResult, which runs the parked call on a grant and then drops it.
 */
package com.belvono.starcity.ui.common.location;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.amap.api.maps2d.model.LatLng;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Calls the permission-guarded methods of {@link LocationActivity}, requesting the
 * permissions first when they are not yet granted.
 */
final class LocationPermissions {

    /**
     * Holds one waiting request per request code, shared by every activity instance. A new request
     * replaces one that is still waiting.
     */
    private static GrantableRequest pendingSetRequest;
    private static GrantableRequest pendingMoveRequest;
    private static GrantableRequest pendingBothRequest;

    private LocationPermissions() {
        // Prevents instantiation
    }

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The four lists are identical. Only the request codes tell handlePermissionResult which call
     * to resume.
     */
    private static final int locationRequestCode = 6;

    /**
     * locate takes no argument, so nothing is parked. On a grant, handlePermissionResult calls
     * locate directly.
     */
    static void locateWithPermission(LocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            target.locate();
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, locationRequestCode);
        }
    }

    private static final String[] setLocationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int setLocationRequestCode = 7;

    static void setLocationWithPermission(LocationActivity target, LatLng latLng) {
        if (PermissionUtils.hasSelfPermissions(target, setLocationPermissions)) {
            target.setLocation(latLng);
        } else {
            // The point is parked so it can be used once the user answers.
            pendingSetRequest = new SetLocationRequest(target, latLng);
            ActivityCompat.requestPermissions(target, setLocationPermissions, setLocationRequestCode);
        }
    }

    private static final String[] moveLocationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int moveLocationRequestCode = 8;

    static void moveLocationWithPermission(LocationActivity target, LatLng latLng) {
        if (PermissionUtils.hasSelfPermissions(target, moveLocationPermissions)) {
            target.moveLocation(latLng);
        } else {
            pendingMoveRequest = new MoveLocationRequest(target, latLng);
            ActivityCompat.requestPermissions(target, moveLocationPermissions, moveLocationRequestCode);
        }
    }

    private static final String[] bothLocationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int bothLocationRequestCode = 9;

    static void searchAndMoveWithPermission(LocationActivity target, LatLng latLng) {
        if (PermissionUtils.hasSelfPermissions(target, bothLocationPermissions)) {
            target.searchAndMove(latLng);
        } else {
            pendingBothRequest = new BothLocationRequest(target, latLng);
            ActivityCompat.requestPermissions(target, bothLocationPermissions, bothLocationRequestCode);
        }
    }

    /**
     * Example: code 9 with all results granted runs the parked searchAndMove with its stored
     * point. A denial runs nothing. In both cases the parked request is cleared, so a later answer
     * cannot replay it. Code 6 calls locate on a grant, and unknown codes are ignored.
     */
    static void handlePermissionResult(
            LocationActivity activity,
            int requestCode, int[] grantResults) {
        switch (requestCode) {
            case locationRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.locate();
                }
                break;
            case setLocationRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingSetRequest != null) {
                        pendingSetRequest.grant();
                    }
                }
                pendingSetRequest = null;
                break;
            case moveLocationRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingMoveRequest != null) {
                        pendingMoveRequest.grant();
                    }
                }
                pendingMoveRequest = null;
                break;
            case bothLocationRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingBothRequest != null) {
                        pendingBothRequest.grant();
                    }
                }
                pendingBothRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class SetLocationRequest implements GrantableRequest {

        /**
         * A weak reference, so the static field does not keep the activity reachable. If it has
         * been collected, proceed and grant do nothing.
         */
        private final WeakReference<LocationActivity> activityRef;
        private final LatLng location;

        private SetLocationRequest(LocationActivity activity, LatLng location) {
            this.activityRef = new WeakReference<>(activity);
            this.location = location;
        }

        @Override
        public void proceed() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, setLocationPermissions, setLocationRequestCode);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            activity.setLocation(location);
        }

    }

    /**
     * Same parking pattern as SetLocationRequest, but resumes moveLocation.
     */
    private static final class MoveLocationRequest implements GrantableRequest {

        private final WeakReference<LocationActivity> activityRef;
        private final LatLng location;

        private MoveLocationRequest(LocationActivity activity, LatLng location) {
            this.activityRef = new WeakReference<>(activity);
            this.location = location;
        }

        @Override
        public void proceed() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, moveLocationPermissions, moveLocationRequestCode);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            activity.moveLocation(location);
        }

    }

    /**
     * Same parking pattern, but resumes searchAndMove, the call onCameraChangeFinish makes.
     */
    private static final class BothLocationRequest implements GrantableRequest {

        private final WeakReference<LocationActivity> activityRef;
        private final LatLng location;

        private BothLocationRequest(LocationActivity activity, LatLng location) {
            this.activityRef = new WeakReference<>(activity);
            this.location = location;
        }

        @Override
        public void proceed() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, bothLocationPermissions, bothLocationRequestCode);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            activity.searchAndMove(location);
        }
    }

}

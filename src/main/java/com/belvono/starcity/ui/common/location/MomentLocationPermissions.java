/*
 * Gates location work in MomentLocationActivity on runtime permissions. Each request first checks
 * its permission set and acts at once when every permission is held; otherwise it asks the system
 * with its own request code. The activity must forward results to onRequestPermissionsResult,
 * which resumes the matching action only if every permission was granted. A pick at a map point
 * stores its target in the static pendingCallback until the result arrives. That callback holds
 * the activity through a WeakReference, so a retained request does not keep a finished activity
 * alive.
 */
package com.belvono.starcity.ui.common.location;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.amap.api.maps2d.model.LatLng;

import java.lang.ref.WeakReference;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MomentLocationPermissions {
  /**
   * The two request codes let onRequestPermissionsResult tell a plain locate request from a
   * map-point pick.
   */
  private static final int REQUEST_LOCATION = 10;
  private static final int REQUEST_LOCATION_TARGET = 11;

  /**
   * Both arrays hold the same four permissions, and hasSelfPermissions needs all of them, so
   * missing storage access also blocks locating.
   */
  private static final String[] LOCATION_PERMISSIONS = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  private static final String[] LOCATION_PICK_PERMISSIONS = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Holds at most one pending map-point pick; a second requestLocationAt before the result arrives
   * replaces the first target.
   */
  private static GrantableRequest pendingCallback;

  private MomentLocationPermissions() {
  }

  static void requestLocation(MomentLocationActivity locationActivity) {
    if (PermissionUtils.hasSelfPermissions((Context) locationActivity, LOCATION_PERMISSIONS)) {
      locationActivity.startLocating();
    } else {
      ActivityCompat.requestPermissions(
          locationActivity,
          LOCATION_PERMISSIONS,
          REQUEST_LOCATION);
    }
  }

  static void requestLocationAt(MomentLocationActivity locationActivity, LatLng latLng) {
    if (PermissionUtils.hasSelfPermissions((Context) locationActivity, LOCATION_PICK_PERMISSIONS)) {
      locationActivity.searchAddressAt(latLng);
    } else {
      pendingCallback = new LocationPermissionCallback(locationActivity, latLng);
      ActivityCompat.requestPermissions(
          locationActivity,
          LOCATION_PICK_PERMISSIONS,
          REQUEST_LOCATION_TARGET);
    }
  }

  /**
   * Unknown request codes are ignored, and a denied REQUEST_LOCATION does nothing further.
   */
  static void onRequestPermissionsResult(MomentLocationActivity locationActivity,
                                         int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          locationActivity.startLocating();
        }
        break;
      case REQUEST_LOCATION_TARGET:
        if (PermissionUtils.verifyPermissions(grantResults) && pendingCallback != null) {
          pendingCallback.grant();
        }
        // Cleared whether or not the permissions were granted, so a later result can never replay
        // an old target.
        pendingCallback = null;
        break;
      default:
        break;
    }
  }

  private static final class LocationPermissionCallback implements GrantableRequest {

    private final WeakReference<MomentLocationActivity> activityRef;
    private final LatLng target;

    private LocationPermissionCallback(MomentLocationActivity locationActivity, LatLng latLng) {
      this.activityRef = new WeakReference<>(locationActivity);
      this.target = latLng;
    }

    // asks for the permissions again
    @Override
    public void proceed() {
      // Asks again only while the activity still exists; once it has been collected, nothing
      // happens.
      MomentLocationActivity locationActivity = activityRef.get();
      if (locationActivity != null) {
        ActivityCompat.requestPermissions(
            locationActivity,
            LOCATION_PICK_PERMISSIONS,
            REQUEST_LOCATION_TARGET);
      }
    }

    @Override
    public void cancel() {
    }

    // permissions granted: continue with the pending target
    @Override
    public void grant() {
      // Searches at the target stored when the request was made, if the activity is still alive.
      MomentLocationActivity locationActivity = activityRef.get();
      if (locationActivity != null) {
        locationActivity.searchAddressAt(target);
      }
    }
  }
}

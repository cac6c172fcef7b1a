/*
 * Gates the image picker's photo loading and camera opening behind Android runtime permissions.
 * Each check method runs the activity's action at once if the permission is already held.
 * Otherwise it asks for the permission under its own request code. The activity must forward its
 * permission callback to onRequestPermissionsResult, which maps the code back to the action and
 * runs it only when the grant results verify.
 */
package com.belvono.starcity.ui.common.image;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ImagePickerActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SCANMEDIASTOREIMAGES = new String[] {"android.permission.READ_EXTERNAL_STORAGE"}

  ;

  private static final String[] PERMISSION_STARTTAKEPICTURE = new String[] {"android.permission.CAMERA"}

  ;

  /**
   * The two request codes must differ, because the result callback tells the two flows apart only
   * by this number.
   */
  private static final int REQUEST_SCANMEDIASTOREIMAGES = 0;

  private static final int REQUEST_STARTTAKEPICTURE = 1;

  private ImagePickerActivityPermissionsDispatcher() {
  }

  static void scanMediaStoreImagesWithCheck(ImagePickerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCANMEDIASTOREIMAGES)) {
      target.loadPhotos();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCANMEDIASTOREIMAGES, REQUEST_SCANMEDIASTOREIMAGES);
    }
  }

  static void startTakePictureWithCheck(ImagePickerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTTAKEPICTURE)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTTAKEPICTURE, REQUEST_STARTTAKEPICTURE);
    }
  }

  static void onRequestPermissionsResult(ImagePickerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCANMEDIASTOREIMAGES:
      // For apps targeting below API 23 the held permission is checked directly instead of
      // trusting the grant results, and a missing permission ends the callback silently.
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SCANMEDIASTOREIMAGES)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.loadPhotos();
      }
      break;
      case REQUEST_STARTTAKEPICTURE:
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTTAKEPICTURE)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      }
      break;
      // Unknown request codes are ignored.
      default:
      break;
    }
  }
}

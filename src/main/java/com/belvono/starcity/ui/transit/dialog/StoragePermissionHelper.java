package com.belvono.starcity.ui.transit.dialog;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

  /**
   * This is 25. It must be the code checked in onPermissionResult, or the grant result is ignored.
   */
  private static final int REQUEST_CODE_STORAGE = 0x19;

  private static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  private StoragePermissionHelper(){}

  /**
   * Requesting through the fragment sends the result to the fragment's onRequestPermissionsResult,
   * which hands it back here.
   */
  static void requestWithPermission(SimpleCompositeDialogFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
      // Already have permission, do the thing
      fragment.captureSharePage();
    } else {
      // Do not have permissions, request them now
      fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
  }

  static void onPermissionResult(SimpleCompositeDialogFragment fragment, int requestCode, int[] grantResults) {
    // Other request codes fall through untouched, so results meant for other requests are left
    // alone.
    switch (requestCode) {
      case REQUEST_CODE_STORAGE: {
        // Check if the only required permission has been granted
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Storage permission has been granted, start the capture task
          fragment.captureSharePage();
        } else {
          // Storage permission has not been granted.
          fragment.onStoragePermissionDenied();
        }
        break;
      }
    }
  }
}

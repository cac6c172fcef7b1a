/*
 * Gates a capture on the storage write permission: captureWebViewWithCheck either reports the
 * grant at once or asks the system, and the activity must forward its permission result to
 * onRequestPermissionsResult, which then reports granted or denied.
 */
package com.belvono.starcity.ui.web.template;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs onStoragePermissionGranted only with WRITE_EXTERNAL_STORAGE granted. Request code 18 is what
 * onRequestPermissionsResult matches on.
 */
final class TemplateWebActivityPermissionsDispatcher {

  private static final int REQUEST_CAPTUREWEBVIEW = 18;
  private static final String[] PERMISSION_CAPTUREWEBVIEW =
          new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private TemplateWebActivityPermissionsDispatcher() {}

  static void captureWebViewWithCheck(TemplateWebActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREWEBVIEW)) {
      target.onStoragePermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREWEBVIEW, REQUEST_CAPTUREWEBVIEW);
    }
  }

  static void onRequestPermissionsResult(TemplateWebActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAPTUREWEBVIEW:
        // For apps targeting below API 23, the grant array is not relied on; the permission is
        // checked again, and its absence counts as a denial.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, 
            PERMISSION_CAPTUREWEBVIEW)) {
          target.onStoragePermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onStoragePermissionGranted();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}

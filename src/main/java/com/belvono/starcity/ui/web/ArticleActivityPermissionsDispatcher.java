/*
 * Gates a web view capture on the storage write permission: the check either saves at once or asks
 * the system, and the activity must pass its permission result to onRequestPermissionsResult,
 * which then saves or falls back.
 */
package com.belvono.starcity.ui.web;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs saveCapture only with WRITE_EXTERNAL_STORAGE granted. Request code 17 is what
 * onRequestPermissionsResult matches on.
 */
final class ArticleActivityPermissionsDispatcher {

  private static final int REQUEST_CAPTUREWEBVIEW = 17;
  private static final String[] PERMISSION_CAPTUREWEBVIEW =
          new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ArticleActivityPermissionsDispatcher() {}

  static void captureWebViewWithCheck(ArticleActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREWEBVIEW)) {
      target.saveCapture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREWEBVIEW, REQUEST_CAPTUREWEBVIEW);
    }
  }

  static void onRequestPermissionsResult(ArticleActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAPTUREWEBVIEW:
        // For apps targeting below API 23, the grant array is not relied on; the permission is
        // checked again, and its absence sends the flow to the fallback.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, 
            PERMISSION_CAPTUREWEBVIEW)) {
          target.saveCaptureFallback();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveCapture();
        } else {
          target.saveCaptureFallback();
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}

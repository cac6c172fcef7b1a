/*
 * Opens the share dialog only once READ_EXTERNAL_STORAGE is granted. When the permission is
 * missing it requests it and resumes from the activity's permission result callback.
 */
package com.belvono.starcity.ui.share.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ContactsShareActivityPermissionsDispatcher {
  /**
   * This request code matches the permission result back to the showShareDialog request.
   */
  private static final int REQUEST_SHOWSHAREDIALOG = 17;

  private static final String[] PERMISSION_SHOWSHAREDIALOG = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private ContactsShareActivityPermissionsDispatcher() {
  }

  static void showShareDialogWithCheck(ContactsShareActivity target) {
    // If the permission is already held, the dialog opens at once with no prompt.
    if (PermissionUtils.hasSelfPermissions((Context)target, PERMISSION_SHOWSHAREDIALOG)) {
      target.showShareDialog();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSHAREDIALOG, REQUEST_SHOWSHAREDIALOG);
    }
  }

  static void onRequestPermissionsResult(ContactsShareActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSHAREDIALOG:
      // If the permission is denied, nothing happens and no dialog is shown.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showShareDialog();
      }
      break;
      default:
      break;
    }
  }
}

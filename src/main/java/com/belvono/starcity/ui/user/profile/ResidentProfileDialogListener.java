/*
 * Bridges a dialog's button click to ResidentProfileActivity: create wraps the activity, and each
 * click passes the dialog and the clicked button index unchanged to onBlockConfirm.
 */
package com.belvono.starcity.ui.user.profile;

import android.content.DialogInterface;

final class ResidentProfileDialogListener implements DialogInterface.OnClickListener {
  private final ResidentProfileActivity activity;

  private ResidentProfileDialogListener(ResidentProfileActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ResidentProfileActivity activity) {
    return new ResidentProfileDialogListener(activity);
  }

  @Override public void onClick(DialogInterface di, int i) {
    activity.onBlockConfirm(di, i);
  }
}

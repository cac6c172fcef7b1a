/*
 * Dialog click listener that captures an Activity and a message. On a click it forwards them, with
 * the dialog and the pressed button code, to the static LiveRootView.confirmCopy, so it holds no
 * LiveRootView instance.
 */
package com.belvono.starcity.ui.live.view;

import android.app.Activity;
import android.content.DialogInterface;

final class RootDialogClickListener implements DialogInterface.OnClickListener {
  private final Activity activity;
  private final String message;

  private RootDialogClickListener(Activity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public static DialogInterface.OnClickListener create(Activity activity, String message) {
    return new RootDialogClickListener(activity, message);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    LiveRootView.confirmCopy(activity, message, dialog, which);
  }
}

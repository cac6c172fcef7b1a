package com.belvono.starcity.ui.emoticon;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/* package */ final class CollectedEmoticonPreviewDialogListener implements DialogInterface.OnClickListener {
  private final CollectedEmoticonPreviewActivity activity;

  private CollectedEmoticonPreviewDialogListener(CollectedEmoticonPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.onDialogClick(dialogInterface, i);
  }

  /**
   * Returns a new listener that passes the dialog and the pressed button's value to onDialogClick.
   */
  public static DialogInterface.OnClickListener create(CollectedEmoticonPreviewActivity activity) {
    return new CollectedEmoticonPreviewDialogListener(activity);
  }
}

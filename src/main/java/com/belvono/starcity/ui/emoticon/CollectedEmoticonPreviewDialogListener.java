/*
 * Forwards a dialog button press to the preview activity, passing the dialog and the clicked
 * button's index. The private constructor leaves create as the sole factory.
 */
package com.belvono.starcity.ui.emoticon;

import android.content.DialogInterface;


/* package */ final class CollectedEmoticonPreviewDialogListener implements DialogInterface.OnClickListener {
  private final CollectedEmoticonPreviewActivity activity;

  private CollectedEmoticonPreviewDialogListener(CollectedEmoticonPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Both arguments are passed through unchanged, so the activity decides which button was
    // pressed.
    activity.onDialogClick(dialogInterface, i);
  }

  public static DialogInterface.OnClickListener create(CollectedEmoticonPreviewActivity activity) {
    return new CollectedEmoticonPreviewDialogListener(activity);
  }
}

/*
 * Routes editor actions from a text field to the name and description activity's
 * onNameEditorAction and returns its boolean, which tells the framework whether the action was
 * consumed.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class NameDescDoneListener implements TextView.OnEditorActionListener {
  private final EditUserNameDescActivity activity;

  private NameDescDoneListener(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only way in, and it exposes only the
   * listener interface.
   */
  public static TextView.OnEditorActionListener create(EditUserNameDescActivity activity) {
    return new NameDescDoneListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    return activity.onNameEditorAction(textView, actionId, keyEvent);
  }
}

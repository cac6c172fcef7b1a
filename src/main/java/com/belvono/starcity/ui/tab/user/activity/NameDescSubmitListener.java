/*
 * Routes editor actions to the activity's onDescEditorAction and passes its boolean back, so the
 * activity decides whether the framework's default handling for that action still runs.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class NameDescSubmitListener implements TextView.OnEditorActionListener {
  private final EditUserNameDescActivity activity;

  private NameDescSubmitListener(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call makes a new listener bound to the given activity.
   */
  public static TextView.OnEditorActionListener create(EditUserNameDescActivity activity) {
    return new NameDescSubmitListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    return activity.onDescEditorAction(textView, actionId, keyEvent);
  }
}

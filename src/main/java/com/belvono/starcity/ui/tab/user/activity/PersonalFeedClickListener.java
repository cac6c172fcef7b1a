/*
 * Click handler that forwards the clicked view to the personal feed activity's onRetryClick; each
 * call to create makes a new instance bound to one activity.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.view.View;

final class PersonalFeedClickListener implements View.OnClickListener {
  private final PersonalFeedActivity activity;

  private PersonalFeedClickListener(PersonalFeedActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalFeedActivity activity) {
    return new PersonalFeedClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRetryClick(view);
  }
}

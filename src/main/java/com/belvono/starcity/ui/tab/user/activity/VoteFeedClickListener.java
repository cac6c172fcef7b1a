/*
 * Click handler that passes the clicked view to the vote feed list activity's onRetryClick and
 * holds a strong reference to that activity.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.view.View;

final class VoteFeedClickListener implements View.OnClickListener {
  private final VoteFeedListActivity activity;

  private VoteFeedClickListener(VoteFeedListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(VoteFeedListActivity activity) {
    return new VoteFeedClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRetryClick(view);
  }
}

/*
 * Passes each item click, with its view and position unchanged, to the rank activity's
 * onRankItemClick, so the activity handles clicks without implementing ItemClickListener itself.
 */
package com.belvono.starcity.ui.live.activity;

import android.view.View;

import com.belvono.starcity.ui.view.ItemClickListener;

/* package */ final class RankItemClickListener implements ItemClickListener {
  private final LiveRankActivity activity;

  private RankItemClickListener(LiveRankActivity activity) {
    this.activity = activity;
  }

  public static ItemClickListener create(LiveRankActivity activity) {
    return new RankItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.onRankItemClick(view, position);
  }
}

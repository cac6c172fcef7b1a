/*
 * Click listener that opens a profile through NoticeFollowHolder's static openProfile, keyed only
 * by the list position captured when it was made; it holds no reference to a holder instance.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
  private final int position;

  private FollowClickListener(int position) {
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    NoticeFollowHolder.openProfile(position, view);
  }

  public static View.OnClickListener create(int position) {
    return new FollowClickListener(position);
  }

  private static View.OnClickListener newInstance(int position) {
    return new FollowClickListener(position);
  }
}

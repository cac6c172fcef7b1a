/*
 * Binds a list position to a click so a follow-notice holder can act on it. Each tap calls
 * followUser with the position captured at creation and the tapped view.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

final class FollowActionListener implements View.OnClickListener {
  private final NoticeFollowHolder holder;
  private final int position;

  private FollowActionListener(NoticeFollowHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    holder.followUser(position, view);
  }

  /**
   * The position is copied once into a final field, so later taps always report this value.
   */
  public static View.OnClickListener create(NoticeFollowHolder holder, int position) {
    return new FollowActionListener(holder, position);
  }

  private static View.OnClickListener newInstance(NoticeFollowHolder holder, int position) {
    return new FollowActionListener(holder, position);
  }
}

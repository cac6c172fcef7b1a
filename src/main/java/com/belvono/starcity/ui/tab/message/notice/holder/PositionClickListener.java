/*
 * Click listener that opens a profile through NoticeContentHolder's static openProfile using only
 * the list position captured at creation; it keeps no holder instance and passes the tapped view
 * along.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
  private final int position;

  private PositionClickListener(int position) {
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    NoticeContentHolder.openProfile(position, view);
  }

  public static View.OnClickListener create(int position) {
    return new PositionClickListener(position);
  }

  private static View.OnClickListener newInstance(int position) {
    return new PositionClickListener(position);
  }
}

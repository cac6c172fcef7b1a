/*
 * Routes a view click to a notice content holder's onMomentClick, passing the notice and moment
 * fixed when the listener was built together with the tapped view.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Notice;

final class MomentClickListener implements View.OnClickListener {
  private final NoticeContentHolder holder;
  private final Notice notice;
  private final Moment moment;

  private MomentClickListener(NoticeContentHolder holder, Notice notice, Moment moment) {
    this.holder = holder;
    this.notice = notice;
    this.moment = moment;
  }

  @Override
  public void onClick(View view) {
    holder.onMomentClick(notice, moment, view);
  }

  /**
   * Each call returns a fresh listener, and the notice and moment it holds stay the same for every
   * tap on the view it is set on.
   */
  public static View.OnClickListener create(NoticeContentHolder holder, Notice notice,
      Moment moment) {
    return new MomentClickListener(holder, notice, moment);
  }

  private static View.OnClickListener newInstance(NoticeContentHolder holder, Notice notice,
      Moment moment) {
    return new MomentClickListener(holder, notice, moment);
  }
}

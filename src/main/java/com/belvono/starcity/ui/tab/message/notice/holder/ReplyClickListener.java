/*
 * Forwards a view click to a notice content holder's onReplyClick, passing the notice and reply
 * captured when the listener was built plus the tapped view.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.Reply;

final class ReplyClickListener implements View.OnClickListener {
  private final NoticeContentHolder holder;
  private final Notice notice;
  private final Reply reply;

  private ReplyClickListener(NoticeContentHolder holder, Notice notice, Reply reply) {
    this.holder = holder;
    this.notice = notice;
    this.reply = reply;
  }

  @Override
  public void onClick(View view) {
    holder.onReplyClick(notice, reply, view);
  }

  /**
   * The notice and reply sit in final fields, so every tap on this listener reports this same
   * pair.
   */
  public static View.OnClickListener create(NoticeContentHolder holder, Notice notice,
      Reply reply) {
    return new ReplyClickListener(holder, notice, reply);
  }

  private static View.OnClickListener newInstance(NoticeContentHolder holder, Notice notice,
      Reply reply) {
    return new ReplyClickListener(holder, notice, reply);
  }
}

/*
 * Turns a view click into a call on a notice content holder, carrying the notice and comment fixed
 * when the listener was built. Each tap hands the clicked view to onCommentNoticeClick along with
 * that pair.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Notice;

final class CommentClickListener implements View.OnClickListener {
  private final NoticeContentHolder holder;
  private final Notice notice;
  private final Comment comment;

  private CommentClickListener(NoticeContentHolder holder, Notice notice, Comment comment) {
    this.holder = holder;
    this.notice = notice;
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    holder.onCommentNoticeClick(notice, comment, view);
  }

  /**
   * The fields are final, so every tap on the returned listener reports the same notice and
   * comment captured here.
   */
  public static View.OnClickListener create(NoticeContentHolder holder, Notice notice,
      Comment comment) {
    return new CommentClickListener(holder, notice, comment);
  }

  private static View.OnClickListener newInstance(NoticeContentHolder holder, Notice notice,
      Comment comment) {
    return new CommentClickListener(holder, notice, comment);
  }
}

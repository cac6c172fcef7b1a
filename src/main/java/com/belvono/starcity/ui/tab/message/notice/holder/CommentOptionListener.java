/*
 * Forwards a view click to a notice content holder's onCommentDetailClick, passing the notice and
 * comment captured when the listener was built plus the tapped view. It follows the same shape as
 * the comment click listener but calls a different holder method.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Notice;

final class CommentOptionListener implements View.OnClickListener {
  private final NoticeContentHolder holder;
  private final Notice notice;
  private final Comment comment;

  private CommentOptionListener(NoticeContentHolder holder, Notice notice, Comment comment) {
    this.holder = holder;
    this.notice = notice;
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    holder.onCommentDetailClick(notice, comment, view);
  }

  /**
   * The returned listener keeps the same notice and comment for every tap, since its fields are
   * final.
   */
  public static View.OnClickListener create(NoticeContentHolder holder, Notice notice,
      Comment comment) {
    return new CommentOptionListener(holder, notice, comment);
  }

  private static View.OnClickListener newInstance(NoticeContentHolder holder, Notice notice,
      Comment comment) {
    return new CommentOptionListener(holder, notice, comment);
  }
}

/*
 * Long-click listener for a single comment: it pairs a MomentActionBarView with the Comment it was
 * created for and delegates each long press, with the pressed view, to onCommentLongClick.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

import com.belvono.starcity.model.Comment;

final class CommentLongClickListener implements View.OnLongClickListener{

  private final MomentActionBarView actionBar;
  private final Comment comment;

  private CommentLongClickListener(MomentActionBarView actionBar,
                                   Comment comment) {
    this.actionBar = actionBar;
    this.comment = comment;
  }

  public static View.OnLongClickListener create(MomentActionBarView actionBar, Comment comment){
    return wrap(actionBar, comment);
  }

  @Override public boolean onLongClick(View view) {
    // The bar's boolean is returned unchanged, so the bar decides whether Android treats the long
    // press as consumed.
    return actionBar.onCommentLongClick(comment, view);
  }

  private static View.OnLongClickListener wrap(MomentActionBarView actionBar, Comment comment){
    return new CommentLongClickListener(actionBar, comment);
  }

}

/*
 * Wraps a comment and an action bar into a click listener that, when tapped, forwards that comment
 * and the tapped view to MomentActionBarView.onCommentClick; instances come only from the static
 * create factory.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

import com.belvono.starcity.model.Comment;

final class CommentClickListener implements View.OnClickListener {
  private final MomentActionBarView actionBar;
  private final Comment comment;

  private CommentClickListener(MomentActionBarView actionBar, Comment comment) {
    this.actionBar = actionBar;
    this.comment = comment;
  }

  @Override public void onClick(View view) {
    actionBar.onCommentClick(comment, view);
  }

  public static View.OnClickListener create(MomentActionBarView actionBar, Comment comment) {
    return new CommentClickListener(actionBar,comment);
  }
}

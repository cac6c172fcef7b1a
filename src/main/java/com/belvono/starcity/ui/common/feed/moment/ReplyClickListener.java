/*
 * Click listener that ties one Reply to a MomentActionBarView; each click forwards the reply and
 * the clicked view to onReplyClick.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

import com.belvono.starcity.model.Reply;

final class ReplyClickListener implements View.OnClickListener {

  private final MomentActionBarView actionBar;
  private final Reply reply;

  private ReplyClickListener(MomentActionBarView actionBar,
                             Reply reply) {
    this.actionBar = actionBar;
    this.reply = reply;
  }

  public static View.OnClickListener create(MomentActionBarView actionBar, Reply reply){
    return wrap(actionBar, reply);
  }

  @Override public void onClick(View view) {
    // The reply is captured at creation, so a reused view must get a fresh listener when it shows
    // another reply.
    actionBar.onReplyClick(reply, view);
  }

  private static View.OnClickListener wrap(MomentActionBarView actionBar, Reply reply){
    return new ReplyClickListener(actionBar, reply);
  }
}

package com.belvono.starcity.ui.common.comment;

import android.view.View;

import com.belvono.starcity.model.Reply;

/**
 * Click Listener for {@link CommentItemView#onReplyClick(Reply, View)}
 */
final class ReplyItemClickListener implements View.OnClickListener {

    private final CommentItemView owner;
    private final Reply reply;

    private ReplyItemClickListener(CommentItemView owner, Reply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    /**
     * Creates a new {@link View.OnClickListener} binding all its parameters to provide
     * a single {@link View.OnClickListener#onClick(View)} method.
     */
    public static View.OnClickListener create(CommentItemView owner, Reply reply) {
        return new ReplyItemClickListener(owner, reply);
    }

    @Override
    public void onClick(View view) {
        // The reply is captured at creation, so a view showing a different reply needs a new
        // listener.
        owner.onReplyClick(reply, view);
    }
}

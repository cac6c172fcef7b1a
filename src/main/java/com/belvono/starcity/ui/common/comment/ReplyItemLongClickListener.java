package com.belvono.starcity.ui.common.comment;

import android.view.View;

import com.belvono.starcity.model.Reply;

/**
 * {@link View.OnLongClickListener} for {@link CommentItemView#onReplyLongClick(Reply, View)}
 */
final class ReplyItemLongClickListener implements View.OnLongClickListener {

    private final CommentItemView owner;
    private final Reply reply;

    private ReplyItemLongClickListener(CommentItemView owner, Reply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    /**
     * Creates a new {@link View.OnLongClickListener} binding all its parameters to provide
     * a single {@link View.OnLongClickListener#onLongClick(View)} method.
     */
    public static View.OnLongClickListener create(CommentItemView owner, Reply reply) {
        return new ReplyItemLongClickListener(owner, reply);
    }

    @Override
    public boolean onLongClick(View view) {
        // The owner's result decides whether the long press is consumed. A true return stops an
        // ordinary click from following it.
        return owner.onReplyLongClick(reply, view);
    }
}

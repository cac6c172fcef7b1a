package com.belvono.starcity.ui.common.comment;

import android.view.View;

import com.belvono.starcity.model.Comment;

/**
 * Class to create a {@link View.OnLongClickListener} for {@link CommentItemView#onCommentLongClick(Comment, View)}
 */
final class CommentItemLongClickListener implements View.OnLongClickListener {

    private final CommentItemView owner;
    private final Comment comment;

    private CommentItemLongClickListener(CommentItemView owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    /**
     * Creates a new {@link View.OnLongClickListener} binding all its parameters to provide
     * a single {@link View.OnLongClickListener#onLongClick(View)} method.
     */
    public static View.OnLongClickListener create(CommentItemView owner, Comment comment) {
        return new CommentItemLongClickListener(owner, comment);
    }

    @Override
    public boolean onLongClick(View view) {
        // The comment is fixed when the listener is created. The owner's return value tells
        // Android whether the long press was consumed.
        return owner.onCommentLongClick(comment, view);
    }
}

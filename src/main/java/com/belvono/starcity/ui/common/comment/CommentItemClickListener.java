package com.belvono.starcity.ui.common.comment;

import android.view.View;

/**
 * Class to create a {@link View.OnClickListener} for {@link CommentItemView#onCommentClick(View)}
 */
final class CommentItemClickListener implements View.OnClickListener {

    private final CommentItemView owner;

    private CommentItemClickListener(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link View.OnClickListener} binding all its parameters to provide
     * a single {@link View.OnClickListener#onClick(View)} method.
     */
    public static View.OnClickListener create(CommentItemView owner) {
        return new CommentItemClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        // Every click goes to the owner with the clicked view, whichever view this listener was
        // attached to.
        owner.onCommentClick(view);
    }
}

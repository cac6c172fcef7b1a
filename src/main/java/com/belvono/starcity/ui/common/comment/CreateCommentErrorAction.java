package com.belvono.starcity.ui.common.comment;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentPresenter#handleCreateError(Throwable)}
 */
final class CreateCommentErrorAction implements Action1 {

    private final CommentPresenter owner;

    private CreateCommentErrorAction(CommentPresenter owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentPresenter owner) {
        return new CreateCommentErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        // CommentPresenter wraps this in SafeErrorAction; it clears the submitting flag through
        // handleCreateError.
        owner.handleCreateError((Throwable) error);
    }
}

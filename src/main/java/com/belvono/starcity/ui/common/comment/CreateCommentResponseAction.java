package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.response.CreateCommentResponse;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentPresenter#handleCreateResponse(CreateCommentResponse)}
 */
final class CreateCommentResponseAction implements Action1 {

    private final CommentPresenter owner;

    private CreateCommentResponseAction(CommentPresenter owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentPresenter owner) {
        return new CreateCommentResponseAction(owner);
    }

    @Override
    public void call(Object response) {
        // The cast assumes createComment emits a CreateCommentResponse; any other type throws
        // here.
        owner.handleCreateResponse((CreateCommentResponse) response);
    }
}

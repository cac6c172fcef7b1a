/*
 * Forwards each FollowOrNotResponse from an RxJava success callback to
 * ChatTopHintView.onFollowResult, on the view fixed through create.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

/**
 * Invokes {@link ChatTopHintView#onFollowResult} with server response.
 */
final class ChatTopHintFollowResultAction implements Action1<FollowOrNotResponse> {

    /**
     * Held by reference for the life of the action, so the view stays reachable while anything
     * retains this callback.
     */
    private final ChatTopHintView view;

    private ChatTopHintFollowResultAction(final ChatTopHintView view) {
        this.view = view;
    }

    public static Action1<FollowOrNotResponse> create(final ChatTopHintView view) {
        return new ChatTopHintFollowResultAction(view);
    }

    private static Action1<FollowOrNotResponse> createInternal(final ChatTopHintView view) {
        return new ChatTopHintFollowResultAction(view);
    }

    @Override
    public void call(final FollowOrNotResponse response) {
        view.onFollowResult(response);
    }

}

/*
 * Routes RxJava error notifications to ChatTopHintView.onFollowError on the view captured at
 * creation.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Invokes {@link ChatTopHintView#onFollowError} with error.
 */
final class ChatTopHintErrorAction implements Action1<Throwable> {

    private final ChatTopHintView view;

    private ChatTopHintErrorAction(final ChatTopHintView view) {
        this.view = view;
    }

    public static Action1<Throwable> create(final ChatTopHintView view) {
        return new ChatTopHintErrorAction(view);
    }

    private static Action1<Throwable> createInternal(final ChatTopHintView view) {
        return new ChatTopHintErrorAction(view);
    }

    @Override
    public void call(final Throwable error) {
        // The error is forwarded as received; nothing is logged or swallowed in this class.
        view.onFollowError(error);
    }

}

/*
 * Turns an RxJava error callback into a call to the static ChatFragment.handleFailure, pairing
 * each throwable with a Runnable fixed at creation.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Handles the failure.
 */
final class ChatFragmentFailureAction implements Action1<Throwable> {

    /**
     * Passed to handleFailure on every error. No fragment instance is held, since the target
     * method is static.
     */
    private final Runnable action;

    private ChatFragmentFailureAction(Runnable action) {
        this.action = action;
    }

    public static Action1<Throwable> create(final Runnable action) {
        return new ChatFragmentFailureAction(action);
    }

    private static Action1<Throwable> createInternal(final Runnable action) {
        return new ChatFragmentFailureAction(action);
    }

    @Override
    public void call(final Throwable error) {
        ChatFragment.handleFailure(action, error);
    }

}

/*
 * Routes an RxJava error notification to ChatFragment.onBillError. The fragment is captured once
 * through create, and every call forwards the throwable unchanged.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Invokes {@link ChatFragment#onBillError} with the error.
 */
final class ChatFragmentErrorAction implements Action1<Throwable> {

    private final ChatFragment fragment;

    private ChatFragmentErrorAction(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(final ChatFragment fragment) {
        return new ChatFragmentErrorAction(fragment);
    }

    private static Action1<Throwable> createInternal(final ChatFragment fragment) {
        return new ChatFragmentErrorAction(fragment);
    }

    @Override
    public void call(final Throwable error) {
        // Nothing is filtered or wrapped here, so the fragment sees the exact Throwable the stream
        // delivered.
        fragment.onBillError(error);
    }

}

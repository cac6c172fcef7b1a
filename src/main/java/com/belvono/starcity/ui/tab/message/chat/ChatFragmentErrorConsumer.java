/*
 * Bridges an actor-runtime Consumer of Exception to ChatFragment.onErrorReceived. create captures
 * the fragment, and each apply passes the received exception straight through.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.runtime.function.Consumer;

final class ChatFragmentErrorConsumer implements Consumer<Exception> {

    private final ChatFragment fragment;

    private ChatFragmentErrorConsumer(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Exception> create(final ChatFragment fragment) {
        return new ChatFragmentErrorConsumer(fragment);
    }

    private static Consumer<Exception> createInternal(final ChatFragment fragment) {
        return new ChatFragmentErrorConsumer(fragment);
    }

    @Override
    public void apply(final Exception item) {
        // Nothing is caught here, so anything thrown by onErrorReceived propagates to whoever
        // invoked apply.
        fragment.onErrorReceived(item);
    }

}

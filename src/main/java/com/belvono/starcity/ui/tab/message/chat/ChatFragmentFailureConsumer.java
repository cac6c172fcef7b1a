/*
 * Forwards each Exception delivered to this actor-runtime Consumer to ChatFragment.onFailure, on
 * the fragment captured by create.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.runtime.function.Consumer;

/**
 * Invokes {@link ChatFragment#onFailure} with the received {@link Exception}.
 */
final class ChatFragmentFailureConsumer implements Consumer<Exception> {

    /**
     * Held for the life of the consumer, so the fragment stays reachable for as long as something
     * keeps a reference to this consumer.
     */
    private final ChatFragment fragment;

    private ChatFragmentFailureConsumer(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Exception> create(final ChatFragment fragment) {
        return new ChatFragmentFailureConsumer(fragment);
    }

    private static Consumer<Exception> createInternal(final ChatFragment fragment) {
        return new ChatFragmentFailureConsumer(fragment);
    }

    @Override
    public void apply(final Exception item) {
        fragment.onFailure(item);
    }

}

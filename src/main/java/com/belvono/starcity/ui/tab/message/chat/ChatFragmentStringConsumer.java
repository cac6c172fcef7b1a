/*
 * Adapts an actor-runtime Consumer of String to ChatFragment.onStringReceived, on the fragment
 * captured through create.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.runtime.function.Consumer;

/**
 * Invokes {@link ChatFragment#onStringReceived} with the received String.
 */
final class ChatFragmentStringConsumer implements Consumer<String> {

    private final ChatFragment fragment;

    private ChatFragmentStringConsumer(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<String> create(final ChatFragment fragment) {
        return new ChatFragmentStringConsumer(fragment);
    }

    private static Consumer<String> createInternal(final ChatFragment fragment) {
        return new ChatFragmentStringConsumer(fragment);
    }

    @Override
    public void apply(final String item) {
        // Each applied value is forwarded once and unchanged. This class keeps no record of
        // earlier items.
        fragment.onStringReceived(item);
    }

}

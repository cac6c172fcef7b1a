/*
 * Hands each String delivered to this actor-runtime Consumer to ChatFragment.onNameReceived, on
 * the fragment captured at creation.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.runtime.function.Consumer;

final class ChatFragmentNameConsumer implements Consumer<String> {

    private final ChatFragment fragment;

    private ChatFragmentNameConsumer(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<String> create(final ChatFragment fragment) {
        return new ChatFragmentNameConsumer(fragment);
    }

    private static Consumer<String> createInternal(final ChatFragment fragment) {
        return new ChatFragmentNameConsumer(fragment);
    }

    @Override
    public void apply(final String item) {
        // The string is passed as is, with no screening of null or empty values here.
        fragment.onNameReceived(item);
    }

}

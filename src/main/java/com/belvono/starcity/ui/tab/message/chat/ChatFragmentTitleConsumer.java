/*
 * Forwards each String this actor-runtime Consumer receives to ChatFragment.onTitleReceived, using
 * the fragment fixed when create was called.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.runtime.function.Consumer;

final class ChatFragmentTitleConsumer implements Consumer<String> {

    private final ChatFragment fragment;

    private ChatFragmentTitleConsumer(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<String> create(final ChatFragment fragment) {
        return new ChatFragmentTitleConsumer(fragment);
    }

    private static Consumer<String> createInternal(final ChatFragment fragment) {
        return new ChatFragmentTitleConsumer(fragment);
    }

    @Override
    public void apply(final String item) {
        // No transformation occurs here; the value reaches the fragment exactly as applied.
        fragment.onTitleReceived(item);
    }

}

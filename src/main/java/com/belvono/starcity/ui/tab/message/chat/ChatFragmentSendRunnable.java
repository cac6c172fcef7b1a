/*
 * Defers ChatFragment.send with a string fixed at creation, so the send can be queued as an
 * ordinary Runnable.
 */
package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#send} with the given {@link String}.
 */
final class ChatFragmentSendRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * Captured once. Running the same instance twice calls send twice with this same value.
     */
    private final String name;

    private ChatFragmentSendRunnable(final ChatFragment fragment,
                                     final String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final String name) {
        return new ChatFragmentSendRunnable(fragment, name);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final String name) {
        return new ChatFragmentSendRunnable(fragment, name);
    }

    @Override
    public void run() {
        fragment.send(name);
    }

}

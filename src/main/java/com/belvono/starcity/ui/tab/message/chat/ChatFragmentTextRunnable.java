/*
 * Defers ChatFragment.sendText with the message given at creation, so the send can be queued or
 * posted as a Runnable.
 */
package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#sendText} with the given {@link String}.
 */
final class ChatFragmentTextRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * Fixed at construction, so each run sends this same message. Running one instance twice sends
     * it twice.
     */
    private final String message;

    private ChatFragmentTextRunnable(final ChatFragment fragment,
                                     final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final String message) {
        return new ChatFragmentTextRunnable(fragment, message);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final String message) {
        return new ChatFragmentTextRunnable(fragment, message);
    }

    @Override
    public void run() {
        fragment.sendText(message);
    }

}

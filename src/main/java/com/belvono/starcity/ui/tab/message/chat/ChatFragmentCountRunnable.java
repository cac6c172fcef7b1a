/*
 * Defers a call to ChatFragment.updateCount with a count fixed when the runnable is built, so the
 * call can be handed to anything that accepts a Runnable and run later.
 */
package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#updateCount} with given int.
 */
final class ChatFragmentCountRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * The primitive is copied at construction, so later changes to the caller's variable never
     * reach run, and every run passes the same value.
     */
    private final int count;

    private ChatFragmentCountRunnable(final ChatFragment fragment,
                                      final int count) {
        this.fragment = fragment;
        this.count = count;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final int count) {
        return new ChatFragmentCountRunnable(fragment, count);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final int count) {
        return new ChatFragmentCountRunnable(fragment, count);
    }

    @Override
    public void run() {
        fragment.updateCount(count);
    }

}

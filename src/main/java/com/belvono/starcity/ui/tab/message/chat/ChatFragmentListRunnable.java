/*
 * Defers ChatFragment.updateList with a list supplied at creation, for use wherever a Runnable is
 * accepted.
 */
package com.belvono.starcity.ui.tab.message.chat;

import java.util.List;

/**
 * Invokes {@link ChatFragment#updateList} with the given {@link List}.
 */
final class ChatFragmentListRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * A raw List held by reference and not copied. Whatever elements the list holds when run
     * executes, including any added or removed after create, are what updateList receives.
     */
    private final List items;

    private ChatFragmentListRunnable(final ChatFragment fragment,
                                     final List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final List items) {
        return new ChatFragmentListRunnable(fragment, items);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final List items) {
        return new ChatFragmentListRunnable(fragment, items);
    }

    @Override
    public void run() {
        fragment.updateList(items);
    }

}

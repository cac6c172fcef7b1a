/*
 * Packages an index and a name into a Runnable that later calls ChatFragment.updateIndex with
 * both. This lets the update be queued and executed after the values were captured.
 */
package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#updateIndex} with the given two arguments.
 */
final class ChatFragmentIndexRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * The primitive is copied at construction. With create(fragment, 3, "x"), run always calls
     * updateIndex(3, "x"), whatever the caller does with its own variables afterwards.
     */
    private final int index;
    private final String name;

    private ChatFragmentIndexRunnable(final ChatFragment fragment,
                                      final int index,
                                      final String name) {
        this.fragment = fragment;
        this.index = index;
        this.name = name;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final int index,
                                  final String name) {
        return new ChatFragmentIndexRunnable(fragment, index, name);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final int index,
                                           final String name) {
        return new ChatFragmentIndexRunnable(fragment, index, name);
    }

    @Override
    public void run() {
        // Arguments go index first, then name, matching the order they were given to create.
        fragment.updateIndex(index, name);
    }

}

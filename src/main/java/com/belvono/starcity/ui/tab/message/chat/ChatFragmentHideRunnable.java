/*
 * Wraps a deferred call to ChatFragment.hide with a name chosen at creation, so the hide can be
 * posted or scheduled as a plain Runnable.
 */
package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#hide} with the given {@link String}.
 */
final class ChatFragmentHideRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * Fixed at construction, so every run hides with this same string. A null passed to create
     * reaches hide unchanged.
     */
    private final String name;

    private ChatFragmentHideRunnable(final ChatFragment fragment,
                                     final String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final String name) {
        return new ChatFragmentHideRunnable(fragment, name);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final String name) {
        return new ChatFragmentHideRunnable(fragment, name);
    }

    @Override
    public void run() {
        fragment.hide(name);
    }

}

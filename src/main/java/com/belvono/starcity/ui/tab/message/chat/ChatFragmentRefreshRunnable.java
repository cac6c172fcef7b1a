package com.belvono.starcity.ui.tab.message.chat;

/**
 * Invokes {@link ChatFragment#refresh} without arguments.
 */
final class ChatFragmentRefreshRunnable implements Runnable {

    /**
     * Captures only the fragment; refresh works with whatever state the fragment holds at run
     * time, not at creation.
     */
    private final ChatFragment fragment;

    private ChatFragmentRefreshRunnable(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final ChatFragment fragment) {
        return new ChatFragmentRefreshRunnable(fragment);
    }

    private static Runnable createInternal(final ChatFragment fragment) {
        return new ChatFragmentRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refresh();
    }

}

/*
 * Supplies one shared RxJava error callback that writes each throwable's stack trace to standard
 * error.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Prints a stack trace when an error is received.
 */
final class ChatFragmentPrintErrorAction implements Action1<Throwable> {

    /**
     * Built once when the class loads. With no fields, it can be shared across subscriptions
     * without synchronization.
     */
    private static final ChatFragmentPrintErrorAction INSTANCE = new ChatFragmentPrintErrorAction();

    private ChatFragmentPrintErrorAction() {
        // singleton
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Throwable error) {
        error.printStackTrace();
    }

}

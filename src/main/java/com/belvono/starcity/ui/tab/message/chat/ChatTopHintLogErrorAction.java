/*
 * Supplies one shared, stateless RxJava error callback that prints each throwable's stack trace to
 * standard error.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Prints the stack trace of a received error.
 */
final class ChatTopHintLogErrorAction implements Action1<Throwable> {

    /**
     * Created once at class load and returned by getInstance every time.
     */
    private static final ChatTopHintLogErrorAction INSTANCE = new ChatTopHintLogErrorAction();

    private ChatTopHintLogErrorAction() {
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

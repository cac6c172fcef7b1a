/*
 * Provides a shared, stateless RxJava error handler that prints each received throwable's stack
 * trace.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

final class ChatFragmentLogErrorAction implements Action1<Throwable> {

    /**
     * Created once at class load. Because it holds no state, the single instance can be reused by
     * any number of subscriptions.
     */
    private static final ChatFragmentLogErrorAction INSTANCE = new ChatFragmentLogErrorAction();

    private ChatFragmentLogErrorAction() {
        // singleton
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Throwable error) {
        // print stack trace in case of error
        error.printStackTrace();
    }

}

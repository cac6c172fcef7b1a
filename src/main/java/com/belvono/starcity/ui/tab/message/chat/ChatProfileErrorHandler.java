/*
 * Sends each error from an RxJava stream to ChatProfileActivity.onSynastryError, using the
 * activity fixed through create.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

final class ChatProfileErrorHandler implements Action1<Throwable> {

    private final ChatProfileActivity activity;

    private ChatProfileErrorHandler(final ChatProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(final ChatProfileActivity activity) {
        return new ChatProfileErrorHandler(activity);
    }

    private static Action1<Throwable> createInternal(final ChatProfileActivity activity) {
        return new ChatProfileErrorHandler(activity);
    }

    @Override
    public void call(final Throwable error) {
        // Forwarded as received. Exceptions thrown by onSynastryError propagate to the caller of
        // call.
        activity.onSynastryError(error);
    }

}

/*
 * Routes RxJava error notifications to ChatProfileActivity.onBlockError on the activity captured
 * at creation.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Invokes {@link ChatProfileActivity#onBlockError} with the error.
 */
final class ChatProfileErrorAction implements Action1<Throwable> {

    private final ChatProfileActivity activity;

    private ChatProfileErrorAction(final ChatProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(final ChatProfileActivity activity) {
        return new ChatProfileErrorAction(activity);
    }

    private static Action1<Throwable> createInternal(final ChatProfileActivity activity) {
        return new ChatProfileErrorAction(activity);
    }

    @Override
    public void call(final Throwable error) {
        // The throwable is passed through untouched. This class neither logs nor filters it and
        // keeps no state besides the activity.
        activity.onBlockError(error);
    }

}

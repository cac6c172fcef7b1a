/*
 * Routes RxJava error notifications to ChatProfileActivity.onReportError on the activity given to
 * create.
 */
package com.belvono.starcity.ui.tab.message.chat;

import rx.functions.Action1;

/**
 * Invokes {@link ChatProfileActivity#onReportError} with the error.
 */
final class ChatProfileFailureAction implements Action1<Throwable> {

    /**
     * Held strongly for as long as this action is referenced, which keeps the activity reachable
     * during that time.
     */
    private final ChatProfileActivity activity;

    private ChatProfileFailureAction(final ChatProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(final ChatProfileActivity activity) {
        return new ChatProfileFailureAction(activity);
    }

    private static Action1<Throwable> createInternal(final ChatProfileActivity activity) {
        return new ChatProfileFailureAction(activity);
    }

    @Override
    public void call(final Throwable error) {
        activity.onReportError(error);
    }

}

/*
 * Forwards each ServerResponse from an RxJava success callback to
 * ChatProfileActivity.onReportResult.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Invokes {@link ChatProfileActivity#onReportResult} with the server response.
 */
final class ChatProfileResponseAction implements Action1<ServerResponse> {

    /**
     * Set once through create. A null here is not caught at construction; it only surfaces as a
     * NullPointerException when call runs.
     */
    private final ChatProfileActivity activity;

    private ChatProfileResponseAction(final ChatProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<ServerResponse> create(final ChatProfileActivity activity) {
        return new ChatProfileResponseAction(activity);
    }

    private static Action1<ServerResponse> createInternal(final ChatProfileActivity activity) {
        return new ChatProfileResponseAction(activity);
    }

    @Override
    public void call(final ServerResponse response) {
        activity.onReportResult(response);
    }

}

/*
 * Adapts an RxJava success callback of ServerResponse into ChatFragment.onServerResponse. It hands
 * over both the response and a Runnable chosen when the callback was built. create stores the
 * fragment and the Runnable unchanged, and each call passes the Runnable first, then the response.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ChatFragmentServerResponseAction implements Action1<ServerResponse> {

    private final ChatFragment fragment;
    /**
     * Not run here, only passed along, so onServerResponse decides when or whether it executes.
     */
    private final Runnable action;

    private ChatFragmentServerResponseAction(final ChatFragment fragment,
                                             final Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    public static Action1<ServerResponse> create(final ChatFragment fragment,
                                                 final Runnable action) {
        return new ChatFragmentServerResponseAction(fragment, action);
    }

    private static Action1<ServerResponse> createInternal(final ChatFragment fragment,
                                                          final Runnable action) {
        return new ChatFragmentServerResponseAction(fragment, action);
    }

    @Override
    public void call(final ServerResponse response) {
        fragment.onServerResponse(action, response);
    }

}

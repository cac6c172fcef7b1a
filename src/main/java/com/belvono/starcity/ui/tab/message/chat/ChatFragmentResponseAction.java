/*
 * Supplies a single shared RxJava success callback that forwards each ServerResponse to the static
 * ChatFragment.onResponse.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Passes the response to {@link ChatFragment#onResponse}.
 */
final class ChatFragmentResponseAction implements Action1<ServerResponse> {

    /**
     * No fragment reference is kept, since the target is static, so one instance serves every
     * subscription.
     */
    private static final ChatFragmentResponseAction INSTANCE = new ChatFragmentResponseAction();

    private ChatFragmentResponseAction() {
        // singleton
    }

    public static Action1<ServerResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final ServerResponse response) {
        ChatFragment.onResponse(response);
    }

}

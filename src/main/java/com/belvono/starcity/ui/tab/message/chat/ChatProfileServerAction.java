/*
 * Adapts an RxJava success callback into ChatProfileActivity.onBlockResult, passing a flag fixed
 * at creation ahead of the ServerResponse. Because the flag is stored per instance, actions built
 * with true and with false each report their own value with whatever response they receive.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Invokes {@link ChatProfileActivity#onBlockResult} with the server response.
 */
final class ChatProfileServerAction implements Action1<ServerResponse> {

    private final ChatProfileActivity activity;
    /**
     * The primitive is copied at construction. create(activity, true) makes every call invoke
     * onBlockResult(true, response).
     */
    private final boolean visible;

    private ChatProfileServerAction(final ChatProfileActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    public static Action1<ServerResponse> create(final ChatProfileActivity activity,
                                                 final boolean visible) {
        return new ChatProfileServerAction(activity, visible);
    }

    private static Action1<ServerResponse> createInternal(final ChatProfileActivity activity,
                                                          final boolean visible) {
        return new ChatProfileServerAction(activity, visible);
    }

    @Override
    public void call(final ServerResponse response) {
        activity.onBlockResult(visible, response);
    }

}

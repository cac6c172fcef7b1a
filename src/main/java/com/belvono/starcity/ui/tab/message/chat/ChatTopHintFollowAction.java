/*
 * Adapts an RxJava success callback of CheckFollowResponse into
 * ChatTopHintView.onCheckFollowResult. It carries an index and a FollowStatusListener fixed when
 * the action was built. Each call passes the index, the listener and the response, in that order,
 * so the view gets the context of the check alongside its result.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.response.CheckFollowResponse;

import rx.functions.Action1;

final class ChatTopHintFollowAction implements Action1<CheckFollowResponse> {

    private final ChatTopHintView view;
    /**
     * The primitive is copied at construction, so create(view, 2, listener) makes every call use
     * index 2.
     */
    private final int index;
    /**
     * Not invoked here. It is passed on, so onCheckFollowResult decides whether and how to notify
     * it.
     */
    private final ChatTopHintView.FollowStatusListener callback;

    private ChatTopHintFollowAction(final ChatTopHintView view,
                                    final int index,
                                    final ChatTopHintView.FollowStatusListener callback) {
        this.view = view;
        this.index = index;
        this.callback = callback;
    }

    public static Action1<CheckFollowResponse> create(final ChatTopHintView view,
                                                      final int index,
                                                      final ChatTopHintView.FollowStatusListener callback) {
        return new ChatTopHintFollowAction(view, index, callback);
    }

    private static Action1<CheckFollowResponse> createInternal(final ChatTopHintView view,
                                                               final int index,
                                                               final ChatTopHintView.FollowStatusListener callback) {
        return new ChatTopHintFollowAction(view, index, callback);
    }

    @Override
    public void call(final CheckFollowResponse response) {
        view.onCheckFollowResult(index, callback, response);
    }

}

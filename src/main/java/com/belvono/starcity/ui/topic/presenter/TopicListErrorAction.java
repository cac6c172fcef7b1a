/*
 * Adapts an RxJava error callback to TopicListPresenter.onTopicListError, which lets that handler
 * stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class TopicListErrorAction implements Action1 {
    private final TopicListPresenter presenter;

    private TopicListErrorAction(TopicListPresenter topicListPresenter) {
        this.presenter = topicListPresenter;
    }

    public static Action1 create(TopicListPresenter topicListPresenter) {
        return new TopicListErrorAction(topicListPresenter);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter clears loading so that a later
        // loadTopicList call can run.
        this.presenter.onTopicListError((Throwable) error);
    }
}

/*
 * Adapts an RxJava error callback to TopicHotListPresenter.onLoadMoreError, which lets that
 * handler stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class HotListLoadMoreErrorAction implements Action1 {
    private final TopicHotListPresenter presenter;

    private HotListLoadMoreErrorAction(TopicHotListPresenter topicHotListPresenter) {
        this.presenter = topicHotListPresenter;
    }

    public static Action1 create(TopicHotListPresenter topicHotListPresenter) {
        return new HotListLoadMoreErrorAction(topicHotListPresenter);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter, not this class, checks whether the
        // request was made stale by a refresh.
        this.presenter.onLoadMoreError((Throwable) error);
    }
}

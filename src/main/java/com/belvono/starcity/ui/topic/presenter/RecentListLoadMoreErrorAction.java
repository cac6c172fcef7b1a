/*
 * Adapts an RxJava error callback to TopicRecentListPresenter.onLoadMoreError, which lets that
 * handler stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class RecentListLoadMoreErrorAction implements Action1 {
    private final TopicRecentListPresenter presenter;

    private RecentListLoadMoreErrorAction(TopicRecentListPresenter topicRecentListPresenter) {
        this.presenter = topicRecentListPresenter;
    }

    public static Action1 create(TopicRecentListPresenter topicRecentListPresenter) {
        return new RecentListLoadMoreErrorAction(topicRecentListPresenter);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter discards the error if a refresh has
        // since made this request stale.
        this.presenter.onLoadMoreError((Throwable) error);
    }
}

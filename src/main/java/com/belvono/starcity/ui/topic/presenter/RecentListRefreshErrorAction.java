/*
 * Adapts an RxJava error callback to TopicRecentListPresenter.onRefreshError, which lets that
 * handler stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class RecentListRefreshErrorAction implements Action1 {
    private final TopicRecentListPresenter presenter;

    private RecentListRefreshErrorAction(TopicRecentListPresenter topicRecentListPresenter) {
        this.presenter = topicRecentListPresenter;
    }

    public static Action1 create(TopicRecentListPresenter topicRecentListPresenter) {
        return new RecentListRefreshErrorAction(topicRecentListPresenter);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter clears its loading flag and shows the
        // load error.
        this.presenter.onRefreshError((Throwable) error);
    }
}

/*
 * Adapts an RxJava success callback to TopicRecentListPresenter.onRefreshSuccess for the first
 * page fetched by refresh.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class RecentListRefreshSuccessAction implements Action1 {
    private final TopicRecentListPresenter presenter;

    private RecentListRefreshSuccessAction(TopicRecentListPresenter topicRecentListPresenter) {
        this.presenter = topicRecentListPresenter;
    }

    public static Action1 create(TopicRecentListPresenter topicRecentListPresenter) {
        return new RecentListRefreshSuccessAction(topicRecentListPresenter);
    }

    @Override
    public void call(Object response) {
        // The cast requires the stream to emit EntityListResponse. A null value clears loading but
        // leaves the view unchanged.
        this.presenter.onRefreshSuccess((EntityListResponse) response);
    }
}

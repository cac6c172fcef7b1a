/*
 * Adapts an RxJava success callback to TopicRecentListPresenter.onLoadMoreSuccess for a page
 * fetched by loadMore.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class RecentListLoadMoreSuccessAction implements Action1 {
    private final TopicRecentListPresenter presenter;

    private RecentListLoadMoreSuccessAction(TopicRecentListPresenter topicRecentListPresenter) {
        this.presenter = topicRecentListPresenter;
    }

    public static Action1 create(TopicRecentListPresenter topicRecentListPresenter) {
        return new RecentListLoadMoreSuccessAction(topicRecentListPresenter);
    }

    @Override
    public void call(Object response) {
        // The cast requires the stream to emit EntityListResponse. The presenter first checks its
        // stale counter, and only then reads the response.
        this.presenter.onLoadMoreSuccess((EntityListResponse) response);
    }
}

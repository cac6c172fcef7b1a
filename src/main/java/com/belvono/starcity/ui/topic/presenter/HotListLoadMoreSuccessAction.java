/*
 * Adapts an RxJava success callback to TopicHotListPresenter.onLoadMoreSuccess for a page fetched
 * by loadMore.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class HotListLoadMoreSuccessAction implements Action1 {
    private final TopicHotListPresenter presenter;

    private HotListLoadMoreSuccessAction(TopicHotListPresenter topicHotListPresenter) {
        this.presenter = topicHotListPresenter;
    }

    public static Action1 create(TopicHotListPresenter topicHotListPresenter) {
        return new HotListLoadMoreSuccessAction(topicHotListPresenter);
    }

    @Override
    public void call(Object response) {
        // The cast requires the stream to emit EntityListResponse. A null value is passed on, and
        // the presenter shows nothing for it.
        this.presenter.onLoadMoreSuccess((EntityListResponse) response);
    }
}

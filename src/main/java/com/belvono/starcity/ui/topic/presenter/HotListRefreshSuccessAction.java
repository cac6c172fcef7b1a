/*
 * Adapts an RxJava success callback to TopicHotListPresenter.onRefreshSuccess for the first page
 * fetched by refresh.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class HotListRefreshSuccessAction implements Action1 {
    private final TopicHotListPresenter presenter;

    private HotListRefreshSuccessAction(TopicHotListPresenter topicHotListPresenter) {
        this.presenter = topicHotListPresenter;
    }

    public static Action1 create(TopicHotListPresenter topicHotListPresenter) {
        return new HotListRefreshSuccessAction(topicHotListPresenter);
    }

    @Override
    public void call(Object response) {
        // The cast requires the stream to emit EntityListResponse. A null value still clears the
        // presenter's loading flag.
        this.presenter.onRefreshSuccess((EntityListResponse) response);
    }
}

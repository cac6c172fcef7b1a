/*
 * Adapts an RxJava success callback to TopicListPresenter.onTopicListLoaded. It carries the
 * loadMore flag from the request that created it.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class TopicListSuccessAction implements Action1 {
    private final TopicListPresenter presenter;
    /**
     * Fixed when the request is made, so each response is marked as a refresh or a further page,
     * as that request was.
     */
    private final boolean loadMore;

    private TopicListSuccessAction(TopicListPresenter topicListPresenter, boolean loadMore) {
        this.presenter = topicListPresenter;
        this.loadMore = loadMore;
    }

    public static Action1 create(TopicListPresenter topicListPresenter, boolean loadMore) {
        return new TopicListSuccessAction(topicListPresenter, loadMore);
    }

    @Override
    public void call(Object response) {
        // The cast requires the stream to emit EntityListResponse. The stored flag tells the view
        // whether to replace the list or append to it.
        this.presenter.onTopicListLoaded(this.loadMore, (EntityListResponse) response);
    }
}

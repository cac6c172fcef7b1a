/*
 * Adapts an RxJava error callback to TopicHotListPresenter.onRefreshError, which lets that handler
 * stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class HotListRefreshErrorAction implements Action1 {
    private final TopicHotListPresenter presenter;

    private HotListRefreshErrorAction(TopicHotListPresenter topicHotListPresenter) {
        this.presenter = topicHotListPresenter;
    }

    public static Action1 create(TopicHotListPresenter topicHotListPresenter) {
        return new HotListRefreshErrorAction(topicHotListPresenter);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter clears its loading flag and reports the
        // error to the view.
        this.presenter.onRefreshError((Throwable) error);
    }
}

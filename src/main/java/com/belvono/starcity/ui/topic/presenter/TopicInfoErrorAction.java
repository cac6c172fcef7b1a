/*
 * Adapts an RxJava error callback to TopicInfoPresenterImpl.onTopicInfoError, which lets that
 * handler stay package-private.
 */
package com.belvono.starcity.ui.topic.presenter;

import rx.functions.Action1;

final class TopicInfoErrorAction implements Action1 {
    private final TopicInfoPresenterImpl presenter;

    private TopicInfoErrorAction(TopicInfoPresenterImpl topicInfoPresenterImpl) {
        this.presenter = topicInfoPresenterImpl;
    }

    public static Action1 create(TopicInfoPresenterImpl topicInfoPresenterImpl) {
        return new TopicInfoErrorAction(topicInfoPresenterImpl);
    }

    @Override
    public void call(Object error) {
        // The argument is cast to Throwable. The presenter clears loading and tells the view the
        // load failed.
        this.presenter.onTopicInfoError((Throwable) error);
    }
}

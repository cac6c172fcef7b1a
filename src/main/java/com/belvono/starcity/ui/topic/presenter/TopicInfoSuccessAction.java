/*
 * Adapts an RxJava success callback to TopicInfoPresenterImpl.onTopicInfoLoaded for the fetched
 * topic entity.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.model.Entity;

import rx.functions.Action1;

final class TopicInfoSuccessAction implements Action1 {
    private final TopicInfoPresenterImpl presenter;

    private TopicInfoSuccessAction(TopicInfoPresenterImpl topicInfoPresenterImpl) {
        this.presenter = topicInfoPresenterImpl;
    }

    public static Action1 create(TopicInfoPresenterImpl topicInfoPresenterImpl) {
        return new TopicInfoSuccessAction(topicInfoPresenterImpl);
    }

    @Override
    public void call(Object entity) {
        // The cast requires the stream to emit Entity. The presenter then checks the error code
        // and the entity kind.
        this.presenter.onTopicInfoLoaded((Entity) entity);
    }
}

/*
 * Fetches one topic by id and tells the view either the topic or an error. A loading flag lets
 * only one request run at a time.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.topic.contract.TopicInfoContract;

public class TopicInfoPresenterImpl implements TopicInfoContract.Presenter {
    private TopicInfoContract.View view;
    private boolean loading;

    public TopicInfoPresenterImpl(TopicInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void loadTopicInfo(int topicId) {
        // A call made while a request is open is dropped, even if it asks for a different topicId.
        if (loading) {
            return;
        }
        loading = true;
        ApiClient.getService()
                .getTopicInfo(topicId)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(TopicInfoSuccessAction.create(this),
                        new SafeErrorAction(TopicInfoErrorAction.create(this)));
    }

    void onTopicInfoLoaded(Entity entity) {
        loading = false;
        // A response counts as success only when ErrorCode is 0 and isTopic() holds. Otherwise the
        // view gets the same error signal as for a failed request.
        if (entity.ErrorCode == 0 && entity.isTopic()) {
            view.syncTopicInfo(entity.Topic);
        } else {
            view.syncTopicInfoError();
        }
    }

    void onTopicInfoError(Throwable throwable) {
        loading = false;
        view.syncTopicInfoError();
    }

}

/*
 * Fetches one topic through ApiClient, applies the io_main scheduler transformer, and passes the
 * topic to the view or signals an error. The isLoading flag makes a call that arrives while a
 * request is pending do nothing, and both the success and error paths clear it.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.ui.topic.contract.TopicDetailContract;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {
    private TopicDetailContract.View mTopicDetailView;

    private boolean isLoading;

    public TopicDetailPresenter(TopicDetailContract.View topicDetailView) {
        this.mTopicDetailView = topicDetailView;
    }

    @Override
    public void getTopicInfo(int topic_id) {
        if (!isLoading) {
            isLoading = true;

            ApiClient.init()
                    .getTopicInfo(topic_id)
                    .compose(RxSchedulers.io_main())
                    .subscribe(entity -> {
                                isLoading = false;

                                // A response counts as success only when ErrorCode is 0 and it
                                // holds a topic; any other reply goes to the error callback.
                                if (entity.ErrorCode == 0 && entity.isTopic()) {
                                    mTopicDetailView.syncTopicInfo(entity.Topic);
                                } else {
                                    mTopicDetailView.syncTopicInfoError();
                                }
                            }, new ErrorAction(throwable -> {
                                isLoading = false;
                                mTopicDetailView.syncTopicInfoError();
                            })
                    );
        }
    }
}

/*
 * Pages through the topic list with a cursor kept from each response. A loading flag allows only
 * one request at a time, whether it is a refresh or a load-more. Results reach the view through
 * the success and error action classes.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.topic.contract.TopicListContract;

public class TopicListPresenter implements TopicListContract.Presenter {
    private TopicListContract.View view;

    /**
     * Set only from responses. A refresh requests 0 but does not reset this until its answer
     * arrives.
     */
    private int nextStart;
    private boolean loading;

    public TopicListPresenter(TopicListContract.View view) {
        this.view = view;
    }

    /**
     * The loadMore flag also travels to the success callback. A refresh requests the first page and a
     * load-more request uses the stored cursor.
     */
    @Override
    public void loadTopicList(boolean loadMore) {
        // Any call made while a request is open is dropped, including a refresh that follows a
        // load-more.
        if (loading) {
            return;
        }
        loading = true;
        ApiClient.getService()
                .getTopicList(loadMore ? nextStart : 0)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(TopicListSuccessAction.create(this, loadMore),
                        new SafeErrorAction(TopicListErrorAction.create(this)));
    }

    final void onTopicListLoaded(boolean loadMore, EntityListResponse response) {
        loading = false;
        // A null response clears loading but leaves the cursor and the view unchanged.
        if (response != null) {
            nextStart = response.NextStart;
            if (response.IsLastPage) {
                view.isLastPage();
            }
            view.setTopicList(loadMore, response.EntityList);
        }
    }

    void onTopicListError(Throwable throwable) {
        loading = false;
        view.getTopicListError();
    }

}

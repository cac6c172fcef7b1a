/*
 * Connects a paged topic list presenter with a view that receives pages, an end-of-list signal and
 * errors.
 */
package com.belvono.starcity.ui.topic.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface TopicListContract {
    interface View {
        /**
         * TopicListPresenter calls this before setTopicList, and only when the response marks the
         * last page.
         */
        void isLastPage();

        void setTopicList(boolean loadMore, List<Entity> data);

        void getTopicListError();
    }

    interface Presenter {
        void loadTopicList(boolean loadMore);
    }
}

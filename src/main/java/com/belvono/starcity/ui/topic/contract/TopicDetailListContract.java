/*
 * Presenter requests a topic's entity list or more; the view gets batches flagged as load-more, or
 * an empty notice.
 */
package com.belvono.starcity.ui.topic.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface TopicDetailListContract {
    interface Presenter {
        void getDetailListById(int topic_id);

        void getMoreList();
    }

    interface View {
        void getListEmpty();

        void setListData(List<Entity> entityList, boolean isLoadMore);
    }
}

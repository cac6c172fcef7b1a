/*
 * Pairs a presenter request for one topic by id with view callbacks for success or failure.
 */
package com.belvono.starcity.ui.topic.contract;

import com.belvono.starcity.model.Topic;

public interface TopicDetailContract {
    interface Presenter {
        void getTopicInfo(int topic_id);
    }

    interface View {
        void syncTopicInfo(Topic topic);

        void syncTopicInfoError();
    }
}

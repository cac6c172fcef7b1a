/*
 * Lets a presenter fetch one topic by id and then give the view either the topic or an error
 * signal.
 */
package com.belvono.starcity.ui.topic.contract;

import com.belvono.starcity.model.Topic;

public interface TopicInfoContract {
    interface View {
        void syncTopicInfo(Topic topic);

        void syncTopicInfoError();
    }

    interface Presenter {
        void loadTopicInfo(int topicId);
    }
}

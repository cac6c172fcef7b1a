/*
 * Pairs a view that shows pages of entities with a presenter that reloads a list for a tag id and
 * then pages through it.
 */
package com.belvono.starcity.ui.topic.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface TopicEntityListContract {
    interface View {
        /**
         * The presenters pass false after a refresh and true for a further page.
         */
        void showEntityList(List<Entity> data, boolean loadMore);

        void showLoadError();
    }

    interface Presenter {
        void refresh(int tagId);

        void loadMore();
    }
}

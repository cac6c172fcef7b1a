/*
 * Declares the view callbacks for personal feed data, the empty state and errors, plus the loader
 * calls for the first load and numbered pages.
 */
package com.belvono.starcity.ui.tab.user.profile;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface PersonalFeedContract {

    interface PersonalFeedView {

        void setPersonalFeedData(List<Entity> data, boolean hasMore);

        void setPersonalFeedEmpty();

        void setPersonalFeedError();

    }

    interface PersonalFeedLoader {

        void loadPersonalFeed();

        void loadPersonalFeedPage(int page);

    }

}

/*
 * Contract for a user's paged feed. The presenter loads page one by user id, then more pages. The
 * view receives entries with a load-more flag, an error or empty.
 */
package com.belvono.starcity.ui.tab.user.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface PersonalFeedContract {
    interface Presenter {
        void getPersonalFeedData(int userId);
        void loadMoreData();
    }

    interface View {
        void setPersonalFeedData(List<Entity> feeds, boolean loadmore);
        void setPersonalFeedError();
        void setPersonalFeedEmpty();
    }
}

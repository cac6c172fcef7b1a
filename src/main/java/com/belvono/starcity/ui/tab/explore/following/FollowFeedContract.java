/*
 * Pairs a view that receives follow feed posts, an empty state or an error with a presenter that
 * requests the first or further data.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.Entity;

import java.util.List;

/**
 * 关注动态MVP模式契约类
 */

public interface FollowFeedContract {

    interface View {

        void setFollowFeedData(List<Entity> posts, boolean isLoadMore);

        void setFollowFeedEmpty();

        void setFollowFeedError();
    }

    interface Presenter {

        void getFollowFeedData();

        void loadMoreData();
    }
}

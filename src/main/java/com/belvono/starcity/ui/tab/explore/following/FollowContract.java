/*
 * Pairs the feed screen's display callbacks with a presenter that loads the first page and then
 * further pages.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface FollowContract {
    interface View2 {
        void showFeed(List<Entity> feeds, boolean nextPage);
        void showEmpty();
        void showError();
    }

    interface Presenter {
        void loadFirstPage();

        void loadNextPage();
    }
}

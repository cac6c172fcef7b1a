/*
 * Declares the two sides of the hot feed screen, so the fragment and the presenter call each other
 * only through these interfaces.
 */
package com.belvono.starcity.ui.tab.explore.hot;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface HotFeedContract {

    interface View2 {
        /**
         * autoCache is true for an appended load-more page and false for a refresh that replaces
         * the whole list.
         */
        void showFeed(List<Entity> entities, boolean autoCache);
        void showEmpty();
        void showError();
    }

    interface Presenter {
        void refresh();
        void loadMore();
    }
}

/*
 * Pairs a list view with a paging presenter: the presenter loads pages by type and reports them
 * through showEntities or showError.
 */
package com.belvono.starcity.ui.transit.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface TransitContract {
    public interface TransitView {
        void showEntities(List<Entity> entities,boolean append);

        void showError();
    }

    public interface TransitPresenter {
        void load(int type);

        void loadMore();
    }
}

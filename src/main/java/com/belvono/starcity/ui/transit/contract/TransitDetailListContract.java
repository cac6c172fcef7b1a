/*
 * Defines how a paged entity list view and its presenter talk: the presenter loads pages, and the
 * view receives the data or the failure.
 */
package com.belvono.starcity.ui.transit.contract;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface TransitDetailListContract {
    interface View{
        void setListData(List<Entity> entities, boolean isLoadMore);
        void getListEmpty();
    }
    interface Presenter{
        void getDetailListById(int transit_id);
        void getMoreList();
    }
}

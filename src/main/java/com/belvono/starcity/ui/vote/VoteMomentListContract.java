/*
 * Declares the view and presenter sides of a vote's paged entity list; the view receives either a
 * page of entities or an empty-list signal.
 */
package com.belvono.starcity.ui.vote;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface VoteMomentListContract {
    public static final String RECENT_LIST = "recent";
    public static final String HOT_LIST = "hot";

    interface View {
        void setListData(List<Entity> entities, boolean isLoadMore);
        void getListEmpty();
    }

    interface Presenter {
        void getListById(int vote_id, String tag, boolean isLoadMore);
    }
}

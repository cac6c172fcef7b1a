/*
 * Contract between a moment list screen and its loader. SORT_HOT and SORT_RECENT are the sort keys
 * that the loader sends with each request.
 */
package com.belvono.starcity.ui.vote;

import com.belvono.starcity.model.Entity;

import java.util.List;

public interface VoteContract {

    String SORT_HOT = "hot";
    String SORT_RECENT = "recent";

    interface MomentView {
        void showMoments(List<Entity> moments, boolean append);

        void onEmpty();
    }

    interface MomentLoader {
        void loadMoments(int voteId, String sort, boolean append);
    }
}

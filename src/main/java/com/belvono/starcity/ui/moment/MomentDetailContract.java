/*
 * Splits the moment detail screen between a presenter that loads a moment with its comments and a
 * view that receives them.
 */
package com.belvono.starcity.ui.moment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;

import java.util.List;

public interface MomentDetailContract {

    interface Presenter {

        void getMomentById(int moment_id);

        void getComments();
    }

    interface View {

        /**
         * Takes the first page of comments, which arrives with the moment itself.
         */
        void setCommentsData(List<Comment> comments);

        /**
         * Takes each later page fetched by getComments.
         */
        void setLoadMoreData(List<Comment> comments);

        /**
         * Called when the moment request fails or returns a non-zero code.
         */
        void getCommentsEmpty();

        void syncMoment(Moment moment);
    }
}

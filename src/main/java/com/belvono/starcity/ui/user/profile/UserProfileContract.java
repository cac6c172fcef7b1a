/*
 * Pairs the presenter and view interfaces for the user profile screen, which
 * UserProfilePresenterImpl implements against. The presenter loads and sends data; the view is
 * told about the results, the empty feed and any errors.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.response.ResidentInfoResponse;

import java.util.List;

public interface UserProfileContract {

    interface UserProfilePresenter {
        void loadResidentInfo(final int userId);
        void loadPersonalFeed();
        void followUser(boolean follow, int userId, String reason);
        void unfollowUser(int userId);
        void blockUser(boolean black, int userId);
    }

    interface UserProfileView {
        void setResidentResponse(ResidentInfoResponse response);

        void setPersonalFeedData(List<Entity> data);
        void setPersonalFeedEmpty();

        void showNetWorkError();
        void showSpecialError(SpecialError specialError);
        /**
         * UserProfilePresenterImpl passes the requested follow direction as success and whether a
         * new friendship was made as isMutua.
         */
        void showFollowResult(boolean success, boolean isMutua);
        /**
         * UserProfilePresenterImpl calls this only for a failed follow, never for a failed
         * unfollow.
         */
        void showFollowErrorMsg(int errorCode);

        void showBlockResult(boolean success);
        void showBlockErrorMsg(int errorCode);
    }
}

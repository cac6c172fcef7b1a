/*
 * Pairs a presenter interface with a view interface for the resident profile. The presenter loads
 * the profile and personal feed and sends follow, unfollow and block requests. The view receives
 * the loaded data, an empty-feed state, and the success or error code of each follow and block
 * call. This version adds reloadPersonalFeed and a refresh flag on the feed data.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.response.ResidentInfoResponse;

import java.util.List;

public interface ResidentProfileContract {

    interface ResidentProfilePresenter {
        void loadResidentInfo(final int userId);
        void loadPersonalFeed();
        void reloadPersonalFeed();

        void followUser(boolean follow, int userId, String reason);
        void unfollowUser(int userId);
        void blockUser(boolean black, int userId);
    }

    interface ResidentProfileView {
        void setResidentResponse(ResidentInfoResponse response);

        void setPersonalFeedData(List<Entity> data, boolean refresh);
        void setPersonalFeedEmpty();

        void showNetWorkError();
        void showSpecialError(SpecialError specialError);
        void showFollowResult(boolean success, boolean isMutua);
        void showFollowError(int errorCode);

        void showBlockResult(boolean black);
        void showBlockError(int errorCode);
    }
}

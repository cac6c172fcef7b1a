/*
 * Pairs a view that receives update results, error codes, network errors and user info with a
 * presenter that loads, updates and detaches.
 */
package com.belvono.starcity.ui.tab.user.profile;

import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.response.InfoUpdateResponse;

public interface UserInfoUpdateContract {

    interface UserInfoUpdateView {

        void updateSuccess(InfoUpdateResponse response);

        void updateErrorWithCode(int code);

        void networkError();

        void setUserInfo(User user);

    }

    interface UserInfoUpdatePresenter {

        /**
         * Shows the cached user.
         */
        void loadUserInfo();

        /**
         * The outcome should reach the view through updateSuccess, updateErrorWithCode or
         * networkError.
         */
        void updateUserInfo(InfoUpdateRequest request);

        void detachView();

    }

}

/*
 * Declares the paired view and presenter calls for showing, defaulting, loading and saving a
 * user's info.
 */
package com.belvono.starcity.ui.tab.user.profile;

import com.belvono.starcity.model.User;

public interface UserInfoContract {

    interface UserInfoView {

        void setUserInfo(User user);

        void setDefaultInfo(User user);

    }

    interface UserInfoPresenter {

        void saveUserInfo();

        void loadUserInfo();

    }

}

/*
 * Contract for the user tab: the presenter can show cached user info or sync it from the server.
 */
package com.belvono.starcity.ui.tab.user.contract;

import com.belvono.starcity.model.User;

public interface TabUserContract {

    interface Presenter {
        void getUserInfo();
        void syncUserInfo();
    }

    interface View {
        void setDefaultInfo(User user);
        void setUserInfo(User user);
    }
}

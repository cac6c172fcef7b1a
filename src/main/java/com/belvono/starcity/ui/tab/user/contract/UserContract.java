package com.belvono.starcity.ui.tab.user.contract;

import com.belvono.starcity.model.User;

public interface UserContract {

    interface UserView {
        /**
         * The cached user, shown before the refresh from the server.
         */
        void onUserLoaded(User user);

        /**
         * A null user keeps the one bound last.
         */
        void bindUser(User user);
    }

    interface UserPresenter {
        void loadUser();

        void refreshUser();
    }
}

package com.belvono.starcity.im.contacts;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

/**
 * Pairs the contacts presenter and view; the presenter drives loading and the view only renders
 * its results.
 */
public interface ContactsContract {
    interface ContactsPresenter extends BasePresenter {
        void loadFriends();
    }

    interface ContactsView extends BaseView<ContactsPresenter> {
        void showEmpty();

        void showContacts(List<User> contacts);

        void showError(String message);

        void onContactSelected(User user);

        void showLoading();

        void dismissProgress();
    }
}

/*
 * Receives the ApiUserOutPeer list built in renderFriends and passes it to loadMissingFriendUsers
 * together with the User list captured at creation; map then toList keeps both lists in the same
 * order and length.
 */
package com.belvono.starcity.im.contacts;

import java.util.List;

import rx.functions.Action1;

final class MissingUsersAction implements Action1 {
    private final ContactsPresenterImpl presenter;
    private final List users;

    private MissingUsersAction(ContactsPresenterImpl presenter, List users) {
        this.presenter = presenter;
        this.users = users;
    }

    public static Action1 create(ContactsPresenterImpl presenter, List users) {
        return new MissingUsersAction(presenter, users);
    }

    @Override
    public void call(Object result) {
        this.presenter.loadMissingFriendUsers(this.users, (List) result);
    }
}

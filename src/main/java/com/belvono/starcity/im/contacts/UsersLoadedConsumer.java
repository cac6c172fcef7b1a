/*
 * Promise success callback for loadMissingUsers that renders the User list captured at creation
 * through onUsersLoaded, which picks between the empty state and the list.
 */
package com.belvono.starcity.im.contacts;

import im.actor.runtime.function.Consumer;

import java.util.List;

final class UsersLoadedConsumer implements Consumer {
    private final ContactsPresenterImpl presenter;
    private final List users;

    private UsersLoadedConsumer(ContactsPresenterImpl presenter, List users) {
        this.presenter = presenter;
        this.users = users;
    }

    public static Consumer create(ContactsPresenterImpl presenter, List users) {
        return new UsersLoadedConsumer(presenter, users);
    }

    @Override
    public void apply(Object v) {
        this.presenter.onUsersLoaded(this.users, (im.actor.runtime.actors.messages.Void) v);
    }
}

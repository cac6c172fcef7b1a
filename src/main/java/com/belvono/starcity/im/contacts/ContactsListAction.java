/*
 * Action1 success callback tied to one presenter that passes the emitted friend list to
 * renderFriends, which starts the second loading stage.
 */
package com.belvono.starcity.im.contacts;

import java.util.List;

import rx.functions.Action1;

final class ContactsListAction implements Action1 {
    private final ContactsPresenterImpl presenter;

    private ContactsListAction(ContactsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ContactsPresenterImpl presenter) {
        return new ContactsListAction(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.renderFriends((List) obj);
    }
}

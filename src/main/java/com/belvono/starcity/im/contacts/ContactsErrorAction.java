package com.belvono.starcity.im.contacts;

import rx.functions.Action1;

/**
 * Error path of the friends request; the presenter wraps it in SafeErrorAction before subscribing.
 */
final class ContactsErrorAction implements Action1 {
    private final ContactsPresenterImpl presenter;

    private ContactsErrorAction(ContactsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ContactsPresenterImpl presenter) {
        return new ContactsErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onLoadError((Throwable) obj);
    }
}

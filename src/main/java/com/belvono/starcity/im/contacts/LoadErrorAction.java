/*
 * Action1 error callback for the peer-mapping stage in renderFriends that passes the emitted
 * Throwable to the presenter's onLoadError.
 */
package com.belvono.starcity.im.contacts;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
    private final ContactsPresenterImpl presenter;

    private LoadErrorAction(ContactsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ContactsPresenterImpl presenter) {
        return new LoadErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onLoadError((Throwable) obj);
    }
}

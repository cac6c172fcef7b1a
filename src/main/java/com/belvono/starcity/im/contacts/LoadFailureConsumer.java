/*
 * Promise failure callback for loadMissingUsers that casts the failure to Exception and reports it
 * through the presenter's onLoadError.
 */
package com.belvono.starcity.im.contacts;

import im.actor.runtime.function.Consumer;

final class LoadFailureConsumer implements Consumer {
    private final ContactsPresenterImpl presenter;

    private LoadFailureConsumer(ContactsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ContactsPresenterImpl presenter) {
        return new LoadFailureConsumer(presenter);
    }


    @Override
    public void apply(Object obj) {
        this.presenter.onLoadError((Exception) obj);
    }
}

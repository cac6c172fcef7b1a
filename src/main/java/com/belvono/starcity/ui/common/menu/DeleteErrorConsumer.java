/*
 * RxJava error callback for delete requests: casts the error to Throwable and passes it to the
 * presenter's onDeleteError, which clears its busy flag and reports a network error.
 */
package com.belvono.starcity.ui.common.menu;

import rx.functions.Action1;

final class DeleteErrorConsumer implements Action1 {
    private final MenuActionPresenterImpl presenter;

    private DeleteErrorConsumer(MenuActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MenuActionPresenterImpl presenter) {
        return new DeleteErrorConsumer(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onDeleteError((Throwable) o);
    }
}

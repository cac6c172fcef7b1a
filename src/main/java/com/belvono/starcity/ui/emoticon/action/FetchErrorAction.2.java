package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

/**
 * Adapts the presenter's fetch-error handler to an Rx Action1 so it can be passed as a subscriber
 * callback.
 */
final class FetchErrorAction implements Action1<Throwable> {

    private final EmoticonPackPagingPresenter presenter;

    private FetchErrorAction(final EmoticonPackPagingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(EmoticonPackPagingPresenter presenter) {
        return new FetchErrorAction(presenter);
    }

    @Override
    public void call(final Throwable throwable) {
        EmoticonPackPagingPresenter.handleFetchError(presenter, throwable);
    }
}

package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

/**
 * Forwards a Throwable to the presenter's failure handler. This is distinct from FetchErrorAction,
 * which routes to handleFetchError instead.
 */
final class FetchFailureAction implements Action1<Throwable> {

    private final EmoticonPackPagingPresenter presenter;

    private FetchFailureAction(final EmoticonPackPagingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(EmoticonPackPagingPresenter presenter) {
        return new FetchFailureAction(presenter);
    }

    @Override
    public void call(final Throwable throwable) {
        EmoticonPackPagingPresenter.handleFetchFailure(presenter, throwable);
    }
}

package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonPackResponse;

import rx.functions.Action1;

/**
 * Rx callback that forwards each EmoticonPackResponse to the presenter. The presenter stays
 * referenced for as long as the subscription holds this action.
 */
final class FetchResultAction implements Action1<EmoticonPackResponse> {

    private final EmoticonPackPagingPresenter presenter;

    private FetchResultAction(final EmoticonPackPagingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<EmoticonPackResponse> create(EmoticonPackPagingPresenter presenter) {
        return new FetchResultAction(presenter);
    }

    @Override
    public void call(final EmoticonPackResponse response) {
        EmoticonPackPagingPresenter.handleFetchResult(presenter, response);
    }
}

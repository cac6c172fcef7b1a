/*
 * Passes an RxJava success callback to MomentLoaderPresenter.onResponse, carrying the append flag
 * chosen when the request was made. The untyped value is cast to EntityListResponse.
 */
package com.belvono.starcity.ui.vote;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class ResponseAction implements Action1 {

    /**
     * True adds the page after the existing items; false replaces them.
     */
    private final boolean append;
    private final MomentLoaderPresenter presenter;

    private ResponseAction(MomentLoaderPresenter presenter, boolean append) {
        this.presenter = presenter;
        this.append = append;
    }

    private static Action1 createBound(MomentLoaderPresenter presenter, boolean append) {
        return new ResponseAction(presenter, append);
    }

    public static Action1 create(MomentLoaderPresenter presenter, boolean append) {
        return new ResponseAction(presenter, append);
    }

    @Override
    public void call(Object response) {
        presenter.onResponse(append, (EntityListResponse) response);
    }
}

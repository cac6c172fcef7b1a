/*
 * Rx success callback that passes each FollowOrNotResponse to the presenter's
 * onFollowLiveUserResponse.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class FollowResultAction implements Action1 {
    private final LivePresenter presenter;

    private FollowResultAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new FollowResultAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Raw Action1 delivers an Object; a value that is not a FollowOrNotResponse throws
        // ClassCastException here.
        this.presenter.onFollowLiveUserResponse((FollowOrNotResponse)o);
    }
}

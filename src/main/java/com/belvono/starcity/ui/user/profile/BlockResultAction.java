/*
 * Passes a block or unblock server reply to the presenter, together with the direction chosen when
 * the request was sent. The presenter uses that direction to decide which result or error to show.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class BlockResultAction implements Action1<ServerResponse> {

    private final UserProfilePresenterImpl presenter;
    /**
     * True for block and false for unblock. It is fixed when the action is created at subscribe
     * time and passed back unchanged.
     */
    private final boolean blocked;

    private BlockResultAction(UserProfilePresenterImpl presenter, boolean blocked) {
        this.presenter = presenter;
        this.blocked = blocked;
    }

    public static Action1<ServerResponse> create(UserProfilePresenterImpl presenter,
                                                 boolean blocked) {
        return new BlockResultAction(presenter, blocked);
    }

    @Override
    public void call(ServerResponse response) {
        presenter.handleBlockResponse(blocked, response);
    }
}

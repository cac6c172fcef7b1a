/*
 * Rx success callback for the chat relation request: it casts each emitted item to DCInfoResponse
 * and passes it to onChatRelationFetched on the UserRelationManager given to create.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.response.DCInfoResponse;

import rx.functions.Action1;

final class DcInfoSuccessAction implements Action1 {
    private final UserRelationManager manager;

    private DcInfoSuccessAction(UserRelationManager manager) {
        this.manager = manager;
    }

    public static Action1 create(UserRelationManager userRelationManager) {
        return new DcInfoSuccessAction(userRelationManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.onChatRelationFetched((DCInfoResponse) obj);
    }
}

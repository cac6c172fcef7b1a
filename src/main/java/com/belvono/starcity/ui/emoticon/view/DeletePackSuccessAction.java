/*
 * Adapts an Rx success callback to a MyEmoticonPackView. The server response of a pack-delete
 * request goes to the view's static response hook, which either updates the pack cache or shows a
 * failure toast.
 */
package com.belvono.starcity.ui.emoticon.view;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class DeletePackSuccessAction implements Action1<ServerResponse> {

    private final MyEmoticonPackView view;

    private DeletePackSuccessAction(final MyEmoticonPackView view) {
        this.view = view;
    }

    public static Action1<ServerResponse> create(MyEmoticonPackView view) {
        return new DeletePackSuccessAction(view);
    }

    @Override
    public void call(final ServerResponse response) {
        MyEmoticonPackView.handleDeleteResponse(view, response);
    }
}

/*
 * Success callback for one delete request: it keeps the item type and id given at creation and
 * forwards them, with the response cast to ServerResponse, to handleDeleteResponse, which uses the
 * type to choose the view method.
 */
package com.belvono.starcity.ui.common.menu;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class DeleteResponseConsumer implements Action1 {
    private final MenuActionPresenterImpl presenter;
    private final String type;
    private final int id;

    private DeleteResponseConsumer(MenuActionPresenterImpl presenter, String type, int id) {
        this.presenter = presenter;
        this.type = type;
        this.id = id;
    }

    public static Action1 create(MenuActionPresenterImpl presenter, String type, int id) {
        return new DeleteResponseConsumer(presenter, type, id);
    }

    @Override
    public void call(Object o) {
        presenter.handleDeleteResponse(type, id, (ServerResponse) o);
    }
}

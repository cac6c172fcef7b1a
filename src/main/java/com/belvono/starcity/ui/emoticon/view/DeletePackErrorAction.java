/*
 * Adapts an Rx error callback to a MyEmoticonPackView. Each Throwable from a pack-delete request
 * goes to that view's static error hook, which shows a failure toast.
 */
package com.belvono.starcity.ui.emoticon.view;

import rx.functions.Action1;

final class DeletePackErrorAction implements Action1<Throwable> {

    private final MyEmoticonPackView view;

    private DeletePackErrorAction(final MyEmoticonPackView view) {
        this.view = view;
    }

    public static Action1<Throwable> create(MyEmoticonPackView view) {
        return new DeletePackErrorAction(view);
    }

    @Override
    public void call(final Throwable throwable) {
        MyEmoticonPackView.handleDeleteError(view, throwable);
    }
}

/*
 * Rx error callback that forwards the Throwable to the presenter's onReplaceQuestionError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class ReplaceQuestionErrorAction implements Action1 {
    private final LivePresenter presenter;

    private ReplaceQuestionErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new ReplaceQuestionErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so it is cast to Throwable.
        this.presenter.onReplaceQuestionError((Throwable)o);
    }
}

package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

/**
 * Error callback that casts the value to Throwable for onReplaceQuestionError; other types throw
 * ClassCastException.
 */
final class LiveLoadErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveLoadErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new LiveLoadErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        this.presenter.onReplaceQuestionError((Throwable)o);
    }
}

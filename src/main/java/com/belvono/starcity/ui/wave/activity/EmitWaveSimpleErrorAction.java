/*
 * Routes errors from an RxJava subscription to EmitWaveSimpleActivity.handleReplyError. It keeps a
 * strong reference to that activity for as long as this action is held.
 */
package com.belvono.starcity.ui.wave.activity;

import rx.functions.Action1;

final class EmitWaveSimpleErrorAction implements Action1<Throwable> {

    private final EmitWaveSimpleActivity activity;

    private EmitWaveSimpleErrorAction(EmitWaveSimpleActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(EmitWaveSimpleActivity activity) {
        return new EmitWaveSimpleErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleReplyError(throwable);
    }
}

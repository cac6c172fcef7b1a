/*
 * Adapts an RxJava error callback to the presenter by handing every Throwable from the
 * wave-creation call to handleEmitError, which reports failure and re-enables submitting.
 */
package com.belvono.starcity.ui.wave.activity;

import rx.functions.Action1;

final class EmitWaveErrorAction implements Action1<Throwable> {

    private final EmitWavePresenterImpl presenter;

    private EmitWaveErrorAction(EmitWavePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * The private constructor plus static factory returns only the Action1 type that subscribe
     * expects.
     */
    public static Action1<Throwable> create(EmitWavePresenterImpl presenter) {
        return new EmitWaveErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.handleEmitError(throwable);
    }
}

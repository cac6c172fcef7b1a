/*
 * Forwards each wave-creation response to EmitWavePresenterImpl.handleEmitResponse, which treats a
 * null or unsuccessful response as a failure.
 */
package com.belvono.starcity.ui.wave.activity;

import com.belvono.starcity.model.response.EmitWaveResponse;

import rx.functions.Action1;

final class EmitWaveSuccessAction implements Action1<EmitWaveResponse> {

    private final EmitWavePresenterImpl presenter;

    private EmitWaveSuccessAction(EmitWavePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Exposes only Action1 so the presenter can pass it straight to subscribe.
     */
    public static Action1<EmitWaveResponse> create(EmitWavePresenterImpl presenter) {
        return new EmitWaveSuccessAction(presenter);
    }

    @Override
    public void call(EmitWaveResponse emitWaveResponse) {
        presenter.handleEmitResponse(emitWaveResponse);
    }
}

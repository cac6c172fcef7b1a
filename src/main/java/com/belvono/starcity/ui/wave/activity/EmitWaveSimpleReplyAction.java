/*
 * Delivers each WaveReplyResponse passed to call, null included, unchanged to
 * EmitWaveSimpleActivity.handleReplyResponse, so the activity owns all reply handling.
 */
package com.belvono.starcity.ui.wave.activity;

import com.belvono.starcity.model.response.WaveReplyResponse;

import rx.functions.Action1;

final class EmitWaveSimpleReplyAction implements Action1<WaveReplyResponse> {

    private final EmitWaveSimpleActivity activity;

    private EmitWaveSimpleReplyAction(EmitWaveSimpleActivity activity) {
        this.activity = activity;
    }

    /**
     * The static factory keeps the constructor private and hands back the Action1 type expected by
     * subscribe.
     */
    public static Action1<WaveReplyResponse> create(EmitWaveSimpleActivity activity) {
        return new EmitWaveSimpleReplyAction(activity);
    }

    @Override
    public void call(WaveReplyResponse waveReplyResponse) {
        activity.handleReplyResponse(waveReplyResponse);
    }
}

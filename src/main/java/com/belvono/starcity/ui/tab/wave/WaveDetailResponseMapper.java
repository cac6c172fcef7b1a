/*
 * Rx mapping function that turns a WaveDetailResponse into whatever the static
 * WaveDetailActivity.collectWaves builds from it. It passes along the showFirst flag fixed at
 * creation and keeps no activity reference.
 */
package com.belvono.starcity.ui.tab.wave;

import com.belvono.starcity.model.response.WaveDetailResponse;

import rx.functions.Func1;

final class WaveDetailResponseMapper implements Func1 {
    private final boolean showFirst;

    private WaveDetailResponseMapper(boolean showFirst) {
        this.showFirst = showFirst;
    }

    public static Func1 create(boolean showFirst) {
        return new WaveDetailResponseMapper(showFirst);
    }

    @Override
    public Object call(Object response) {
        return WaveDetailActivity.collectWaves(showFirst, (WaveDetailResponse) response);
    }
}

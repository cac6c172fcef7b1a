/*
 * Rx mapping function that wraps each incoming MomentWave in a new Entity. It holds no state, so
 * the one instance from getInstance serves every caller.
 */
package com.belvono.starcity.ui.tab.wave;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.MomentWave;

import rx.functions.Func1;

final class MomentWaveEntityMapper implements Func1 {
    private static final MomentWaveEntityMapper INSTANCE = new MomentWaveEntityMapper();

    private MomentWaveEntityMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object wave) {
        return new Entity((MomentWave) wave);
    }
}

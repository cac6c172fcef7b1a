/*
 * Rx success action that casts an emitted item to List, without checking its elements. It passes
 * that list to WaveDetailActivity.updateList together with the reload flag fixed by create.
 */
package com.belvono.starcity.ui.tab.wave;

import java.util.List;

import rx.functions.Action1;

final class WaveDetailListConsumer implements Action1 {
    private final WaveDetailActivity activity;
    /**
     * Captured once, so every call of this instance reports the same value; a request needing the
     * other value needs its own consumer.
     */
    private final boolean reload;

    private WaveDetailListConsumer(WaveDetailActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    public static Action1 create(WaveDetailActivity activity, boolean reload) {
        return new WaveDetailListConsumer(activity, reload);
    }

    @Override
    public void call(Object entities) {
        activity.updateList(reload, (List) entities);
    }
}

/*
 * Per-live container holding a single ValueModel of LiveSignal, keyed by the live id.
 */
package im.actor.core.viewmodel.live;

import im.actor.runtime.mvvm.ValueModel;

public class LiveSignalVM {
    private final int liveId;
    private final ValueModel<LiveSignal> liveSignalValueModel;

    public LiveSignalVM(int liveId) {
        this.liveId = liveId;
        // The model name embeds the id, so liveId 42 gives "live.42.live_signal". The starting
        // value is a blank LiveSignal rather than null.
        this.liveSignalValueModel = new ValueModel<LiveSignal>("live." + liveId + ".live_signal", new LiveSignal());
    }

    public int getLiveId() {
        return liveId;
    }

    public ValueModel<LiveSignal> getLiveSignalValueModel() {
        return liveSignalValueModel;
    }
}

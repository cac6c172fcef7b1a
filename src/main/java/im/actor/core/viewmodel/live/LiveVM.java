/*
 * Per-live container of two ValueModels, one for a CustomMessage and one for the LiveStream
 * snapshot. Both are named from the live id and seeded with freshly constructed empty values.
 */
package im.actor.core.viewmodel.live;

import im.actor.runtime.mvvm.ValueModel;

public class LiveVM {

    private final int liveId;
    private final ValueModel<CustomMessage> liveCustomMessage;
    private final ValueModel<LiveStream> liveStreamValueModel;

    public LiveVM(int liveId) {
        this.liveId = liveId;
        // For liveId 42 the names are "live.42.custom_message" and "live.42.live_stream". The
        // blank initial values mean the models never start with null.
        this.liveCustomMessage = new ValueModel<CustomMessage>("live." + liveId + ".custom_message", new CustomMessage());
        this.liveStreamValueModel = new ValueModel<LiveStream>("live." + liveId + ".live_stream", new LiveStream());
    }

    public int getLiveId() {
        return liveId;
    }

    public ValueModel<LiveStream> getLiveStreamValueModel() {
        return liveStreamValueModel;
    }

    public ValueModel<CustomMessage> getLiveCustomMessage() {
        return liveCustomMessage;
    }
}

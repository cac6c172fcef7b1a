/*
 * Immutable holder of a signal type, a streaming id, an audience and an accept flag, with no
 * setters. It defines no equals, so instances compare by identity.
 */
package im.actor.core.viewmodel.live;

public class LiveSignal {
    private int signalType;
    private int streamingId;
    private boolean accept;
    private Audience audience;

    /**
     * Leaves signalType and streamingId at 0, accept false and audience null. LiveSignalVM uses
     * this blank value to seed its model.
     */
    public LiveSignal() {
    }

    /**
     * The accept flag keeps its default of false here; use the four-argument form to set it.
     */
    public LiveSignal(int signalType, int streamingId, Audience audience) {
        this.signalType = signalType;
        this.streamingId = streamingId;
        this.audience = audience;
    }

    public LiveSignal(int signalType, int streamingId, Audience audience, boolean accept) {
        this.signalType = signalType;
        this.streamingId = streamingId;
        this.audience = audience;
        this.accept = accept;
    }

    public int getSignalType() {
        return signalType;
    }

    public int getStreamingId() {
        return streamingId;
    }

    public Audience getAudience() {
        return audience;
    }

    public boolean isAccept() {
        return accept;
    }
}

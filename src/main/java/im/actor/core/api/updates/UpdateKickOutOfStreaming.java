/*
 * Carries an ApiStreamingAudience object and an int streaming id as a binary update. parse reads
 * the audience as a nested object from field 1 and the id from field 2. serialize writes them in
 * that order after requiring the audience. fromBytes feeds raw bytes through Bser.parse, and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateKickOutOfStreaming extends Update {

    public static final int HEADER = 0x55;
    public static UpdateKickOutOfStreaming fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateKickOutOfStreaming(), data);
    }

    private ApiStreamingAudience streamingAudience;
    private int streamingId;

    public UpdateKickOutOfStreaming(@NotNull ApiStreamingAudience streamingAudience, int streamingId) {
        this.streamingAudience = streamingAudience;
        this.streamingId = streamingId;
    }

    public UpdateKickOutOfStreaming() {

    }

    @NotNull
    public ApiStreamingAudience getStreamingAudience() {
        return this.streamingAudience;
    }

    public int getStreamingId() {
        return this.streamingId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 is decoded as a nested object, with a new ApiStreamingAudience given as the
        // target to fill.
        this.streamingAudience = values.getObj(1, new ApiStreamingAudience());
        this.streamingId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The audience is checked before anything is written. An instance built by the no-argument
        // constructor and never parsed fails here with IOException, and this method writes nothing
        // to the writer.
        if (this.streamingAudience == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.streamingAudience);
        writer.writeInt(2, this.streamingId);
    }

    @Override
    public String toString() {
        String res = "update KickOutOfStreaming{";
        res += "streamingAudience=" + this.streamingAudience;
        res += ", streamingId=" + this.streamingId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

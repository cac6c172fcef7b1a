/*
 * Matches UpdateKickOutOfStreaming field for field, with the audience object in field 1 and the
 * int streaming id in field 2. It differs only in HEADER and the toString label. fromBytes decodes
 * raw bytes through Bser.parse into an empty instance, parse fills both fields, and serialize
 * writes them back after requiring the audience.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateMakeUserStreamingAdmin extends Update {

    public static final int HEADER = 0x5b;
    public static UpdateMakeUserStreamingAdmin fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMakeUserStreamingAdmin(), data);
    }

    private ApiStreamingAudience streamingAudience;
    private int streamingId;

    public UpdateMakeUserStreamingAdmin(@NotNull ApiStreamingAudience streamingAudience, int streamingId) {
        this.streamingAudience = streamingAudience;
        this.streamingId = streamingId;
    }

    public UpdateMakeUserStreamingAdmin() {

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
        this.streamingAudience = values.getObj(1, new ApiStreamingAudience());
        this.streamingId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // This check runs first, so nothing reaches the writer when the audience is missing, as it
        // is after the no-argument constructor without parse.
        if (this.streamingAudience == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.streamingAudience);
        writer.writeInt(2, this.streamingId);
    }

    @Override
    public String toString() {
        String res = "update MakeUserStreamingAdmin{";
        // String concatenation prints a null audience as "null" rather than throwing.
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

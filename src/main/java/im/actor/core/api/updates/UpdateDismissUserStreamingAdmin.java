/*
 * Pairs a streaming audience object with an int streaming id as an update in Bser form. parse
 * reads the audience from object field 1 and the id from field 2, and serialize writes them back
 * under the same numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateDismissUserStreamingAdmin extends Update {

    public static UpdateDismissUserStreamingAdmin fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateDismissUserStreamingAdmin(), data);
    }

    public static final int HEADER = 0x5d;

    private ApiStreamingAudience streamingAudience;
    private int streamingId;

    public UpdateDismissUserStreamingAdmin(@NotNull ApiStreamingAudience streamingAudience, int streamingId) {
        this.streamingAudience = streamingAudience;
        this.streamingId = streamingId;
    }

    /**
     * Empty so that fromBytes can make an instance. The audience stays null and the id stays zero
     * until parse runs.
     */
    public UpdateDismissUserStreamingAdmin() {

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
        // getObj receives a fresh ApiStreamingAudience to fill from field 1.
        this.streamingAudience = values.getObj(1, new ApiStreamingAudience());
        this.streamingId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The audience is required, so without it serialize throws before writing anything. The
        // primitive id needs no check.
        if (this.streamingAudience == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.streamingAudience);
        writer.writeInt(2, this.streamingId);
    }

    @Override
    public String toString() {
        String res = "update DismissUserStreamingAdmin{";
        // Both fields appear in the text, with the audience shown through its own toString.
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

/*
 * Wraps one string payload as an update that converts to and from the Bser binary form. parse
 * reads field 1 and serialize writes the same field, so both must keep the number 1 in step.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateAppStatusUpdate extends Update {

    public static UpdateAppStatusUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateAppStatusUpdate(), data);
    }

    public static final int HEADER = 0xdc;

    private String payload;

    public UpdateAppStatusUpdate(@NotNull String payload) {
        this.payload = payload;
    }

    public UpdateAppStatusUpdate() {

    }

    @NotNull
    public String getPayload() {
        return this.payload;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.payload = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Refuses to write without a payload, throwing before any field is emitted.
        if (this.payload == null) {
            throw new IOException();
        }
        writer.writeString(1, this.payload);
    }

    @Override
    public String toString() {
        // Prints only the update name, and the payload does not appear in the text.
        String res = "update AppStatusUpdate{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

/*
 * Carries an int id, an int type code and a string payload as an update in Bser form. Fields 1, 2
 * and 3 are used in that order by both parse and serialize, so the numbering must stay in step.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateCustomWeakMessage extends Update {

    public static UpdateCustomWeakMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCustomWeakMessage(), data);
    }

    public static final int HEADER = 0x59;

    private int id;
    private int type;
    private String payload;

    public UpdateCustomWeakMessage(int id, int type, @NotNull String payload) {
        this.id = id;
        this.type = type;
        this.payload = payload;
    }

    /**
     * Empty so that fromBytes can build an instance for parse to fill. Until then, id and type
     * stay zero and payload stays null.
     */
    public UpdateCustomWeakMessage() {

    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    @NotNull
    public String getPayload() {
        return this.payload;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.type = values.getInt(2);
        this.payload = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeInt(2, this.type);
        // The payload check comes after fields 1 and 2 are handed to the writer, so a null payload
        // throws only once those two are written.
        if (this.payload == null) {
            throw new IOException();
        }
        writer.writeString(3, this.payload);
    }

    @Override
    public String toString() {
        // Only the update name is printed, leaving out the id, type and payload.
        String res = "update CustomWeakMessage{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

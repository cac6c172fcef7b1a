/*
 * Holds a call id and an optional attempt index as an update exchanged in Bser form. Both parse
 * and serialize use field 1 for the id and field 2 for the index.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class UpdateCallHandled extends Update {

    public static UpdateCallHandled fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCallHandled(), data);
    }

    public static final int HEADER = 0x35;

    private long callId;
    /**
     * Boxed so that null can stand for an absent field 2.
     */
    private Integer attemptIndex;

    public UpdateCallHandled(long callId, @Nullable Integer attemptIndex) {
        this.callId = callId;
        this.attemptIndex = attemptIndex;
    }

    public UpdateCallHandled() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Nullable
    public Integer getAttemptIndex() {
        return this.attemptIndex;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
        // optInt is used because field 2 may be missing from the data.
        this.attemptIndex = values.optInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
        // Field 2 is written only when set. For example, new UpdateCallHandled(7, null) serializes
        // just field 1, so a later parse finds no field 2 for optInt to read.
        if (this.attemptIndex != null) {
            writer.writeInt(2, this.attemptIndex);
        }
    }

    @Override
    public String toString() {
        String res = "update CallHandled{";
        res += "callId=" + this.callId;
        res += ", attemptIndex=" + this.attemptIndex;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

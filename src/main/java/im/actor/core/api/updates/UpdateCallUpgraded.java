/*
 * Carries a call id and a group id as an update in Bser form. Both parse and serialize use field 1
 * for the long call id and field 2 for the int group id, and each must keep that numbering for the
 * other to read it.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class UpdateCallUpgraded extends Update {

    public static UpdateCallUpgraded fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCallUpgraded(), data);
    }

    public static final int HEADER = 0x38;

    private long callId;
    private int groupId;

    public UpdateCallUpgraded(long callId, int groupId) {
        this.callId = callId;
        this.groupId = groupId;
    }

    /**
     * Empty so that fromBytes can create an instance whose two fields stay zero until parse sets
     * them.
     */
    public UpdateCallUpgraded() {

    }

    public long getCallId() {
        return this.callId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
        this.groupId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both values are primitives, so there is no null check and both fields are always
        // written.
        writer.writeLong(1, this.callId);
        writer.writeInt(2, this.groupId);
    }

    @Override
    public String toString() {
        String res = "update CallUpgraded{";
        res += "callId=" + this.callId;
        res += ", groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

// Part of the stand-in for the IM SDK: service extension "UserInvited".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExUserInvited extends ApiServiceEx {
    public static final int HEADER = 1;

    private int invitedUid;

    public ApiServiceExUserInvited(int invitedUid) {
        this.invitedUid = invitedUid;
    }

    public ApiServiceExUserInvited() {
    }

    public int getInvitedUid() { return invitedUid; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.invitedUid = values.getInt(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.invitedUid);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

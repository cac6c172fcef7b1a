/*
 * Service extension with header 25 that carries four long values, a package id and type plus
 * sender and receiver ids, in fields 1 through 4. All four are primitives, so serialize has no
 * null checks and always writes every field, zero included.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

public class ApiServiceExRedPackageGot extends ApiServiceEx {

    /**
     * Argument order matches field numbers 1 to 4; swapping sender and receiver here would
     * silently swap them on the wire.
     */
    public ApiServiceExRedPackageGot(long redpackageId, long redpackageType, long sender, long receiver){
        this.redpackageId = redpackageId;
        this.redpackageType = redpackageType;
        this.sender = sender;
        this.receiver = receiver;

    }

    /**
     * Leaves all four values at zero until parse fills them.
     */
    public ApiServiceExRedPackageGot() {

    }

    private long redpackageId;
    private long redpackageType;
    private long sender;
    private long receiver;

    @Override
    public int getHeader() {
        return 25;
    }

    public long getRedpackageId() {
        return this.redpackageId;
    }

    public long getRedpackageType() {
        return this.redpackageType;
    }

    public long getSender() {
        return this.sender;
    }

    public long getReceiver() {
        return this.receiver;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field numbers here must stay the same as the ones serialize writes.
        this.redpackageId = values.getLong(1);
        this.redpackageType = values.getLong(2);
        this.sender = values.getLong(3);
        this.receiver = values.getLong(4);
        // Fields other than 1 to 4 are kept so that re-encoding includes them.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.redpackageId);
        writer.writeLong(2, this.redpackageType);
        writer.writeLong(3, this.sender);
        writer.writeLong(4, this.receiver);
        // Unknown fields are written after the four longs, in the SparseArray's index order.
        if (getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = getUnmappedObjects();
            for (int i=0;i<unmapped.size();i++) {
                int key = unmapped.keyAt(i);
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        // Shows only the four known values; unmapped fields are not printed.
        String res = "struct ServiceExRedPackageGot{";
        res += "redpackageId=" + this.redpackageId;
        res += ", redpackageType=" + this.redpackageType;
        res += ", sender=" + this.sender;
        res += ", receiver=" + this.receiver;
        return res + "}";
    }
}

/*
 * Service extension with header 26 that carries sender and receiver names and ids, the receiver's
 * sex and a count, stored in fields 1 through 6.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ApiServiceExBoBoGot extends ApiServiceEx {

    public ApiServiceExBoBoGot(@NotNull String senderName, @NotNull String receiverName, long sender, long receiver, @NotNull ApiSex receiverSex, int boboCount){
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.sender = sender;
        this.receiver = receiver;
        this.receiverSex = receiverSex;
        this.boboCount = boboCount;

    }

    /**
     * Leaves every field null or zero for parse to fill, which is how ApiServiceEx.fromBytes
     * builds it.
     */
    public ApiServiceExBoBoGot() {

    }

    private String senderName;
    private String receiverName;
    private long sender;
    private long receiver;
    /**
     * Held as the enum; an unknown wire code arrives here as UNSUPPORTED_VALUE.
     */
    private ApiSex receiverSex;
    private int boboCount;

    @Override
    public int getHeader() {
        return 26;
    }

    @NotNull
    public String getSenderName() {
        return this.senderName;
    }

    @NotNull
    public String getReceiverName() {
        return this.receiverName;
    }

    public long getSender() {
        return this.sender;
    }

    public long getReceiver() {
        return this.receiver;
    }

    @NotNull
    public ApiSex getReceiverSex() {
        return this.receiverSex;
    }

    public int getBoboCount() {
        return this.boboCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.senderName = values.getString(1);
        this.receiverName = values.getString(2);
        this.sender = values.getLong(3);
        this.receiver = values.getLong(4);
        // An unrecognised integer does not fail here; it maps to UNSUPPORTED_VALUE, and serialize
        // then writes -1 rather than the original code.
        this.receiverSex = ApiSex.parse(values.getInt(5));
        this.boboCount = values.getInt(6);
        // Fields numbered other than 1 to 6 are kept as unmapped, so serialize can write them back
        // and a round trip does not drop them.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null required field aborts with IOException, but any fields written before it are
        // already in the writer's output.
        if (this.senderName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.senderName);
        if (this.receiverName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.receiverName);
        // The ids and count are primitives, so zero is written like any other value.
        writer.writeLong(3, this.sender);
        writer.writeLong(4, this.receiver);
        if (this.receiverSex == null) {
            throw new IOException();
        }
        writer.writeInt(5, this.receiverSex.getValue());
        writer.writeInt(6, this.boboCount);
        // Unknown fields go out after the known ones, in the SparseArray's index order.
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
        // Prints the enum name for receiverSex, not its wire code.
        String res = "struct ServiceExBoBoGot{";
        res += "senderName=" + this.senderName;
        res += ", receiverName=" + this.receiverName;
        res += ", sender=" + this.sender;
        res += ", receiver=" + this.receiver;
        res += ", receiverSex=" + this.receiverSex;
        res += ", boboCount=" + this.boboCount;
        return res + "}";
    }
}

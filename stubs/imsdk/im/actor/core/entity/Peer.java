// Part of the stand-in for the IM SDK: a conversation partner, user or group. The unique id of a
// user is its uid; a group's has bit 32 set.
package im.actor.core.entity;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

public class Peer extends BserObject {
    private PeerType peerType;
    private int peerId;

    public static Peer user(int uid) { return new Peer(PeerType.PRIVATE, uid); }

    public static Peer group(int gid) { return new Peer(PeerType.GROUP, gid); }

    public static Peer fromUniqueId(long uid) {
        return (uid >> 32) == 1 ? group((int) uid) : user((int) uid);
    }

    public Peer(PeerType peerType, int peerId) {
        this.peerType = peerType;
        this.peerId = peerId;
    }

    public Peer() {
    }

    public long getUnuqueId() {
        return peerType == PeerType.GROUP ? (1L << 32) | (peerId & 0xFFFFFFFFL) : peerId;
    }

    public long getUniqueId() { return getUnuqueId(); }

    public PeerType getPeerType() { return peerType; }

    public int getPeerId() { return peerId; }

    @Override
    public void parse(BserValues values) throws IOException {
        peerType = values.getInt(1) == 2 ? PeerType.GROUP : PeerType.PRIVATE;
        peerId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) {
        writer.writeInt(1, peerType == PeerType.GROUP ? 2 : 1);
        writer.writeInt(2, peerId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Peer && ((Peer) o).peerId == peerId && ((Peer) o).peerType == peerType;
    }

    @Override
    public int hashCode() { return (int) getUnuqueId() * 31 + peerType.ordinal(); }

    @Override
    public String toString() { return peerType + ":" + peerId; }
}

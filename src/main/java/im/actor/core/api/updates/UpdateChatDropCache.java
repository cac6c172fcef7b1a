/*
 * Wraps one ApiPeer as an update that converts to and from Bser form. The peer travels as nested
 * object field 1, which parse reads and serialize writes, so both must keep the same field number.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateChatDropCache extends Update {

    public static UpdateChatDropCache fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatDropCache(), data);
    }

    public static final int HEADER = 0xa82;

    private ApiPeer peer;

    public UpdateChatDropCache(@NotNull ApiPeer peer) {
        this.peer = peer;
    }

    public UpdateChatDropCache() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Passes a new empty ApiPeer for getObj to fill from field 1.
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Serialization fails with IOException when no peer was set, and nothing is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "update ChatDropCache{";
        // The peer appears in the text via its own toString.
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

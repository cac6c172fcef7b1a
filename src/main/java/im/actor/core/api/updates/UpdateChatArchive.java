/*
 * Wraps one ApiPeer as an update that converts to and from Bser form, nesting the peer as object
 * field 1. parse fills it and serialize writes it back under that number.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateChatArchive extends Update {

    public static UpdateChatArchive fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatArchive(), data);
    }

    public static final int HEADER = 0x5e;

    private ApiPeer peer;

    public UpdateChatArchive(@NotNull ApiPeer peer) {
        this.peer = peer;
    }

    public UpdateChatArchive() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new empty ApiPeer is passed in for getObj to fill from field 1.
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // With no peer, the method throws IOException instead of writing an empty field.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "update ChatArchive{";
        // The peer is printed through its own toString.
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

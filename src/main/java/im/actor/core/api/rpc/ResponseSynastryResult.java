/*
 * Carries a single string result, synastryUrl, as a response that converts to and from the Bser
 * binary form. fromBytes hands a fresh empty instance and the bytes to Bser.parse. parse reads
 * field 1 into the string, and serialize writes it back under the same field number.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseSynastryResult extends Response {

    public static ResponseSynastryResult fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSynastryResult(), data);
    }

    public static final int HEADER = 0xbb9;

    private String synastryUrl;

    public ResponseSynastryResult(@NotNull String synastryUrl) {
        this.synastryUrl = synastryUrl;
    }

    /**
     * Left empty so that fromBytes has an instance for parse to fill.
     */
    public ResponseSynastryResult() {

    }

    @NotNull
    public String getSynastryUrl() {
        return this.synastryUrl;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.synastryUrl = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing URL stops serialization with an IOException before anything is written.
        if (this.synastryUrl == null) {
            throw new IOException();
        }
        writer.writeString(1, this.synastryUrl);
    }

    @Override
    public String toString() {
        // Prints only the response name, so the URL never appears in the text.
        String res = "tuple SynastryResult{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

// Part of the stand-in for the IM SDK: message body; on the wire field 1 holds the header and
// field 2 the body's own bytes.
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserParser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

public abstract class ApiMessage extends BserObject {

    public static ApiMessage fromBytes(byte[] data) throws IOException {
        BserValues values = new BserValues(BserParser.deserialize(new DataInput(data, 0, data.length)));
        int header = values.getInt(1);
        byte[] bytes = values.getBytes(2);
        switch (header) {
            case 1: return Bser.parse(new ApiTextMessage(), bytes);
            case 2: return Bser.parse(new ApiServiceMessage(), bytes);
            case 4: return Bser.parse(new ApiJsonMessage(), bytes);
            // An unknown header throws here in this stub, unlike the SDK, which wraps an unknown
            // header and its bytes in an unsupported-message object instead.
            default: throw new IOException("Unknown message header " + header);
        }
    }

    public abstract int getHeader();

    public byte[] buildContainer() throws IOException {
        DataOutput res = new DataOutput();
        BserWriter writer = new BserWriter(res);
        writer.writeInt(1, getHeader());
        writer.writeBytes(2, toByteArray());
        return res.toByteArray();
    }
}

// Part of the stand-in for the IM SDK: extension of a text message, stored as header + bytes.
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserParser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

public abstract class ApiTextMessageEx extends BserObject {

    public static ApiTextMessageEx fromBytes(byte[] data) throws IOException {
        BserValues values = new BserValues(BserParser.deserialize(new DataInput(data, 0, data.length)));
        int header = values.getInt(1);
        byte[] bytes = values.getBytes(2);
        switch (header) {
            case 3: return Bser.parse(new ApiTextExMarkdown(), bytes);
            case 4: return Bser.parse(new ApiTextSynastry(), bytes);
            case 5: return Bser.parse(new ApiTextSynastryResult(), bytes);
            case 6: return Bser.parse(new ApiTextCallSummary(), bytes);
            // An unknown extension header gives null in this stub, unlike the SDK, which returns
            // an unsupported-extension object holding the header and bytes.
            default: return null;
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

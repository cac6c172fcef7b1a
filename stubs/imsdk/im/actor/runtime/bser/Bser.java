// Part of the stand-in for the IM SDK: parses bytes into a structure.
package im.actor.runtime.bser;

import java.io.IOException;

public final class Bser {
    public static <T extends BserObject> T parse(T res, byte[] data) throws IOException {
        res.parse(new BserValues(BserParser.deserialize(new DataInput(data, 0, data.length))));
        return res;
    }
}

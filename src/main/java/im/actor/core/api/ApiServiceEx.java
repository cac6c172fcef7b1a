/*
 * Decodes and encodes the extension attached to a service message, which travels as a two-field
 * container. fromBytes reads field 1 as an integer header and field 2 as the nested payload bytes.
 * It then picks a subclass by that header and lets Bser.parse fill a fresh instance from the
 * payload. buildContainer does the reverse, pairing getHeader with the subclass's own encoding
 * from toByteArray. Headers with no case become ApiServiceExUnsupported, which keeps the raw
 * header and bytes instead of failing.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserParser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

public abstract class ApiServiceEx extends BserObject {

    /**
     * Example: a container whose field 1 is 25 yields an ApiServiceExRedPackageGot parsed from
     * field 2. A header of 7 or 24 has no case, so it falls to the default branch.
     */
    public static ApiServiceEx fromBytes(byte[] data) throws IOException {
        BserValues values = new BserValues(BserParser.deserialize(new DataInput(data, 0, data.length)));
        int header = values.getInt(1);
        byte[] bytes = values.getBytes(2);
        ApiServiceEx res;
        switch (header) {
            case 1: res = Bser.parse(new ApiServiceExUserInvited(), bytes); break;
            case 2: res = Bser.parse(new ApiServiceExUserKicked(), bytes); break;
            case 3: res = Bser.parse(new ApiServiceExUserLeft(), bytes); break;
            case 4: res = Bser.parse(new ApiServiceExGroupCreated(), bytes); break;
            case 5: res = Bser.parse(new ApiServiceExChangedTitle(), bytes); break;
            case 6: res = Bser.parse(new ApiServiceExChangedAvatar(), bytes); break;
            case 8: res = Bser.parse(new ApiServiceExContactRegistered(), bytes); break;
            case 9: res = Bser.parse(new ApiServiceExPhoneMissed(), bytes); break;
            case 16: res = Bser.parse(new ApiServiceExPhoneCall(), bytes); break;
            case 17: res = Bser.parse(new ApiServiceExUserJoined(), bytes); break;
            case 18: res = Bser.parse(new ApiServiceExChangedTopic(), bytes); break;
            case 19: res = Bser.parse(new ApiServiceExChangedAbout(), bytes); break;
            case 20: res = Bser.parse(new ApiServiceExChatArchived(), bytes); break;
            case 21: res = Bser.parse(new ApiServiceExChatRestored(), bytes); break;
            case 22: res = Bser.parse(new ApiServiceExComposite(), bytes); break;
            case 23: res = Bser.parse(new ApiServiceExOnlyForUsers(), bytes); break;
            case 25: res = Bser.parse(new ApiServiceExRedPackageGot(), bytes); break;
            case 26: res = Bser.parse(new ApiServiceExBoBoGot(), bytes); break;
            case 27: res = Bser.parse(new ApiServiceExCallTuTor(), bytes); break;
            case 28: res = Bser.parse(new ApiServiceExHint(), bytes); break;
            case 29: res = Bser.parse(new ApiServiceExSynastryHint(), bytes); break;
            default: res = new ApiServiceExUnsupported(header, bytes); break;
        }
        return res;
    }

    /**
     * Each subclass returns the tag that fromBytes switches on; a new subclass needs a matching
     * case there, or it will decode as unsupported.
     */
    public abstract int getHeader();

    public byte[] buildContainer() throws IOException {
        DataOutput dataOutput = new DataOutput();
        BserWriter writer = new BserWriter(dataOutput);
        // Field numbers 1 and 2 here must match the ones fromBytes reads, or encoded extensions
        // could not be decoded again.
        writer.writeInt(1, getHeader());
        writer.writeBytes(2, toByteArray());
        return dataOutput.toByteArray();
    }
}

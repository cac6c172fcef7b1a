/*
 * Carries an int level and two required strings, payload and congratulations, as a binary update.
 * parse reads them from fields 1, 2 and 3 with getInt and getString. serialize writes the same
 * numbers in that order and rejects a missing string with IOException. fromBytes decodes raw bytes
 * through Bser.parse, and getHeaderKey reports HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateLevelUp extends Update {

    public static final int HEADER = 0x5f;
    public static UpdateLevelUp fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateLevelUp(), data);
    }

    private int level;
    private String payload;
    private String congratulations;

    public UpdateLevelUp(int level, @NotNull String payload, @NotNull String congratulations) {
        this.level = level;
        this.payload = payload;
        this.congratulations = congratulations;
    }

    /**
     * Leaves level at 0 and both strings null until parse runs, so serializing an unparsed
     * instance throws at the payload check.
     */
    public UpdateLevelUp() {

    }

    public int getLevel() {
        return this.level;
    }

    @NotNull
    public String getPayload() {
        return this.payload;
    }

    @NotNull
    public String getCongratulations() {
        return this.congratulations;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.level = values.getInt(1);
        this.payload = values.getString(2);
        this.congratulations = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.level);
        // The null checks sit between writes. A null payload throws only after field 1 is already
        // written, and a null congratulations throws after fields 1 and 2, so the writer keeps
        // whatever came before the failure.
        if (this.payload == null) {
            throw new IOException();
        }
        writer.writeString(2, this.payload);
        if (this.congratulations == null) {
            throw new IOException();
        }
        writer.writeString(3, this.congratulations);
    }

    @Override
    public String toString() {
        String res = "update LevelUp{";
        res += "level=" + this.level;
        res += ", payload=" + this.payload;
        res += ", congratulations=" + this.congratulations;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

/*
 * Wraps one ApiConfig as an update exchanged in Bser form. The configuration travels as nested
 * object field 1, read by parse and written by serialize under the same number.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiConfig;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class UpdateConfig extends Update {

    public static UpdateConfig fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateConfig(), data);
    }

    public static final int HEADER = 0x2a;

    private ApiConfig config;

    public UpdateConfig(@NotNull ApiConfig config) {
        this.config = config;
    }

    public UpdateConfig() {

    }

    @NotNull
    public ApiConfig getConfig() {
        return this.config;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new empty ApiConfig is handed to getObj to be filled from field 1.
        this.config = values.getObj(1, new ApiConfig());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Without a config, serialize throws IOException rather than writing an empty field.
        if (this.config == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.config);
    }

    @Override
    public String toString() {
        String res = "update Config{";
        // The config is printed through its own toString.
        res += "config=" + this.config;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

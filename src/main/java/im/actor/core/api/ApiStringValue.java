/*
 * Carries one required string as field 1; it is the ApiRawValue subtype whose getHeader returns
 * 0x01.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ApiStringValue extends ApiRawValue {

    private String text;

    public ApiStringValue(@NotNull String text) {
        this.text = text;
    }

    public ApiStringValue() {

    }

    /**
     * Fixed at 0x01 for this subtype; parse and serialize neither read nor write it.
     */
    @Override
    public int getHeader() {
        return 0x01;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // No remaining fields are collected, so serialize writes only field 1.
        this.text = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null text throws IOException before anything is written.
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
    }

    @Override
    public String toString() {
        String res = "struct StringValue{";
        res += "}";
        return res;
    }
}

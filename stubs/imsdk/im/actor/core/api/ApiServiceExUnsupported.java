// Part of the stand-in for the IM SDK: a service extension whose header is not known; keeps the
// header and bytes.
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

public class ApiServiceExUnsupported extends ApiServiceEx {
    private final int key;
    private final byte[] content;

    public ApiServiceExUnsupported(int key, byte[] content) {
        this.key = key;
        this.content = content;
    }

    @Override
    public int getHeader() { return key; }

    public byte[] getContent() { return content; }

    @Override
    public byte[] toByteArray() { return content; }

    @Override
    public void parse(BserValues values) {
    }

    @Override
    public void serialize(BserWriter writer) {
    }
}

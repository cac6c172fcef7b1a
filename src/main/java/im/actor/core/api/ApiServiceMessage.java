/*
 * Message variant with header 2 that holds required text in field 1 and an optional extension in
 * field 3. The extension travels as the container bytes built by ApiServiceEx.buildContainer and
 * is read back through ApiServiceEx.fromBytes.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiServiceMessage extends ApiMessage {

    public ApiServiceMessage(@NotNull String text, @Nullable ApiServiceEx ext){
        this.text = text;
        this.ext = ext;

    }

    public ApiServiceMessage() {

    }

    private String text;
    /**
     * Null when field 3 is absent.
     */
    private ApiServiceEx ext;

    @Override
    public int getHeader() {
        return 2;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Nullable
    public ApiServiceEx getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
        // Probes the field first; if it is absent, ext stays null instead of a decode being
        // attempted.
        if (values.optBytes(3) != null) {
            // fromBytes always returns an object, so even an unknown extension header sets ext, as
            // ApiServiceExUnsupported.
            this.ext = ApiServiceEx.fromBytes(values.getBytes(3));
        }
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
        if (this.ext != null) {
            // An ext of null simply omits field 3, which parse reads back as null.
            writer.writeBytes(3, this.ext.buildContainer());
        }
        // Unknown fields are written last, after text and ext.
        if (getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = getUnmappedObjects();
            for (int i=0;i<unmapped.size();i++) {
                int key = unmapped.keyAt(i);
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        String res = "struct ServiceMessage{";
        res += "text=" + this.text;
        // Reports only whether ext is present, not its contents.
        res += ", ext=" + (this.ext!=null?"set":"empty");
        return res + "}";
    }
}

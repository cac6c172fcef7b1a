/*
 * Record of one audience member: an int id, a required name, an optional avatar URL and an int
 * gender, stored in fields 1 through 4. Unknown fields are preserved through parse and serialize.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiStreamingAudience extends BserObject {

    /**
     * The avatar URL may be null; the name may not, or serialize will throw.
     */
    public ApiStreamingAudience(int id, @NotNull String name, @Nullable String avatarURL, int gender){
        this.id = id;
        this.name = name;
        this.avatarURL = avatarURL;
        this.gender = gender;

    }

    public ApiStreamingAudience() {

    }

    private int id;
    private String name;
    private String avatarURL;
    /**
     * A plain int, not ApiSex, so any value passes through parse and serialize unchanged.
     */
    private int gender;

    public int getId() {
        return this.id;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getAvatarURL() {
        return this.avatarURL;
    }

    public int getGender() {
        return this.gender;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.name = values.getString(2);
        // Uses the optional read, so a missing field 3 leaves avatarURL null.
        this.avatarURL = values.optString(3);
        this.gender = values.getInt(4);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        // A null name throws IOException after id has already been written to the writer.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(2, this.name);
        // A null avatar is omitted rather than written, which parse's optString turns back into
        // null.
        if (this.avatarURL != null) {
            writer.writeString(3, this.avatarURL);
        }
        writer.writeInt(4, this.gender);
        // Unknown fields are written after field 4, in the SparseArray's index order.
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
        String res ="struct StreamingAudience{";
        res += "id=" + this.id;
        res += ", name=" + this.name;
        res += ", avatarURL=" + this.avatarURL;
        res += ", gender=" + this.gender;
        return res + "}";
    }
}

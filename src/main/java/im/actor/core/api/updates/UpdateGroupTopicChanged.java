/*
 * Carries a group id and an optional topic as a binary update. fromBytes passes an empty instance
 * and the bytes to Bser.parse. parse reads the id from field 1 and the topic from field 2, and
 * serialize writes them back under the same numbers; getHeaderKey gives the type key.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class UpdateGroupTopicChanged extends Update {

    public static final int HEADER = 0xa38;
    public static UpdateGroupTopicChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupTopicChanged(), data);
    }

    private int groupId;
    private String topic;

    public UpdateGroupTopicChanged(int groupId, @Nullable String topic) {
        this.groupId = groupId;
        this.topic = topic;
    }

    /**
     * Leaves groupId at 0 and topic null until parse fills them; fromBytes starts from this empty
     * form.
     */
    public UpdateGroupTopicChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Nullable
    public String getTopic() {
        return this.topic;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.topic = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The topic is optional, so a null topic writes no field 2 at all; parse reads that field
        // with optString rather than getString.
        if (this.topic != null) {
            writer.writeString(2, this.topic);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupTopicChanged{";
        res += "groupId=" + this.groupId;
        // String concatenation turns a null topic into "topic=null" instead of failing.
        res += ", topic=" + this.topic;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

// Part of the stand-in for the IM SDK: a weak message of a live room (id = room, type, payload).
package im.actor.core.viewmodel.live;

public class CustomMessage {
    private int id;
    private int type;
    private String payload;

    public CustomMessage() {
    }

    public CustomMessage(int id, int type, String payload) {
        this.id = id;
        this.type = type;
        this.payload = payload;
    }

    public int getId() { return id; }

    public int getType() { return type; }

    public String getPayload() { return payload; }
}

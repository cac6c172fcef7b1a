// Part of the stand-in for the IM SDK: one entry of the attach menu.
package im.actor.sdk.controllers.conversation.attach;

public class ShareMenuField {
    private final int id;
    private final int icon;
    private final int color;
    private final String title;

    public ShareMenuField(int id, int icon, int color, String title) {
        this.id = id;
        this.icon = icon;
        this.color = color;
        this.title = title;
    }

    public int getId() { return id; }

    public int getIcon() { return icon; }

    public int getColor() { return color; }

    public String getTitle() { return title; }
}

// Part of the stand-in for the IM SDK: a sticker of a pack.
package im.actor.core.entity;

public class Sticker {
    private final int id;
    private final ImageLocation image512;

    public Sticker(int id, ImageLocation image512) {
        this.id = id;
        this.image512 = image512;
    }

    public int getId() { return id; }

    public ImageLocation getImage512() { return image512; }
}

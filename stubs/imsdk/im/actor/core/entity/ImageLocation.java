// Part of the stand-in for the IM SDK: an image file with its size.
package im.actor.core.entity;

public class ImageLocation {
    private final FileReference reference;
    private final int width;
    private final int height;

    public ImageLocation(FileReference reference, int width, int height) {
        this.reference = reference;
        this.width = width;
        this.height = height;
    }

    public FileReference getReference() { return reference; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}

/*
 * An image URL with optional size and format.
 */
package com.belvono.starcity.model;

public class Image {
    public String Format;
    public String URL;
    public int Width;
    public int Height;

    public Image(String url) {
        this.URL = url;
    }

    public Image(String url, int width, int height, String format) {
        this.URL = url;
        this.Width = width;
        this.Height = height;
        this.Format = format;
    }

    public float getWHRatio() {
        // Returns 0 when either side is 0 instead of dividing by zero. The float cast comes before
        // the division, so 1920 by 1080 gives about 1.78, not 1.
        if (Width == 0 || Height == 0) return 0;

        return (float) Width / Height;
    }
}

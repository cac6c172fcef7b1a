/*
 * An audio clip made from a URL, a size and a duration; the format is set to "amr" whenever an
 * instance is built.
 */
package com.belvono.starcity.model;

public class Audio {
    private String URL;
    private int Size;
    private int Duration;
    private String Format;

    /**
     * Arguments come in the order duration, size and url, unlike the field order; passing size and
     * duration the wrong way round compiles without error.
     */
    public Audio(int duration, int size, String url) {
        this.Duration = duration;
        this.Size = size;
        this.URL = url;
        // No argument sets the format, so setFormat is the only way to record any value other than
        // "amr".
        this.Format = "amr";
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}

/*
 * Holds a Header value; the constant TYPE_MUTE, equal to 1, is defined beside it.
 */
package com.belvono.starcity.model;

public class AppStatusUpdate {
    public static final int TYPE_MUTE = 1;
    private int Header;

    public int getHeader() {
        return Header;
    }
}

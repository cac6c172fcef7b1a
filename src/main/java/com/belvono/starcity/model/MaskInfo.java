/*
 * Read-only mask description: an integer type, a float width and height, and a float center point
 * given by CenterPositionX and CenterPositionY.
 */
package com.belvono.starcity.model;

public class MaskInfo {
    private int Type;

    private float Height;

    private float Width;

    private float CenterPositionX;

    private float CenterPositionY;

    public int getType() {
        return Type;
    }

    public float getHeight() {
        return Height;
    }

    public float getWidth() {
        return Width;
    }

    public float getCenterPositionX() {
        return CenterPositionX;
    }

    public float getCenterPositionY() {
        return CenterPositionY;
    }
}

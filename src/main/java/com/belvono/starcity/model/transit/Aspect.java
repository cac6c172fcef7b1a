/*
 * Holds three ints, ID, PX and PY, each read through a getter and left at 0 unless filled from
 * outside this class.
 */
package com.belvono.starcity.model.transit;

public class Aspect {

    private int ID;
    private int PY;
    private int PX;

    public int getID() {
        return ID;
    }

    public int getPX() {
        return PX;
    }

    public int getPY() {
        return PY;
    }
}

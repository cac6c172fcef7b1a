/*
 * Places a FortuneHint at an x/y float position; the position and hint are fixed at construction,
 * and only the today flag can change later.
 */
package com.belvono.starcity.model.local;

import com.belvono.starcity.model.transit.FortuneHint;

public class FortunePointEntry {
    private float x;
    private float y;
    private FortuneHint fortuneHint;
    /**
     * The constructor does not set it, so it stays false until setToday is called.
     */
    private boolean isToday;

    public FortunePointEntry(float x, float y, FortuneHint fortuneHint) {
        this.x = x;
        this.y = y;
        this.fortuneHint = fortuneHint;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public FortuneHint getFortuneHint() {
        return fortuneHint;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}

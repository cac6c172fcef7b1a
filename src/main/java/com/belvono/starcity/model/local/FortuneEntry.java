package com.belvono.starcity.model.local;

/**
 * One point of a fortune curve: the day index, its rating and the day's date label.
 */
public class FortuneEntry {
    private int x;
    private float y;
    private String date;

    public FortuneEntry(int x, float y, String date) {
        this.x = x;
        this.y = y;
        this.date = date;
    }

    public int getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getDate() {
        return date;
    }
}

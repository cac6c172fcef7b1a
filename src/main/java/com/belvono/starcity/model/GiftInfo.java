/*
 * A gift with id, cost, name, two images and an online flag, all read-only.
 */
package com.belvono.starcity.model;

public class GiftInfo {
    private int Id;
    private int Cost;
    private String Name;
    private Image GiftImg;
    private Image CoverImg;
    /**
     * Returned by isOnline, the only boolean getter here.
     */
    private boolean IsOnline;

    public int getId() {
        return Id;
    }

    public int getCost() {
        return Cost;
    }

    public String getName() {
        return Name;
    }

    public Image getGiftImg() {
        return GiftImg;
    }

    public Image getCoverImg() {
        return CoverImg;
    }

    public boolean isOnline() {
        return IsOnline;
    }
}

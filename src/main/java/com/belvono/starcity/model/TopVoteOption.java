/*
 * Read-only vote option with an id, a title and a horoscope number.
 */
package com.belvono.starcity.model;

public class TopVoteOption {

    private int Id;
    private String Title;
    private int Horoscope;

    public int getId() {
        return Id;
    }

    public int getHoroscope() {
        return Horoscope;
    }

    public String getTitle() {
        return Title;
    }
}

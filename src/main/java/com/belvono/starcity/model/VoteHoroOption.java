/*
 * One horoscope's share of a two-way vote: the option letter and its percent.
 */
package com.belvono.starcity.model;

public class VoteHoroOption {

    private int Horoscope;
    private String Option;
    private float Percent;

    public int getHoroscope() {
        return Horoscope;
    }

    public String getOption() {
        return Option;
    }

    public float getPercent() {
        return Percent;
    }

    /**
     * Compares Option with "A" or "B" exactly, case-sensitive; Option must be non-null.
     */
    public boolean isOptionA() {
        return Option.equals("A");
    }

    public boolean isOptionB() {
        return Option.equals("B");
    }
}

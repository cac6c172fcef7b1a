/*
 * Holds one planet entry: a PID and House, a keyword and description, a good flag, and a span
 * given by StartDay and TotalDay.
 */
package com.belvono.starcity.model.transit;

public class TransitPlanet {

    private int PID;
    private boolean IsEmpty;
    private String Keyword;
    private boolean IsGood;
    private String Desc;
    private int StartDay;
    private int TotalDay;

    private int House;

    /**
     * This is the only constructor, so every instance is built with IsEmpty given. All other
     * fields keep their Java defaults (0, false or null) until they are filled from outside this
     * code.
     */
    public TransitPlanet(boolean isEmpty){
        IsEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return IsEmpty;
    }

    public String getDesc() {
        return Desc;
    }

    public int getHouse() {
        return House;
    }

    public int getPID() {
        return PID;
    }

    public int getStartDay() {
        return StartDay;
    }

    public int getTotalDay() {
        return TotalDay;
    }

    public String getKeyword() {
        return Keyword;
    }

    public boolean isGood() {
        return IsGood;
    }
}

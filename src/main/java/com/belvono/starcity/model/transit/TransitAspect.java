/*
 * Describes one aspect entry: an ID, a nested Aspect, title and text fields, a day span given by
 * StartDay and TotalDay, a count of affected people, and an IsNull flag. All fields are only read
 * here.
 */
package com.belvono.starcity.model.transit;

public class TransitAspect {

    private int ID;
    private Aspect Aspect;
    private String Desc;
    private int StartDay;
    private String Title;
    private int TotalDay;
    private String ShortDesc;
    private int AffectPeopleNum;
    private boolean IsNull;

    public int getID() {
        return ID;
    }

    /**
     * The return type is written fully qualified, but it names the same Aspect class as the
     * field's type.
     */
    public com.belvono.starcity.model.transit.Aspect getAspect() {
        return Aspect;
    }

    public String getDesc() {
        return Desc;
    }

    public int getStartDay() {
        return StartDay;
    }

    public String getTitle() {
        return Title;
    }

    public int getTotalDay() {
        return TotalDay;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public int getAffectPeopleNum() {
        return AffectPeopleNum;
    }

    public boolean isNull() {
        return IsNull;
    }
}

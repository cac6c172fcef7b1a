/*
 * Holds the fields of one hint, each read through a getter, and derives a single flag from two of
 * them in isWavePoint. No field is assigned here, so ints default to 0, strings to null and
 * IsStart to false when unset.
 */
package com.belvono.starcity.model.transit;

import com.belvono.starcity.model.constant.FortuneConstant;

public class FortuneHint implements FortuneConstant{

    private int HintType;
    private String Hint;
    private int TotalDay;
    private int AffectType;
    private int WaveType;
    private String Title;
    private int PXI;
    private int PYI;
    private String Desc;
    private boolean IsStart;
    private int StartDay;

    public int getAffectType() {
        return AffectType;
    }

    public String getDesc() {
        return Desc;
    }

    public String getHint() {
        return Hint;
    }

    public int getHintType() {
        return HintType;
    }

    public int getPXI() {
        return PXI;
    }

    public int getPYI() {
        return PYI;
    }

    public String getTitle() {
        return Title;
    }

    public int getStartDay() {
        return StartDay;
    }

    public int getTotalDay() {
        return TotalDay;
    }

    public int getWaveType() {
        return WaveType;
    }

    public boolean isStart() {
        return IsStart;
    }

    /**
     * True only when AffectType is exactly 3 and IsStart is set. For example, AffectType 3 with
     * IsStart false gives false, and so does AffectType 2 with IsStart true.
     */
    public boolean isWavePoint() {
        return AffectType == 3 && IsStart;
    }
}

/*
 * Groups a motto, a lucky color, a direction string and a number. Every field except LuckyColor
 * has a setter, so the color is never assigned from inside this class.
 */
package com.belvono.starcity.model;

public class Lucky {
    
    private MottoData Motto;
    
    private LuckyColorInfo LuckyColor;

    private String LuckyDirection;

    private int LuckyNumber;

    public LuckyColorInfo getLuckyColor() {
        return LuckyColor;
    }

    public String getLuckyDirection() {
        return LuckyDirection;
    }

    public void setLuckyDirection(String luckyDirection) {
        LuckyDirection = luckyDirection;
    }

    public int getLuckyNumber() {
        return LuckyNumber;
    }

    public void setLuckyNumber(int luckyNumber) {
        LuckyNumber = luckyNumber;
    }

    public MottoData getMotto() {
        return Motto;
    }

    public void setMotto(MottoData motto) {
        Motto = motto;
    }
}

/*
 * Count of new notices together with a flag.
 */
package com.belvono.starcity.model.response;

public class NewNoticeResponse {

    private int Num;
    private boolean HaveNew;

    /**
     * False unless HaveNew is set and Num is positive.
     */
    public boolean isHaveNewNotice() {
        return HaveNew && Num > 0;
    }

    public int getNum() {
        return Num;
    }
}

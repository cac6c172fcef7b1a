/*
 * Groups a list of Fortune objects under one Desc string; both are only read here and stay null
 * until something fills them.
 */
package com.belvono.starcity.model.transit;

import java.util.List;

public class RecentFortune {

    private String Desc;
    private List<Fortune> FortuneList;

    public String getDesc() {
        return Desc;
    }

    public List<Fortune> getFortuneList() {
        return FortuneList;
    }
}

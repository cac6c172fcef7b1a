/*
 * Holds up to five optional text lines about a level-up and turns them into a list.
 */
package com.belvono.starcity.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelUpDetail {

    private String Liked;
    private String SoutcoinToSincoin;
    private String CashWithdraw;
    private String SoutcoinWithdraw;
    private String OpenLive;

    /**
     * Builds a new list on each call from the non-empty fields in a fixed order: Liked,
     * SoutcoinToSincoin, CashWithdraw, SoutcoinWithdraw, OpenLive. Null or empty strings are
     * skipped, so all-empty fields give an empty list, never null.
     */
    public List<String> getLeavelDetailList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(Liked)) {
            list.add(Liked);
        }
        if (!TextUtils.isEmpty(SoutcoinToSincoin)) {
            list.add(SoutcoinToSincoin);
        }
        if (!TextUtils.isEmpty(CashWithdraw)) {
            list.add(CashWithdraw);
        }
        if (!TextUtils.isEmpty(SoutcoinWithdraw)) {
            list.add(SoutcoinWithdraw);
        }
        if (!TextUtils.isEmpty(OpenLive)) {
            list.add(OpenLive);
        }
        return list;
    }
}

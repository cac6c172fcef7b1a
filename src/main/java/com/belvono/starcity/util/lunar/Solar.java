/*
 * Mutable solar date; setSolarData stores year, month and day together without any range checks.
 */
package com.belvono.starcity.util.lunar;

// 声明了阳历日期的类

public class Solar {
    public int solarYear, solarMonth, solarDay;
    public void setSolarData(int year, int monthOfYear, int dayOfMonth){
        solarYear = year;
        solarMonth = monthOfYear;
        solarDay = dayOfMonth;
    }
}

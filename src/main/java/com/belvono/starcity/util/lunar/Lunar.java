/*
 * Plain mutable holder for a lunar date: year, month, day and the isleap flag.
 */
package com.belvono.starcity.util.lunar;

// 声明了农历日期的类

public class Lunar {
    public int lunarMonth;
    public int lunarDay;
    public int lunarYear;
    public boolean isleap;
}

/*
 * Finds the lunar year, month and day by counting whole days from the table's first day,
 * subtracting lunar year lengths, then month lengths. yearDays, leapMonth, leapDays and monthDays
 * all read the same LUNAR_INFO entry for a year. The format methods are independent and only turn
 * numeric parts into Chinese text, holding no state.
 */
package com.belvono.starcity.util.state;

import com.belvono.starcity.util.lunar.Lunar;
import com.belvono.starcity.util.lunar.Solar;

/**
 * Converts a solar (Gregorian) date to the Chinese lunar date and names its parts in Chinese.
 * Covers 1900-01-31 (lunar 1900, first month, first day) up to the end of 2100.
 */
public class LunarDateFormatter {

    /**
     * One entry per lunar year from 1900. Bits 15..4: big (30 day) months 1..12, bits 3..0: the
     * leap month (0 for none), bit 16: the leap month is big.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * Ten stems and twelve branches; formatYear pairs one of each, so a name repeats every 60
     * years.
     */
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarDateFormatter() {
    }

    /**
     * The solar date holds a 1-based month. Dates outside 1900-01-31 .. 2100-12-31 are not
     * supported.
     */
    public static Lunar toLunar(Solar solar) {
        // Days since 1900-01-31, counted in UTC so that no zone offset can shift the day.
        long days = (java.util.Date.UTC(solar.solarYear - 1900, solar.solarMonth - 1, solar.solarDay, 0, 0, 0)
                - java.util.Date.UTC(0, 0, 31, 0, 0, 0)) / 86400000L;
        int offset = (int) days;

        int year = 1900;
        int yearDays = yearDays(year);
        // Whole years are removed while the rest still covers one; the year < 2100 bound keeps the
        // index inside the table.
        while (year < 2100 && offset >= yearDays) {
            offset -= yearDays;
            year++;
            yearDays = yearDays(year);
        }

        int leap = leapMonth(year);
        boolean isLeap = false;
        // Each pass removes one month from offset, and isLeap means the pass measures the leap
        // copy of month. With leap 4 the passes go 1, 2, 3, 4, leap 4, 5.
        int month = 1;
        while (month <= 12) {
            int monthLength = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < monthLength) {
                break;
            }
            offset -= monthLength;
            if (leap == month && !isLeap) {
                // The leap month follows the month of the same number.
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }

        Lunar lunar = new Lunar();
        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        // offset now counts days into the month from 0, so 0 is day 1.
        lunar.lunarDay = offset + 1;
        lunar.isleap = isLeap;
        return lunar;
    }

    /**
     * The year by the sexagenary cycle, e.g. 1990 is "庚午年".
     */
    public static String formatYear(int lunarYear) {
        // For 2000: 1996 % 10 = 6 picks 庚 and 1996 % 12 = 4 picks 辰, giving "庚辰年".
        int index = lunarYear - 4;
        return "" + GAN.charAt(index % 10) + ZHI.charAt(index % 12) + "年";
    }

    /**
     * 1 is "正月", 11 "冬月" and 12 "腊月".
     */
    public static String formatMonth(int lunarMonth) {
        // The leap flag is not used here, so a leap month is named like its regular month.
        return MONTHS[(lunarMonth - 1) % 12] + "月";
    }

    /**
     * 1 is "初一", 15 "十五", 20 "二十", 21 "廿一" and 30 "三十".
     */
    public static String formatDay(int lunarDay) {
        if (lunarDay <= 10) {
            return "初" + DIGITS[lunarDay - 1];
        } else if (lunarDay < 20) {
            // Days 11..19 map to DIGITS[0..8], e.g. 15 - 11 = 4 gives 五; day 10 stays in the first
            // branch as 初十.
            return "十" + DIGITS[lunarDay - 11];
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay < 30) {
            return "廿" + DIGITS[lunarDay - 21];
        }
        return "三十";
    }

    private static int yearDays(int year) {
        // 348 is twelve 29-day months; each set bit from 0x8000 down to 0x10, months 1..12, adds a
        // thirtieth day. A year with seven big months and no leap month has 355 days.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        // Bit 16 only sizes the leap month; with no leap month the year gets no extra days.
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // 0x10000 >> 1 is 0x8000 for month 1, down to 0x10 for month 12, the same bits yearDays
        // counts.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }
}

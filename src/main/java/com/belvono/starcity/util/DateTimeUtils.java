/*
 * Turns hours, weekday numbers, second counts and Joda DateTime values into Chinese display
 * strings, and compares date-time strings with each other or with the current moment. String
 * inputs are parsed by Joda's DateTime constructor in the Shanghai zone, which also supplies now
 * in most relative checks. formatClock and formatShortDuration share pad2 for two-digit fields,
 * and formatRelativeDate uses getWeekdayName for dates within a week.
 */
package com.belvono.starcity.util;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {
    /**
     * Fixing the zone makes parsed wall-clock fields, HH:mm output and day boundaries follow
     * Shanghai time whatever the device zone is.
     */
    public static final DateTimeZone SHANGHAI_ZONE = DateTimeZone.forID("Asia/Shanghai");

    public static String getGreeting(int hour) {
        String greeting = "你好";
        // Out-of-range hours keep the plain greeting. 24 is accepted and lands in the evening
        // branch; for example, 12 gives the noon greeting and 7 the early-morning one.
        if (hour < 0 || hour > 24) {
            return greeting;
        }

        if (hour < 8) { // 0-8, early morning
            greeting = "早上好";
        } else if (hour < 12) { // 8-12, morning
            greeting = "上午好";
        } else if (hour < 13) { // 12-13, noon
            greeting = "中午好";
        } else if (hour < 18) { // 13-18, afternoon
            greeting = "下午好";
        } else if (hour <= 24) { // 18-24, night
            greeting = "晚上好";
        }
        return greeting;
    }

    public static String getWeekdayName(int weekday) {
        String res = "";
        // Numbering runs from Monday = 1 to Sunday = 7, the same as Joda getDayOfWeek. Any other
        // value returns an empty string.
        if (weekday > 0 && weekday <= 7) {
            switch (weekday) {
                case 1:
                    res = "星期一";
                    break;
                case 2:
                    res = "星期二";
                    break;
                case 3:
                    res = "星期三";
                    break;
                case 4:
                    res = "星期四";
                    break;
                case 5:
                    res = "星期五";
                    break;
                case 6:
                    res = "星期六";
                    break;
                case 7:
                    res = "星期日";
                    break;
            }
        }

        return res;
    }

    // seconds to 00:00 or 00:00:00
    public static String formatClock(int seconds) {
        String res = "";

        // Under a minute shows 00:ss, under an hour mm:ss, and otherwise hh:mm:ss; for example,
        // 3725 gives 01:02:05. A negative count takes the first branch, where pad2 turns it into
        // 00.
        if (seconds < 60) {
            res = pad2(0) + ":" + pad2(seconds);
        } else if (seconds < 60 * 60) {
            res = pad2(seconds / 60) + ":" + pad2(seconds % 60);
        } else {
            res = pad2(seconds / 3600) + ":" + pad2((seconds / 60) % 60) + ":" + pad2(seconds % 60);
        }

        return res;
    }

    // 0 seconds -> 0 分
    // 1 - 59 seconds -> x 分
    // 60 - 3599 seconds -> x 小时 y 分
    // 3600- seconds -> x 天 y 小时 z 分
    public static String formatChineseDuration(int seconds) {
        String res = "";
        // Any count below 60, negatives included, is printed as-is with the 分 unit.
        if (seconds < 60) {
            res = "" + seconds + " 分";
        } else {
            // Here `minutes` is seconds % 60 and `hours` is seconds / 60 % 60. Example: 90 gives "1 小时
            // 30 分", and 120 gives "2 小时".
            int minutes = seconds % 60;
            int hours = seconds / 60 % 60;
            if (seconds < 3600) {
                if (minutes > 0 ) {
                    res = "" + hours + " 小时 " + minutes + " 分";
                } else {
                    res = "" + hours + " 小时";
                }
            } else {
                // Past an hour the leading number is seconds/3600. For example, 3725 gives minutes
                // 5, hours 62 % 60 = 2 and 3725/3600 = 1, so the result is 1 天 2 小时 5 分, while
                // 3600 gives just 1 天.
                if (hours > 0 && minutes > 0) {
                    res = "" + (seconds/3600) + " 天 " + hours + " 小时 " + minutes + " 分";
                } else if (hours > 0) {
                    res = "" + (seconds/3600) + " 天 " + hours + " 小时";
                } else if (minutes > 0) {
                    res = "" + (seconds/3600) + " 天 " + minutes + " 分";
                } else {
                    res = "" + (seconds/3600) + " 天";
                }
            }
        }
        return res;
    }

    // 0 seconds -> 0''
    // 20 seconds -> 20''
    // 80 seconds -> 1'20''
    public static String formatQuoteDuration(int seconds) {
        String res = "";
        if (seconds < 60) {
            res = "" + seconds + "''";
        } else {
            // Uses the same split as formatChineseDuration with primes as separators; for example,
            // 80 gives 1'20'', 120 gives 2', and 3725 gives 1'2'5''.
            int minutes = seconds % 60;
            int hours = seconds / 60 % 60;
            if (seconds < 3600) {
                if (minutes > 0 ) {
                    res = "" + hours + "'" + minutes + "''";
                } else {
                    res = "" + hours + "'";
                }
            } else {
                if (hours > 0 && minutes > 0) {
                    res = "" + (seconds/3600) + "'" + hours + "'" + minutes + "''";
                } else if (hours > 0) {
                    res = "" + (seconds/3600) + "'" + hours + "'";
                } else if (minutes > 0) {
                    res = "" + (seconds/3600) + "'" + minutes + "''";
                } else {
                    res = "" + (seconds/3600) + "'";
                }
            }
        }
        return res;
    }

    // 0 seconds -> 0''
    // 20 seconds -> 20''
    // 80 seconds -> 1'20''
    public static String formatShortDuration(int seconds) {
        String res;
        if (seconds < 60) {
            res = seconds + "''";
        } else {
            // Minutes are not capped and only the seconds are padded; for example, 125 gives
            // 2'05'' and 3725 gives 62'05''.
            res = (seconds / 60) + "'" + pad2(seconds % 60) + "''";
        }

        return res;
    }

    // pad seconds or minutes to 00
    private static String pad2(int seconds) {
        // Values of 100 or more keep only their last two digits; for example, 125 gives 25.
        if (seconds < 0) {
            return "00";
        } else if (seconds < 10) {
            return "0" + seconds;
        } else if (seconds < 100) {
            return "" + seconds;
        }

        String res = "" + seconds;
        res = res.substring(res.length()-2);
        return res;
    }

    public static boolean isOutOfRange(String start, String end) {
        // Joda's string constructor expects ISO format and throws IllegalArgumentException on
        // anything else. The same holds for every method here that takes a date-time String.
        DateTime startDate = new DateTime(start, SHANGHAI_ZONE);
        DateTime endDate = new DateTime(end, SHANGHAI_ZONE);
        // both start and end is inclusive
        return startDate.isAfterNow() || endDate.isBeforeNow();
    }

    public static boolean isAfter(String t1, String t2) {
        DateTime time1 = new DateTime(t1, SHANGHAI_ZONE);
        DateTime time2 = new DateTime(t2, SHANGHAI_ZONE);
        // The check is strictly later, so equal instants give false.
        return time1.isAfter(time2);
    }

    public static String formatDateFromNow(String time) {
        DateTime dateTime = new DateTime(time, SHANGHAI_ZONE);
        DateTime nowDateTime = new DateTime(SHANGHAI_ZONE);
        return formatRelativeDate(dateTime, nowDateTime);
    }

    public static boolean isOverAMonth(String time) {
        DateTime dateTime = new DateTime(time, SHANGHAI_ZONE);
        DateTime nowDateTime = new DateTime(SHANGHAI_ZONE);
        // monthsBetween counts whole months. For example, the 15th of one month to the 14th of the
        // next is 0, and to the 15th is 1; a future time gives a negative gap and therefore false.
        int gap = Months.monthsBetween(dateTime, nowDateTime).getMonths();
        return gap >= 1;
    }

    public static String formatRelativeDate(DateTime time, DateTime nowDateTime) {
        String res = "";

        // Counts whole days from time to now. More than 7 shows the date, 0 or negative (a future
        // time) shows HH:mm, and 1 to 7 shows the weekday name, so exactly 7 days back still shows
        // a weekday. The output uses the given time's own zone.
        int days = Days.daysBetween(time, nowDateTime).getDays();
        if (days > DateTimeConstants.DAYS_PER_WEEK) {
            res = time.toString("yyyy/MM/dd");
        } else if (days < 1) {
            res = time.toString("HH:mm");
        } else {
            res = getWeekdayName(time.getDayOfWeek());
        }

        return res;
    }

    public static String formatInterval(DateTime start, DateTime end) {
        // Each unit is the remainder after the larger one; for example, 26 hours 5 minutes gives
        // 1天2小时5分钟. Zero or negative parts are skipped, so an interval under a minute, or one
        // whose end is before its start, gives an empty string.
        int dayGap = Days.daysBetween(start, end).getDays();
        int hourGap = Hours.hoursBetween(start, end).getHours() % 24;
        int minuteGap = Minutes.minutesBetween(start, end).getMinutes() % 60;

        StringBuilder builder = new StringBuilder();
        if (dayGap > 0) builder.append(String.format(Locale.CHINA, "%d天", dayGap));
        if (hourGap > 0) builder.append(String.format(Locale.CHINA, "%d小时", hourGap));
        if (minuteGap > 0) builder.append(String.format(Locale.CHINA, "%d分钟", minuteGap));

        return builder.toString();
    }

    public static String timeAgo(DateTime time) {
        String res = "";

        DateTime curTime = DateTime.now(SHANGHAI_ZONE);
        int dayGap = Days.daysBetween(time, curTime).getDays();
        int hourGap = Hours.hoursBetween(time, curTime).getHours() % 24;
        int minuteGap = Minutes.minutesBetween(time, curTime).getMinutes() % 60;

        // Any gap of a day or more yields 1天前 whatever the day count. For example, 90 minutes
        // gives hourGap 1 and 1小时前, and a future time leaves every gap at or below zero, giving
        // 刚刚.
        if (dayGap >= 1) {
            res = "1天前";
        } else if (hourGap >= 1) {
            res = "" + hourGap + "小时前";
        } else if (minuteGap >= 1) {
            res = "" + minuteGap + "分钟前";
        } else {
            res = "刚刚";
        }
        return res;
    }

    /**
     * Uses the same thresholds as timeAgo, with 来过 appended to each label.
     */
    public static String timeAgoVisited(DateTime time) {
        String res = "";

        DateTime curTime = DateTime.now(SHANGHAI_ZONE);
        int dayGap = Days.daysBetween(time, curTime).getDays();
        int hourGap = Hours.hoursBetween(time, curTime).getHours() % 24;
        int minuteGap = Minutes.minutesBetween(time, curTime).getMinutes() % 60;

        if (dayGap >= 1) {
            res = "1天前来过";
        } else if (hourGap >= 1) {
            res = "" + hourGap + "小时前来过";
        } else if (minuteGap >= 1) {
            res = "" + minuteGap + "分钟前来过";
        } else {
            res = "刚刚来过";
        }
        return res;
    }

    public static boolean isToday(DateTime datetime) {
        DateTime curTime = DateTime.now(SHANGHAI_ZONE);

        // Compares the year and day-of-year of now in Shanghai with the given value's fields in
        // its own zone.
        return curTime.getYear() == datetime.getYear() && curTime.getDayOfYear() == datetime.getDayOfYear();
    }

    public static String formatTimeOrDate(String time) {
        DateTime date = new DateTime(time, SHANGHAI_ZONE);
        // Today's times show only HH:mm; any other day gets the full yyyy/MM/dd HH:mm.
        if (isToday(date)) {
            return date.toString("HH:mm");
        } else {
            return date.toString("yyyy/MM/dd HH:mm");
        }
    }

    // return true if the distance to now is less than 50 seconds
    public static boolean isRecent(String time) {
        DateTime date = new DateTime(time);
        // Adds 50,000 ms before checking against now, so a future time also counts as recent. The
        // string is parsed in the default zone rather than in Shanghai.
        return date.plus((long) 50 * 1000).isAfterNow();
    }
}

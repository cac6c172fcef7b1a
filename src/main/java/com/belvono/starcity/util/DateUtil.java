/*
 * Builds Chinese display text for times with Joda-Time: a greeting for an hour of the day, weekday
 * names, and short "how long ago" labels. Every "now" is taken in the Asia/Shanghai zone.
 * formatTwoDistance chooses between a date, a clock time and a weekday name by the whole number of
 * days elapsed. isMoreThanOneMonth and isSameDay compare a given time against that Shanghai "now".
 */
package com.belvono.starcity.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;

public class DateUtil {

    /**
     * 获取欢迎语
     */
    public static String getGreetingsTimeOfDay(int hour) {
        String greetingTime;

        // Hours outside 0 to 24 get the generic greeting; 24 is accepted and falls into the
        // evening branch.
        if ((hour < 0) || (hour > 24)) {
            greetingTime = "你好";
            return greetingTime;
        }

        // Buckets: 0 to 7, 8 to 11, 12, 13 to 17, then 18 to 24; for example, 12 picks the noon
        // greeting.
        if (hour < 8) {
            greetingTime = "早上好";
        } else if (hour < 12) {
            greetingTime = "上午好";
        } else if (hour < 13) {
            greetingTime = "中午好";
        } else if (hour < 18) {
            greetingTime = "下午好";
        } else if (hour <= 24) {
            greetingTime = "晚上好";
        } else {
            greetingTime = "你好";
        }
        return greetingTime;
    }

    /**
     * 获取星期
     */
    public static String getWeekTime(int dayOfWeek) {
        // Numbering follows Joda, 1 for Monday through 7 for Sunday, which matches getDayOfWeek in
        // formatTwoDistance.
        if (dayOfWeek <= 0 || dayOfWeek > 7) {
            return "";
        }

        switch (dayOfWeek) {
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            case 7:
                return "星期日";
            default:
                break;
        }

        return "";
    }

    public static String getFormatTimeDistanceFromNow(String time) {
        // The string is parsed by Joda's DateTime(Object) constructor, so it must be in an ISO
        // 8601 form.
        DateTime startTime = new DateTime(time);
        DateTime endTime = new DateTime(DateTimeZone.forID("Asia/Shanghai"));
        return formatTwoDistance(startTime, endTime);
    }

    public static boolean isMoreThanOneMonth(String time) {
        DateTime startTime = new DateTime(time);
        DateTime endTime = new DateTime(DateTimeZone.forID("Asia/Shanghai"));
        // Counts whole months only; for example, Jan 10 to Feb 9 gives 0 and Jan 10 to Feb 10
        // gives 1.
        int month = Months.monthsBetween(startTime, endTime).getMonths();

        return month >= 1;
    }

    public static String formatTwoDistance(DateTime startTime, DateTime endTime) {
        int day = Days.daysBetween(startTime, endTime).getDays();

        // More than 7 days shows the date; under 1 day, future times included, shows the clock
        // time; 1 to 7 days shows the weekday name, so exactly 7 days ago gives today's weekday.
        if (day > 7) {
            return startTime.toString("yyyy/MM/dd");
        }
        if (day < 1) {
            return startTime.toString("HH:mm");
        }
        return getWeekTime(startTime.getDayOfWeek());
    }

    public static String formatDistanceFromNow(DateTime startTime) {
        DateTime endTime = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));

        int day = Days.daysBetween(startTime, endTime).getDays();
        // The modulo keeps only the hours within a day; for example, 90 minutes gives hour 1 and
        // min 30, so the label is the one-hour text.
        int hour = Hours.hoursBetween(startTime, endTime).getHours() % 24;
        int min = Minutes.minutesBetween(startTime, endTime).getMinutes() % 60;

        // Anything at least one day old gets the same "1 day ago" label, however old it is.
        if (day >= 1) {
            return "1天前";
        }
        if (hour >= 1) {
            return hour + "小时前";
        }
        if (min >= 1) {
            return min + "分钟前";
        }
        return "刚刚";
    }

    public static boolean isSameDay(DateTime time) {
        boolean same = false;
        DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
        // now's fields are in Shanghai time, while time's fields are read in its own zone.
        if (now.getYear() == time.getYear()) {
            if (now.getDayOfYear() == time.getDayOfYear()) {
                same = true;
            }
        }

        return same;
    }
}

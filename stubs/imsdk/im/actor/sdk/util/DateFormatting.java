// Part of the stand-in for the IM SDK: dates and times as the chat shows them.
package im.actor.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatting {
    public static boolean areSameDays(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** The day header: 今天, 昨天, a date of this year, or a full date. */
    public static String getIMFormatDate(long date) {
        long now = System.currentTimeMillis();
        if (areSameDays(date, now)) return "今天";
        if (areSameDays(date, now - 24L * 60 * 60 * 1000)) return "昨天";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        boolean thisYear = c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(new Date(date));
    }

    public static String formatTime(long date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(date));
    }
}

// Stand-in for the oxandon calendar (not served): month arithmetic on dates.
package com.oxandon.calendar.utils;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /** The given day at 00:00:00.000. */
    public static Date getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The first day of the date's month, at midnight. */
    public static Date getFirstDayFromMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayStart(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** The last day of the date's month, at midnight. */
    public static Date getLastDayFromMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayStart(date));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /** Whole months from the month of from to the month of to (negative when to is earlier). */
    public static int monthsBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
    }
}

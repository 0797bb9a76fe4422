/*
 * Formats dates for the library. It holds two shared formatters (day and second patterns),
 * per-thread formatters with the same two patterns, and a minute-precision formatter built on each
 * call. A static block sets the base timestamp and the day label when the class loads.
 */
package com.galverex.commonlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static long baseTimestamp = 0L;
    private static String calendarDayLabel;
    /**
     * Each thread gets its own formatter, built by initialValue on that thread's first get and
     * reused after that.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatLocal = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        protected SimpleDateFormat initialValue() {
            return this.createFormatter();
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatLocal = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        protected SimpleDateFormat initialValue() {
            return this.createFormatter();
        }
    };

    static {
        baseTimestamp = 1533081600000L;
        calendarDayLabel = "CalendarDay{2018-7-6}";
    }

    /**
     * Time must not be null, since it is unboxed. Seconds are dropped, and the device's default
     * time zone and locale apply.
     */
    public static String formatMinute(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date(time.longValue()));
    }
}

/*
 * Turns epoch milliseconds into a yyyy-MM-dd day string, which AdConfig uses as the prefix of its
 * daily click key. Besides formatDate, it holds thread-local formatters for date-time, day and
 * month patterns, and each is built the first time a thread asks for it.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateFormats {
    static SimpleDateFormat formatter;
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * 日期格式化
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        }
    };
    /**
     * Each ThreadLocal here gives every thread its own SimpleDateFormat, created on the first
     * get(), because a single SimpleDateFormat shared between threads can corrupt its internal
     * state.
     */
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Formats in the device's default time zone and locale, so the day string changes at local
     * midnight, and with it the AdConfig click key. A millisecond value just after local midnight
     * already yields the new day's string.
     */
    public static String formatDate( long mill ){
        Date date = new Date(mill);
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    private static final ThreadLocal<SimpleDateFormat> monthFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dayFormatBackup = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
}

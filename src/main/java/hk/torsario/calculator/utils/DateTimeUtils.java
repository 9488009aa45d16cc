package hk.torsario.calculator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Timestamps here are milliseconds; the history table keeps the first 10 digits
 * (seconds).
 */
public class DateTimeUtils {

    /**
     * Current time in milliseconds (13 digits).
     */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static Date timestamp2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    /**
     * Formats the date in the device's time zone with a SimpleDateFormat pattern, e.g.
     * "yyyy-MM-dd HH:mm".
     */
    public static String date2Str(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }
}

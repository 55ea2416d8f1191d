package com.solnevik.tomato.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown to the user, as yyyy-MM-dd HH:mm in the device's time zone.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** A time given in milliseconds, as text. */
    public static String TimeYMDHM(String millis) {
        // A text that is not a number throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** A time given in seconds, as the server sends create_time. */
    public static String getCurrentTimeLong(long seconds) {
        // Seconds times 1000: 90 seconds becomes 90000 ms.
        return TimeYMDHM(String.valueOf(seconds * 1000L));
    }
}

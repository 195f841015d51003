package com.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Server times (Unix seconds as text) in a pattern such as "MM-dd HH:mm". */
public class TimeFormatUtil {
    public static String timestampFormat(String seconds, String pattern) {
        // Seconds to milliseconds: "1.5" becomes 1500.
        long millis = (long) (NumberParse.parseDouble(seconds) * 1000);
        // The locale sets names only; the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

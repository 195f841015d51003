/*
 * Formats server times given in Unix seconds through Utils.convertDate, which turns them into
 * milliseconds and formats them in the China locale and the device's default time zone.
 */
package com.dorronor.waimaibiz.utils;

/** Server times (Unix seconds) as the live list shows them. */
public class TimeUtils {
    /**
     * Two times count as the same day when their yyyyMMdd strings match, so 23:59 and 00:01 are
     * different days.
     */
    public static boolean isInSameDay(long first, long second) {
        return Utils.convertDate(String.valueOf(first), "yyyyMMdd").equals(Utils.convertDate(String.valueOf(second), "yyyyMMdd"));
    }

    public static String formatForDayAndTime(long seconds) {
        return Utils.convertDate(String.valueOf(seconds), "yyyy-MM-dd HH:mm");
    }

    public static String formatForTime(long seconds) {
        return Utils.convertDate(String.valueOf(seconds), "HH:mm");
    }
}

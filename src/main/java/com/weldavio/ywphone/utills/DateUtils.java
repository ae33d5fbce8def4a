/*
 * Formats times for display: epoch milliseconds to local date text, durations in ms or seconds to
 * clock text, and server date-time strings to the shorter yyyy-MM-dd HH:mm form.
 */
package com.weldavio.ywphone.utills;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String SHOW_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Epoch milliseconds.
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * Epoch milliseconds as local "yyyy-MM-dd HH:mm".
     */
    public static String longToString(long millis) {
        // A new SimpleDateFormat on each call, since that class is not thread-safe to share.
        return new SimpleDateFormat(SHOW_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A duration in ms as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTime(long millis) {
        // Negative input is clamped to 0. Example: 3725000 ms is 3725 s, one hour, giving
        // "01:02:05"; 65000 ms gives "01:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * SeekBar progress in ms, in the same form as formatTime.
     */
    public static String convertTime(int millis) {
        return formatTime(millis);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatTimeSeconds(int seconds) {
        int s = Math.max(0, seconds);
        // Always three fields even under an hour, e.g. 65 gives "00:01:05".
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * A server date-time ("yyyy-MM-dd HH:mm:ss" or ISO "yyyy-MM-ddTHH:mm:ss...") as
     * "yyyy-MM-dd HH:mm". Empty input gives ""; anything unreadable is returned as it came.
     */
    public static String string2ToDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Turning T into a space and cutting to 19 characters drops fractions and zone, so ISO
        // text fits the parse pattern; the time is then read in the device's default zone.
        String value = time.trim().replace('T', ' ');
        if (value.length() > 19) {
            value = value.substring(0, 19);
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value);
            return new SimpleDateFormat(SHOW_PATTERN, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // The untrimmed input is returned, so an unexpected format still shows something.
            return time;
        }
    }
}

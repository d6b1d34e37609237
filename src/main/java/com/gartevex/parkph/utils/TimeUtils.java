package com.gartevex.parkph.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class TimeUtils {

    public static int convertSecondsToMinutes(int seconds) {
        // Integer division drops the remainder: 119 seconds gives 1.
        return seconds / 60; // one minute
    }

    public static DateTime convertToDate(String dateString) {
        return DateTime.parse(dateString);
    }

    /**
     * Parses the string as UTC (a string without an offset is taken as UTC time), then wraps the
     * instant in a DateTime of the default zone.
     */
    public static DateTime convertUTCToLocal(String utcDateString) {
        DateTime utcDate = new DateTime(utcDateString, DateTimeZone.UTC);
        // The UTC zone's offset is zero, so this returns the same millis unchanged.
        long localTime = DateTimeZone.UTC.convertUTCToLocal(utcDate.getMillis());
        return new DateTime(localTime);
    }

    public static LocalDateTime convertUTCToLocal(DateTime utcDate) {
        long localTime = DateTimeZone.UTC.convertUTCToLocal(utcDate.getMillis());
        return new LocalDateTime(localTime);
    }

    public static DateTime getDeviceDateTime() {
        // Uses the device's default time zone, not UTC.
        return DateTime.now();
    }
}

/*
 * Turns a server UTC timestamp into a readable local string by converting it to local time, then
 * parsing and printing it again in the output pattern.
 */
package com.gartevex.parkph.helper;

import com.gartevex.parkph.utils.TimeUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeHelper
{
    private static final String INPUT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String OUTPUT_DATE_FORMAT = "MMM. dd, yyyy, hh:mm aaa";

    public static String changeServerTimeToLocalReadableTime(String dateTime) {
        DateTime localDateTime = TimeUtils.convertUTCToLocal(dateTime);
        return formatDateTime(localDateTime.toString());
    }

    public static String formatDateTime(String dateTime) {
        DateTimeFormatter inputFormatter = DateTimeFormat.forPattern(INPUT_DATE_FORMAT);
        // Parsing uses INPUT_DATE_FORMAT, so the input must carry milliseconds and a zone offset;
        // Joda throws IllegalArgumentException for a string that does not match.
        DateTime dateTimeObj = inputFormatter.parseDateTime(dateTime);
        DateTimeFormatter outputFormatter = DateTimeFormat.forPattern(OUTPUT_DATE_FORMAT);
        return outputFormatter.print(dateTimeObj);
    }
}

/*
 * Formats a double with a DecimalFormat pattern, building a fresh formatter each call.
 */
package com.gartevex.parkph.utils;

import java.text.DecimalFormat;

public class StringUtils {

    public static String formatDecimal(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }
}

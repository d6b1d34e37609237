/*
 * Validates and normalizes mobile numbers: isMobileNumber accepts four shapes, chosen by length,
 * and formatMobileNumber rewrites each of them into a 12-digit form that starts with 639.
 */
package com.gartevex.parkph.helper;

import android.text.TextUtils;

public class InputHelper {

    public static final String PH_PHONE_NUMBER_PREFIX = "639";

    /**
     * Does no validation: for 9171234567, 09171234567 and +639171234567 it drops the first 1, 2 or
     * 4 characters and prefixes 639, giving 639171234567 in each case. Any 12-character input is
     * kept as is, and null, empty or other lengths give an empty string.
     */
    public static String formatMobileNumber(String mobileNumber) {
        StringBuilder formattedNumber = new StringBuilder();
        if(!TextUtils.isEmpty(mobileNumber)) {
            if(mobileNumber.length() == 10) {
                formattedNumber.append(PH_PHONE_NUMBER_PREFIX).append(mobileNumber.substring(1));
            } else if(mobileNumber.length() == 11) {
                formattedNumber.append(PH_PHONE_NUMBER_PREFIX).append(mobileNumber.substring(2));
            } else if(mobileNumber.length() == 12) {
                formattedNumber.append(mobileNumber);
            } else if(mobileNumber.length() == 13) {
                formattedNumber.append(PH_PHONE_NUMBER_PREFIX).append(mobileNumber.substring(4));
            }
        }
        return formattedNumber.toString();
    }

    public static boolean isMobileNumber(String mobileNumber) {
        if(TextUtils.isEmpty(mobileNumber)
                || mobileNumber.length() < 10
                || mobileNumber.length() > 13) {
            return false;
        }
        String digits = mobileNumber;
        // A 13-character number must start with + and be all digits after it; the prefix checks
        // below apply only to lengths 10 to 12.
        if(mobileNumber.length() == 13) {
            if(!mobileNumber.substring(0, 1).equals("+")) {
                return false;
            }
            digits = mobileNumber.substring(1);
        }
        if(!TextUtils.isDigitsOnly(digits)) {
            return false;
        }
        if(mobileNumber.length() == 12 && !mobileNumber.startsWith("63")) {
            return false;
        }
        if(mobileNumber.length() == 11 && !mobileNumber.startsWith("09")) {
            return false;
        }
        if(mobileNumber.length() == 10 && !mobileNumber.startsWith("9")) {
            return false;
        }
        return true;
    }

}

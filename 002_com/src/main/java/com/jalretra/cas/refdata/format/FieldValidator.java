/*
 * Converts dates between Date objects and month/day/year or year-month-day strings. Each
 * String-to-String conversion goes through the three-argument getDate.
 */
package com.jalretra.cas.refdata.format;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldValidator {
    
    public static String getDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpfmt = new SimpleDateFormat(format);
        return simpfmt.format(date);
    }
    
    public static String getDate(Date date) {
        return getDate(date, FieldType.DISPLAY_DATE_FORMAT);
    }
    
    /**
     * Turns year-month-day text into month/day/year; for example, "2006-11-09" becomes
     * "11/09/2006".
     */
    public static String getDisplayDate(String date) {
        return getDate(date, "yyyy-MM-dd", "MM/dd/yyyy");
    }
    
    public static String getMySQLparamDate(Date date) {
        // going through MM/dd/yyyy drops the time component of the date
        return getDate(getDate(date, "MM/dd/yyyy"), "yyyy-MM-dd");
    }
    
    public static String getDate(String date) {
        return getDate(date, "MM/dd/yyyy", "yyyy-MM-dd");
    }
    
    public static String getDate(String date, String opFmt) {
        return getDate(date, "MM/dd/yyyy", opFmt);
    }
    
    /**
     * The parse uses a ParsePosition, so bad input leaves the date null instead of throwing.
     * Formatting that null date, or parsing a null dateStr, raises an exception that is caught
     * here, so the caller gets null.
     */
    public static String getDate(String dateStr, String ipFmt, String opFmt) {
        try {
            SimpleDateFormat ipFmter = new SimpleDateFormat(ipFmt);
            ParsePosition pos = new ParsePosition(0);
            java.util.Date date = ipFmter.parse(dateStr, pos);
            SimpleDateFormat opFmter = new SimpleDateFormat(opFmt);
            return opFmter.format(date);
        } catch(Exception e) {
            return null;
        }
    }
}

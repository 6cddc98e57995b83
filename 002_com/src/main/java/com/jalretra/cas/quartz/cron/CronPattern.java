package com.jalretra.cas.quartz.cron;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time stamps of the schedule pages ("MM/dd/yyyy hh:mm AM/PM") and the values of the
 * recurrence popup's choices.
 */
public class CronPattern {

	/** The end time of a schedule that never ends. */
	public static final String FOREVER_TIME_STAMP = "*";

	/** Monthly/fiscal choice 1: on a day of the month; 2: on a weekday of a week of the month. */
	public static final int EVERY_DAY_OF_MONTH = 1;
	public static final int EVERY_DAY_OF_WEEK_OF_MONTH = 2;

	/** Yearly choice 1: on a day of a month; 2: on a weekday of a week of a month. */
	public static final int EVERY_DAY_OF_YEAR = 1;
	public static final int EVERY_WEEK_OF_YEAR = 2;

	private static final String PATTERN = "MM/dd/yyyy hh:mm a";

	private static final String PATTERN_24 = "MM/dd/yyyy H:mm";

	public static String getTimeDelimter() {
		return ":";
	}

	public static String getDateAndTimeStampDelimter() {
		return " ";
	}

	public static Date parse(String timeStamp) throws ParseException {
		return formatter(PATTERN).parse(timeStamp.trim());
	}

	public static String format(Date date) {
		return formatter(PATTERN).format(date);
	}

	/**
	 * "MM/dd/yyyy H:mm" (24 hours) to "MM/dd/yyyy hh:mm AM/PM".
	 */
	public static String parseToAMPMTimeStamp(String timeStamp) throws ParseException {
		return format(formatter(PATTERN_24).parse(timeStamp.trim()));
	}

	private static SimpleDateFormat formatter(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.US);
		format.setLenient(false);
		return format;
	}
}

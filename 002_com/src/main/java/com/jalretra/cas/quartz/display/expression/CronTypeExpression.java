/*
 * A popup start time is parsed into hour and minute by getFormatHourAndMinuteTime. time() turns
 * that into the seconds, minutes and hours fields, and each builder appends the day, month and
 * weekday fields for its recurrence. weekDay writes week-of-month choices in Quartz's N#W or NL
 * day-of-week form. getExpressionMeaning splits an expression on whitespace and reads these same
 * shapes back, falling back to the raw text when parsing throws.
 */
package com.jalretra.cas.quartz.display.expression;

import com.jalretra.cas.quartz.cron.CronPattern;

/**
 * Builds the Quartz cron expressions of the recurrence popup's choices (seconds, minutes, hours,
 * day of month, month, day of week; days of the week 1 = Sunday to 7 = Saturday) and reads them
 * back as text.
 */
public class CronTypeExpression {

	private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

	private static final String[] WEEKS = {"first", "second", "third", "fourth", "last"};

	private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"};

	/**
	 * "H:MM" (24 hours) or "h:MM AM/PM" to {hour of the day, minute}.
	 */
	public static int[] getFormatHourAndMinuteTime(String time, String delimiter) {
		// Upper-casing lets lower-case am/pm match; the suffix is cut off before splitting, so
		// "9:05 pm" parses as hour 9, minute 5.
		String t = time.trim().toUpperCase();
		boolean pm = t.endsWith("PM");
		boolean am = t.endsWith("AM");
		if (am || pm) {
			t = t.substring(0, t.length() - 2).trim();
		}
		// Without the delimiter, index is -1 and substring throws, so the caller gets a runtime
		// exception rather than a result.
		int index = t.indexOf(delimiter);
		int hour = Integer.parseInt(t.substring(0, index).trim());
		int minute = Integer.parseInt(t.substring(index + delimiter.length()).trim());
		// With AM/PM the hour must be 1 to 12; 0 or 13 is rejected rather than mapped.
		if ((am || pm) && (hour < 1 || hour > 12)) {
			throw new NumberFormatException("Incorrect time: " + time);
		}
		if (am || pm) {
			// hour % 12 turns 12 AM into 0 and 12 PM into 12; 9 PM gives 9 + 12 = 21.
			hour = hour % 12 + (pm ? 12 : 0);
		}
		if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
			throw new NumberFormatException("Incorrect time: " + time);
		}
		return new int[] {hour, minute};
	}

	public static String formatInto2Digits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * dailyType 1: every day, 2: every week day (Monday to Friday), at hours:minutes.
	 */
	public static String getDailyExpression(int dailyType, String hours, String minutes) {
		// Integer.parseInt drops leading zeros: hours "09" and minutes "05" with dailyType 1 give
		// "0 5 9 * * ?". Any other type than 2 means every day.
		return "0 " + Integer.parseInt(minutes) + " " + Integer.parseInt(hours) + (dailyType == 2 ? " ? * MON-FRI" : " * * ?");
	}

	public static String getWeeklyExpression(String startTime, int[] daysOfWeek) {
		StringBuffer days = new StringBuffer();
		for (int i = 0; i < daysOfWeek.length; i++) {
			// Days are comma-joined, so {2, 4} with a 9:00 start gives "0 0 9 ? * 2,4".
			days.append(i > 0 ? "," : "").append(daysOfWeek[i]);
		}
		return time(startTime) + " ? * " + days;
	}

	public static String getMonthlyExpression(String startTime, String dayOfMonth) {
		return time(startTime) + " " + dayOfMonth.trim() + " * ?";
	}

	/**
	 * weekOfMonth 1 to 4, or 5 for the last; dayOfWeek 1 (Sunday) to 7.
	 */
	public static String getMonthlyExpression(String startTime, String weekOfMonth, String dayOfWeek) {
		// Day of month is ? because Quartz needs one of the two day fields left unspecified when
		// the other is set.
		return time(startTime) + " ? * " + weekDay(weekOfMonth, dayOfWeek);
	}

	public static String getYearlyExpression(String startTime, String monthOfYear, String dayOfMonth) {
		return time(startTime) + " " + dayOfMonth.trim() + " " + monthOfYear.trim() + " ?";
	}

	public static String getYearlyExpression(String startTime, String weekOfMonth, String dayOfWeek, String monthOfYear) {
		return time(startTime) + " ? " + monthOfYear.trim() + " " + weekDay(weekOfMonth, dayOfWeek);
	}

	/**
	 * The expressions built here as text, e.g. "At 9:05, the first Monday of every month"; any
	 * other expression as it is.
	 */
	public static String getExpressionMeaning(String cronExpression) {
		try {
			String[] f = cronExpression.trim().split("\\s+");
			// Field 2 is the hour and field 1 the minute, padded to two digits, so "0 5 9 ..."
			// starts as "At 9:05, ".
			String at = "At " + Integer.parseInt(f[2]) + ":" + formatInto2Digits(Integer.parseInt(f[1])) + ", ";
			String months = "*".equals(f[4]) ? "every month" : names(f[4], MONTHS);
			String dow = f[5];
			if ("?".equals(dow)) {
				if ("*".equals(f[3])) {
					return at + "every day";
				}
				// With ? as the day of week, the day-of-month field decides: * for every day, L
				// for the last day, otherwise the listed day.
				return at + ("L".equals(f[3]) ? "the last day" : "day " + f[3]) + " of " + months;
			}
			if ("MON-FRI".equals(dow)) {
				return at + "every week day";
			}
			// N#W is the W-th weekday N and NL the last, index 5 into WEEKS; "2#1" reads "the
			// first Monday". Only the first character is taken as the weekday.
			if (dow.indexOf('#') != -1 || dow.endsWith("L")) {
				int week = dow.endsWith("L") ? 5 : Integer.parseInt(dow.substring(dow.indexOf('#') + 1));
				return at + "the " + WEEKS[week - 1] + " " + names(dow.substring(0, 1), DAYS) + " of " + months;
			}
			// A plain list of day numbers, e.g. "2,4", reads "every Monday, Wednesday".
			return at + "every " + names(dow, DAYS);
		} catch (RuntimeException e) {
			return cronExpression;
		}
	}

	private static String names(String list, String[] names) {
		StringBuffer buffer = new StringBuffer();
		String[] values = list.split(",");
		for (int i = 0; i < values.length; i++) {
			// Values are 1-based, so 1 maps to names[0]; 0 or a value past the array throws, and
			// getExpressionMeaning returns the raw text.
			buffer.append(i > 0 ? ", " : "").append(names[Integer.parseInt(values[i].trim()) - 1]);
		}
		return buffer.toString();
	}

	private static String weekDay(String weekOfMonth, String dayOfWeek) {
		int week = Integer.parseInt(weekOfMonth.trim());
		// Week 5 becomes L, the last such weekday; weeks 1 to 4 become #week, so week 3 with day 6
		// gives "6#3", the third Friday.
		return dayOfWeek.trim() + (week == 5 ? "L" : "#" + week);
	}

	private static String time(String startTime) {
		int[] time = getFormatHourAndMinuteTime(startTime, CronPattern.getTimeDelimter());
		// The order follows the cron fields: seconds always 0, then the minute, then the hour.
		return "0 " + time[1] + " " + time[0];
	}
}

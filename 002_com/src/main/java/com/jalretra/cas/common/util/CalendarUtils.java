/*
 * Every public date except add starts from today(), the current day with hour, minute, second and
 * millisecond cleared. It then moves to the first day of a month or year, and for a last day it
 * steps one unit forward and one day back. Calendar.getInstance makes all results use the default
 * time zone and locale.
 */
package com.jalretra.cas.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar days (at midnight) relative to today, for the report date variables.
 */
public class CalendarUtils {

	public static Date add(Date date, int field, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field, amount);
		return cal.getTime();
	}

	public static Date getToday() {
		return today().getTime();
	}

	public static Date getYesterday() {
		return add(getToday(), Calendar.DAY_OF_MONTH, -1);
	}

	public static Date getFirstdayOfThisMonth() {
		return firstDayOfMonth(0);
	}

	public static Date getFirstdayOfLastMonth() {
		return firstDayOfMonth(-1);
	}

	public static Date getLastdayOfThisMonth() {
		// The first of next month minus one day gives the month's last day without tracking month
		// lengths or leap years; for a 30-day month the result is day 30.
		return add(firstDayOfMonth(1), Calendar.DAY_OF_MONTH, -1);
	}

	public static Date getLastdayOfLastMonth() {
		return add(firstDayOfMonth(0), Calendar.DAY_OF_MONTH, -1);
	}

	public static Date getFirstdayOfThisYear() {
		return firstDayOfYear(0);
	}

	public static Date getLastdayOfThisYear() {
		return add(firstDayOfYear(1), Calendar.DAY_OF_MONTH, -1);
	}

	public static Date getFirstdayOfLastYear() {
		return firstDayOfYear(-1);
	}

	public static Date getLastdayOfLastYear() {
		return add(firstDayOfYear(0), Calendar.DAY_OF_MONTH, -1);
	}

	private static Calendar today() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	private static Date firstDayOfMonth(int monthOffset) {
		Calendar cal = today();
		// Day 1 is set before the offset is added, so the result is always the first of the target
		// month; add changes the year too when the offset crosses December or January.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, monthOffset);
		return cal.getTime();
	}

	private static Date firstDayOfYear(int yearOffset) {
		Calendar cal = today();
		// Day of year 1 is January 1 of the current year, and adding whole years keeps it January
		// 1.
		cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.add(Calendar.YEAR, yearOffset);
		return cal.getTime();
	}
}

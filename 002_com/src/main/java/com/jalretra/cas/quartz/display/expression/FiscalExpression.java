package com.jalretra.cas.quartz.display.expression;

import com.jalretra.cas.quartz.trigger.FiscalTrigger;

/**
 * The day-of-month field of a fiscal trigger's expression: "L" for the last day of each fiscal
 * month, else the days (1 = the period's first day) it fires on.
 */
public class FiscalExpression {

	private String dayOfMonth;

	public FiscalExpression(FiscalTrigger trigger) {
		dayOfMonth = trigger.getExpression().trim().split("\\s+")[3];
	}

	public boolean containsLastDay() {
		return dayOfMonth.indexOf('L') != -1;
	}

	/**
	 * The days listed, or null for "*" or "?".
	 */
	public int[] getDayOfMonthArray() {
		if ("*".equals(dayOfMonth) || "?".equals(dayOfMonth)) {
			return null;
		}
		String[] days = dayOfMonth.split(",");
		int[] values = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			values[i] = Integer.parseInt(days[i].trim());
		}
		return values;
	}

	public static String getFiscalMonthlyExpression(String startTime, String dayOfMonth) {
		return CronTypeExpression.getMonthlyExpression(startTime, dayOfMonth);
	}
}

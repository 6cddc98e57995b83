/*
 * Builds FiscalTrigger the way the schedule console does and checks its fire times against the
 * fiscal calendar in H2. It covers monthly firings on given days or on the last day, and the
 * previous, next and final fire times after one firing.
 */
package com.jalretra.cas.quartz.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.quartz.display.expression.FiscalExpression;

/**
 * Fire times from the fiscal calendar of db/report.sql (its periods are the calendar months),
 * set up as the schedule console does.
 */
public class FiscalTriggerTest {

	@BeforeClass
	public static void database() throws Exception {
		H2Jndi.bind();
	}

	private static FiscalTrigger trigger(String day) throws Exception {
		// Fires monthly at 9:30 on the given days. An L day sets the last-day flag, other days
		// become the trigger's interval, and a start one minute ahead keeps the first fire time in
		// the future.
		FiscalTrigger trigger = new FiscalTrigger("T1", "HIGH", "J1", "Shipments",
				FiscalExpression.getFiscalMonthlyExpression("9:30", day));
		FiscalExpression expression = new FiscalExpression(trigger);
		if (expression.containsLastDay()) {
			trigger.setLastDayOfMonth(true);
		} else {
			trigger.setInterval(expression.getDayOfMonthArray());
		}
		trigger.setJobStartTime(new Date(System.currentTimeMillis() + 60000));
		return trigger;
	}

	private static Calendar calendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	@Test
	public void firesOnTheDaysOfEachFiscalPeriod() throws Exception {
		FiscalTrigger trigger = trigger("5,20");
		Date first = trigger.computeFirstFireTime(null);
		assertTrue(first.after(new Date()));
		int day = calendar(first).get(Calendar.DAY_OF_MONTH);
		assertTrue(String.valueOf(first), day == 5 || day == 20);
		trigger.triggered(null);
		assertEquals(first, trigger.getPreviousFireTime());
		Calendar next = calendar(trigger.getNextFireTime());
		// The two days alternate: a first firing on the 5th is followed by the 20th, and one on
		// the 20th by the 5th of the next period.
		assertEquals(day == 5 ? 20 : 5, next.get(Calendar.DAY_OF_MONTH));
		assertTrue(trigger.getNextFireTime().after(first));
		// the calendar's last period ends the schedule
		assertEquals(Calendar.DECEMBER, calendar(trigger.getFinalFireTime()).get(Calendar.MONTH));
	}

	@Test
	public void lastDayOfEachFiscalPeriod() throws Exception {
		Calendar fire = calendar(trigger("L").computeFirstFireTime(null));
		// The fire day is the month's real length, such as 30 in April.
		assertEquals(fire.getActualMaximum(Calendar.DAY_OF_MONTH), fire.get(Calendar.DAY_OF_MONTH));
	}
}

/*
 * Picks the text by trigger type: FiscalTrigger first, then CronTrigger, both described through
 * CronTypeExpression; any other trigger is shown as a single run at its start time.
 */
package com.jalretra.cas.quartz.display;

import com.jalretra.cas.quartz.cron.CronPattern;
import com.jalretra.cas.quartz.display.expression.CronTypeExpression;
import com.jalretra.cas.quartz.trigger.FiscalTrigger;

import org.quartz.CronTrigger;
import org.quartz.Trigger;

/**
 * A trigger's schedule as the schedule list shows it.
 */
public class TriggerScheduleExpressionProxy {

	public static String getExpression(Trigger trigger) {
		// FiscalTrigger extends Trigger rather than CronTrigger, so it needs its own branch to
		// reach its expression.
		if (trigger instanceof FiscalTrigger) {
			return "Fiscal calendar: " + CronTypeExpression.getExpressionMeaning(((FiscalTrigger) trigger).getExpression());
		}
		if (trigger instanceof CronTrigger) {
			return CronTypeExpression.getExpressionMeaning(((CronTrigger) trigger).getCronExpression());
		}
		return "Once at " + CronPattern.format(trigger.getStartTime());
	}
}

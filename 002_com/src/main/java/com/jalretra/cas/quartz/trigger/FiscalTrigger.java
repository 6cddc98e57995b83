package com.jalretra.cas.quartz.trigger;

import com.jalretra.cas.common.util.CalendarUtils;
import com.jalretra.cas.report.util.ReportHelper;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Calendar;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Trigger;

/**
 * A trigger that fires on days of the fiscal months of CAS_QUARTZ_FISCAL_CALENDER_MT, at the time
 * of day of its job start time: the last day of each period, or the given days of it (1 = the
 * period's first day). The fire times come from ReportHelper.setNextFireDetails. Not a
 * CronTrigger, so a JDBC job store keeps it whole (serialized).
 */
public class FiscalTrigger extends Trigger {

	static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(FiscalTrigger.class);

	private String expression;

	private boolean lastDayOfMonth = false;

	private int[] interval = null;

	private int intervalIndex = 0;

	private Date startTime = new Date();

	private Date jobStartTime = null;

	private Date endTime = null;

	private Date nextFireTime = null;

	private Date previousFireTime = null;

	private Date finalFireTime = null;

	public FiscalTrigger(String name, String group, String jobName, String jobGroup, String expression) {
		super(name, group, jobName, jobGroup);
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	public boolean isLastDayOfMonth() {
		return lastDayOfMonth;
	}

	public void setLastDayOfMonth(boolean lastDayOfMonth) {
		this.lastDayOfMonth = lastDayOfMonth;
	}

	public boolean isFirstDayOfMonth() {
		return !lastDayOfMonth && getNextInterval() == 1;
	}

	/**
	 * The days of the fiscal month to fire on.
	 */
	public void setInterval(int[] interval) {
		this.interval = interval;
		intervalIndex = 0;
	}

	/**
	 * The day of the fiscal month of the next firing.
	 */
	public int getNextInterval() {
		return interval == null || interval.length == 0 ? 1 : interval[intervalIndex];
	}

	public Date getJobStartTime() {
		return jobStartTime;
	}

	public void setJobStartTime(Date jobStartTime) {
		this.jobStartTime = jobStartTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public Date getPreviousFireTime() {
		return previousFireTime;
	}

	public Date getFinalFireTime() {
		return finalFireTime;
	}

	public void setFinalFireTime(Date finalFireTime) {
		this.finalFireTime = finalFireTime;
	}

	public Date computeFirstFireTime(Calendar calendar) {
		computeNextFireTime();
		return nextFireTime;
	}

	public void triggered(Calendar calendar) {
		previousFireTime = nextFireTime;
		computeNextFireTime();
	}

	public void updateAfterMisfire(Calendar calendar) {
		computeNextFireTime();
	}

	public void updateWithNewCalendar(Calendar calendar, long misfireThreshold) {
		computeNextFireTime();
	}

	/**
	 * The next fire time after now, from the fiscal calendar (the given time is not used).
	 */
	public Date getFireTimeAfter(Date afterTime) {
		try {
			Date start = jobStartTime != null ? jobStartTime : startTime;
			ReportHelper helper = new ReportHelper();
			return lastDayOfMonth ? helper.getNextFireTimeForLastDay(start, afterTime) : helper.getNextFireTime(start, afterTime, getNextInterval());
		} catch (Exception exception) {
			logger.error("Exception at getFireTimeAfter", exception);
			return null;
		}
	}

	public boolean mayFireAgain() {
		return nextFireTime != null;
	}

	public int executionComplete(JobExecutionContext context, JobExecutionException result) {
		if (result != null && result.refireImmediately()) {
			return INSTRUCTION_RE_EXECUTE_JOB;
		}
		if (!mayFireAgain() || (finalFireTime != null && nextFireTime.after(finalFireTime))) {
			return INSTRUCTION_DELETE_TRIGGER;
		}
		return INSTRUCTION_NOOP;
	}

	protected boolean validateMisfireInstruction(int misfireInstruction) {
		return misfireInstruction == MISFIRE_INSTRUCTION_SMART_POLICY;
	}

	/**
	 * The earliest next fire time of the days to fire on (null when the calendar has none left),
	 * after the previous firing: the calendar lookup starts a day after it, at its time of day.
	 */
	private void computeNextFireTime() {
		Date earliest = null;
		int earliestIndex = 0;
		Date start = jobStartTime;
		Date next = nextFireTime;
		int index = intervalIndex;
		if (previousFireTime != null) {
			jobStartTime = CalendarUtils.add(previousFireTime, java.util.Calendar.DAY_OF_MONTH, 1);
		}
		try {
			ReportHelper helper = new ReportHelper();
			int days = lastDayOfMonth || interval == null ? 1 : interval.length;
			for (intervalIndex = 0; intervalIndex < days; intervalIndex++) {
				helper.setNextFireDetails(this);
				if (nextFireTime != null && (earliest == null || nextFireTime.before(earliest))) {
					earliest = nextFireTime;
					earliestIndex = intervalIndex;
				}
			}
		} catch (Exception exception) {
			logger.error("Exception at computeNextFireTime", exception);
			nextFireTime = next;
			intervalIndex = index;
			throw new IllegalStateException("Could not compute the next fire time", exception);
		} finally {
			jobStartTime = start;
		}
		intervalIndex = earliestIndex;
		nextFireTime = earliest;
	}
}

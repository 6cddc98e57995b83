package com.jalretra.cas.quartz.report.listener;

import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.trigger.FiscalTrigger;
import com.jalretra.cas.report.util.ReportHelper;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

@Deprecated
public class ReportJobListener implements JobListener{
	static final long serialVersionUID = 1L;
	
	public String name = null;
	
	private static Logger logger = Logger.getLogger(ReportJobListener.class);

	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	/**
	 * Nothing is done before execution or on a veto.
	 */
	public void jobToBeExecuted(JobExecutionContext inContext) {
	}
	public void jobExecutionVetoed(JobExecutionContext inContext) {
	}
	public void jobWasExecuted(JobExecutionContext inContext, 
	    JobExecutionException inException) {
		Trigger trigger = inContext.getTrigger();
		logger.debug("Report has been executed for trigger = "+trigger.getName());
		try{
			Date finalFireTime 	= trigger.getFinalFireTime();
			Date nextFireTime	= trigger.getNextFireTime();
			String triggerName	= trigger.getName();
			String triggerGroup	= trigger.getGroup();
			
			logger.debug("Final Fire Time.........."+finalFireTime);
			logger.debug("Next Fire Time.........."+nextFireTime);
			
			boolean lastFireTimeFlag = false;
			// True when the trigger fires no more (no next fire time, as cron and simple triggers
			// after their last firing) or its next fire time falls after the final one.
			if (nextFireTime == null || (finalFireTime != null && finalFireTime.compareTo(nextFireTime) < 0)) {
				lastFireTimeFlag = true;
			}
			logger.debug("Last Fire Time Flag:"+lastFireTimeFlag);
			// Check if this really is the last fire time.
			if(lastFireTimeFlag){
				// Fiscal triggers are unscheduled explicitly
				if (trigger instanceof FiscalTrigger) {
					inContext.getScheduler().unscheduleJob(triggerName, triggerGroup);
					logger.debug("Unscheduled Fiscal Trigger: "+triggerName);
				}
				// Delete Job Data
				ReportHelper reportHelper = new ReportHelper();
				// scheduled runs keep QUERY_ID in their job data row, execute-now runs in the job's map
				Map jobData = reportHelper.getJobDataMapFromDatabase(triggerName);
				if (!jobData.containsKey(ReportGenerateV1.QUERY_ID)) {
					jobData = inContext.getMergedJobDataMap();
				}
				// Job data is deleted by trigger name, so the trigger name is its key.
				reportHelper.deleteJobData(triggerName);
				logger.debug("Deleted Job Data: "+triggerName);
				// Delete Query
				// Get the Query Id
				Integer queryIdObject = (Integer)jobData.get(ReportGenerateV1.QUERY_ID);
				// A missing QUERY_ID becomes -1, and then no query is deleted.
				int queryId = (queryIdObject != null) ? queryIdObject.intValue() : -1;
				if (queryId != -1) {
					logger.debug("Delete query "+queryId);
					reportHelper.deleteQuery(queryId);
				}
			}
		}catch(SchedulerException sExp){
			// Every failure, including Errors, is logged and swallowed, so nothing propagates back
			// to the scheduler.
			logger.error("Exception in jobWasExecuted", sExp);
		}
		catch(Exception exp){
			logger.error("Exception in jobWasExecuted", exp);
		}
		catch(Throwable t){
			logger.error("Exception in jobWasExecuted", t);
		}
	}
}

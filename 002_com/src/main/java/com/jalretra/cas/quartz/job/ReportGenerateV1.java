/*
 * Runs a Quartz report job that first settles on a map of report settings and then exports and
 * emails the report. For execute-now triggers the map is a copy of the job data map. For batch
 * triggers it is loaded from the database by trigger name through
 * ReportHelper.getJobDataMapFromDatabase. The map then drives
 * ReportHelper.getExportedBinaryStream, an optional filter message and EmailService.sendEmail, and
 * the run is logged through logReport under the trigger name. Failures either send a job-not-found
 * mail, when no map was obtained, or a failure mail built in a fresh map holding only the message,
 * report name and failure recipients.
 */
package com.jalretra.cas.quartz.job;

import com.jalretra.cas.quartz.report.email.EmailService;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.ReportFormatHelper;
import com.jalretra.cas.report.util.ReportHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@Deprecated
public class ReportGenerateV1 implements Job {
	
	/**
	 * Keys shared with the map that execute reads; batch runs get their values from the database
	 * map, so these names must match the keys that map uses.
	 */
	public static final long serialVersionUID = 1;
	public static String JOB_ID = "JOB_ID";
	public static String JOB_NAME = "JOB_NAME";
	public static String JOB_GROUP = "JOB_GROUP";
	public static String TRIGGER_NAME = "TRIGGER_NAME";
	public static String TRIGGER_GROUP = "TRIGGER_GROUP";
	public static String LISTENER_NAME = "LISTENER_NAME";
	public static String REPORT_ID = "REPORT_ID";
	public static String REPORT_NAME = "REPORT_NAME";
	public static String SEARCH_ID = "SEARCH_ID";
	public static String QUERY_ID = "QUERY_ID";
	public static String EXPORT_TYPE = "EXPORT_TYPE";
	public static String SCHEDULED_AT = "SCHEDULED_AT";
	public static String START_TIME = "START_TIME";
	public static String END_TIME = "END_TIME";
	public static String PRIORITY = "PRIORITY";
	public static String EMAIL_TO = "EMAIL_TO";
	public static String EMAIL_FAILURE_TO = "EMAIL_FAILURE_TO";
	public static String EMAIL_FROM = "EMAIL_FROM";
	public static String EMAIL_MESSAGE = "EMAIL_MESSAGE";
	public static String USER_NAME = "USER_NAME";
	public static String USER_TYPE = "USER_TYPE";
	public static String USER_DEFINED_PARAMETERS = "USER_DEFINED_PARAMETERS";
	public static String SCHEDULER_PARAMETERS = "SCHEDULER_PARAMETERS";
	public static String FILTER_PARAMETERS = "FILTER_PARAMETERS";
	public static String REPORT_BATCH_USER = "REPORT_BATCH_USER";
	public static String EXECUTENOW_USER = "EXECUTENOW_USER";
	public static String SQL = "SQL";
	public static String QUARTZ_REPORTJOB_SEQUENCE_NAME = "quartz_job_details_seq";
	public static String BINARY_CONTENT_TYPE = "application/octet-stream";
	public static String EMAIL_DEFAULT_MESSAGE = "This is an automatically generated report.  Please do not reply to this email.";
	public static String FILTER_PARAMETER_MSG = "FILTER_PARAMETER_MSG";
	public static String EMAIL_JOBDETAIL_FAILURE_MESSAGE = "Error: Job Details not found in the database.";
	public static String JOB_DESCRIPTION = "JOB_DESCRIPTION";
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.s");
	
	private static Logger logger = Logger.getLogger(ReportGenerateV1.class);
	

	
	/**
	 * Unlike ReportGenerate, missing ids do not stop the run: export type falls back to 1, search
	 * id to 0 and query id to -1, and all are passed on to the export call.
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException 
	{
		logger.info("Starting ReportGenerateV1 Job -------- START");
		// Headless mode lets AWT-based export code run on a server without a display.
		System.setProperty("java.awt.headless", "true");
		JobDetail jobDetail = context.getJobDetail();
		JobDataMap jobDataMap = jobDetail.getJobDataMap();
		// The trigger name is the key for the database lookup and also stands in as the report
		// name in the formatted message and in logReport.
		String triggerName = context.getTrigger().getName();

		ReportHelper reportHelper = new ReportHelper();
		EmailService emailService = null;
		Map schedulerMap = null;
		// userName and reportID are kept outside the try so the handlers can log the run even when
		// the failure happens before the map is read.
		String userName="UnKnown";
		int reportID=-1;
		try 
		{
			// The constant sits on the left of equals, so a missing USER_TYPE gives false and the
			// run takes the batch path.
			if(jobDataMap!=null && EXECUTENOW_USER.equals(
					((String) jobDataMap.get(USER_TYPE))))// Execute Now Trigger Request
			{
				logger.info("Trigger Type is execute now,Trigger name = "+triggerName);
				schedulerMap = new HashMap();
				// Copies each key into a plain HashMap, so the later put of FILTER_PARAMETER_MSG
				// changes the copy and not the stored job data.
				String[] keys = jobDataMap.getKeys();
				if (keys != null && keys.length > 0) 
				{
					for (int i = 0; i < keys.length; i++) 
					{
						String key = keys[i];
						Object val = jobDataMap.get(key);
						schedulerMap.put(key, val);
					}
				}
			} 
			else 
			{// Batch Scheduled Request
				logger.info("Trigger Type is batch,Trigger name = "+triggerName);
				// If this returns null, the get on the next line throws NullPointerException while
				// schedulerMap is still null, so the handler sends the job-not-found mail.
				schedulerMap =reportHelper.getJobDataMapFromDatabase(triggerName);
				Long JobID = (Long)schedulerMap.get(JOB_ID);				
				if(JobID==null)
				{
					// a null map makes the failure handlers send the job-not-found mail
					schedulerMap=null;
					throw new Exception("Job Details not found in the database");
				}
			}
			Integer exportObject = (Integer) schedulerMap.get(EXPORT_TYPE);
			int exportType = exportObject != null ? exportObject.intValue(): 1;
			// Unboxing REPORT_ID throws NullPointerException when the key is absent, which the
			// generic handler turns into a failure mail.
			reportID = (Integer) schedulerMap.get(REPORT_ID);
			Map parameters = (Map) schedulerMap.get(USER_DEFINED_PARAMETERS);
			Integer searchIdObject=(Integer)schedulerMap.get(SEARCH_ID);
			int searchId=searchIdObject!=null?searchIdObject.intValue():0;			
			Integer queryIdObject=(Integer)schedulerMap.get(QUERY_ID);
			int queryId=queryIdObject!=null?queryIdObject.intValue():-1;			
			userName=(String)schedulerMap.get(USER_NAME);
			byte[] data = reportHelper.getExportedBinaryStream(exportType,
					reportID, (HashMap) parameters, searchId, queryId);
			// The filter message is added only when one exists, so sendEmail sees
			// FILTER_PARAMETER_MSG only for reports that have filters.
			String filterMsg=reportHelper
					.getReportFilterMessage(queryId, reportID);
			if(filterMsg!=null)
			{
				schedulerMap.put(FILTER_PARAMETER_MSG,filterMsg);
			}			
			emailService = new EmailService();
			emailService.sendEmail(schedulerMap, data);
			// Logged as "S" only after both export and mail return without throwing.
			reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","S");			
		} 
		catch (ReportBusinessException exception) 
		{
			// The handlers differ only in the message: this one adds getMessage() and rereads
			// REPORT_ID from the map, while the generic handlers keep the reportID reached before
			// the failure, which is -1 if it was never read.
			logger.error("Exception while sending report",exception);
			emailService = new EmailService();
			if (schedulerMap == null) 
			{
				emailService.sendJobDetailNotFoundEmail(triggerName);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			} 
			else 
			{
				// A new map carries only EMAIL_MESSAGE, REPORT_NAME and EMAIL_FAILURE_TO to
				// sendFailureEmail, so no other settings from schedulerMap reach the failure mail.
				Map emailMap=new HashMap();
				userName=(String) schedulerMap.get(USER_NAME);		
				reportID = (Integer) schedulerMap.get(REPORT_ID);
				String msg = ReportFormatHelper.formatReportMsg(reportID,
						triggerName,"Batch",		
						userName);
				emailMap.put(EMAIL_MESSAGE,msg + "\nException:"
							+ exception.getMessage() + "\n"
							+ getExceptionStackTrace(exception) + "\n"
							+ "This is an automated failure message.  Do not reply to this message");
				emailMap.put(REPORT_NAME,(String) schedulerMap.get(REPORT_NAME));				
				emailMap.put(EMAIL_FAILURE_TO,(String) schedulerMap.get(EMAIL_FAILURE_TO));				
				emailService.sendFailureEmail(emailMap);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			}
		} 
		catch (Exception exception) 
		{
			logger.error("Exception",exception);
			emailService = new EmailService();
			if (schedulerMap == null) 
			{
				emailService.sendJobDetailNotFoundEmail(triggerName);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			} 
			else 
			{
				Map emailMap=new HashMap();
				userName=(String) schedulerMap.get(USER_NAME);				
				String msg = ReportFormatHelper.formatReportMsg(reportID,triggerName,
								"Batch",userName);	
				emailMap.put(EMAIL_MESSAGE,msg + "\nException:"
							+ getExceptionStackTrace(exception) + "\n"
							+ "This is an automated failure message.  Do not reply to this message");
				emailMap.put(REPORT_NAME,(String) schedulerMap.get(REPORT_NAME));				
				emailMap.put(EMAIL_FAILURE_TO,(String) schedulerMap.get(EMAIL_FAILURE_TO));				
				emailService.sendFailureEmail(emailMap);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			}
		} 
		catch (Throwable t) 
		{
			logger.error("Exception",t);
			emailService = new EmailService();
			if (schedulerMap == null) 
			{
				emailService.sendJobDetailNotFoundEmail(triggerName);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			} 
			else 
			{
				Map emailMap=new HashMap();
				userName=(String) schedulerMap.get(USER_NAME);		
				String msg = ReportFormatHelper.formatReportMsg(reportID,triggerName,
						"Batch",userName);
				emailMap.put(EMAIL_MESSAGE, msg + "\nException:"
						+ getExceptionStackTrace(t) + "\n"
						+ "This is an automated failure message.  Do not reply to this message");
				emailMap.put(REPORT_NAME,(String) schedulerMap.get(REPORT_NAME));				
				emailMap.put(EMAIL_FAILURE_TO,(String) schedulerMap.get(EMAIL_FAILURE_TO));					
				emailService.sendFailureEmail(emailMap);
				reportHelper.logReport(Integer.toString(reportID),triggerName,userName,"B","F");
			}
		}		
		logger.info("Starting ReportGenerateV1 Job -------- END");
	}
	
	/**
	 * Returns the full printStackTrace text, which includes the exception type, its message, every
	 * frame and any causes, unlike the frame-only version in ReportGenerate.
	 */
	public String getExceptionStackTrace(Throwable t) 
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		t.printStackTrace(pw);
		pw.flush();
		pw.close();
		return sw.toString();
	}	
}

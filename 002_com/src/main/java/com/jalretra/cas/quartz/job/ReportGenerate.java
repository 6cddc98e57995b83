/*
 * Runs a Quartz job that builds one report from values in the job's data map and emails it, with
 * two helper methods alongside. execute reads the report id, export type, query and search ids,
 * parameters and user name from the map. It asks ReportHelper for the exported bytes, passes them
 * with the whole map to EmailService, then records the run through ReportHelper.logReport. On
 * failure it puts an EMAIL_MESSAGE holding the formatted report message and a stack trace from
 * getExceptionStackTrace into that same map, sends it as a failure mail and logs the run with "F"
 * instead of "S". printTestReport writes a byte array to a file named with a timestamp.
 */
package com.jalretra.cas.quartz.job;

import com.jalretra.cas.quartz.report.email.EmailService;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.ReportFormatHelper;
import com.jalretra.cas.report.util.ReportHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerException;

@Deprecated
public class ReportGenerate implements Job {
	static final long serialVersionUID = 1;
	/**
	 * Keys used to read and write entries of the job's JobDataMap; execute finds its inputs only
	 * under these exact strings.
	 */
	public static String EXPORT_TYPE = "EXPORT_TYPE";
	public static String REPORT_ID = "REPORT_ID";
	public static String USER_DEFINED_PARAMETERS = "USER_DEFINED_PARAMETERS";
	public static String SCHEDULED_AT = "SCHEDULED_AT";
	public static String EMAIL_TO = "EMAIL_TO";
	public static String EMAIL_FAILURE_TO = "EMAIL_FAILURE_TO";
	public static String START_TIME = "START_TIME";
	public static String END_TIME = "END_TIME";
	public static String REPORT_NAME = "REPORT_NAME";
	public static String PRIORITY = "PRIORITY";
	public static String EMAIL_MESSAGE = "EMAIL_MESSAGE";
	public static String EMAIL_DEFAULT_MESSAGE = "This is an automatically generated report.  Please do not reply to this email.";
	public static String EMAIL_FROM = "EMAIL_FROM";
	public static String EMAIL_DEFAULT_FROM = "administrator@mail.example";
	public static String BINARY_CONTENT_TYPE = "application/octet-stream";
	public static String SCHEDULER_DATA = "SCHEDULER_DATA";
	public static String QUERY_ID = "QUERY_ID";
	public static String SEARCH_ID = "SEARCH_ID";
	public static String BATCH_USER = "BATCH_USER";
	public static String EXECUTENOW_USER="EXECUTENOW_USER";
	public static String USER_NAME="USER_NAME";
	public static String USER_TYPE="USER_TYPE";
	public static String SQL="SQL";

	private static Logger logger = Logger.getLogger(ReportGenerate.class);
	

	/**
	 * Reads everything from the job data map rather than from fields, so one instance keeps no
	 * state between runs; every path through the catch blocks ends in a failure mail and a
	 * logReport call.
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		logger.info("Starting Quartz Job");
		// map, reportID and name live outside the try so the catch blocks can reuse them; reportID
		// stays -1 and name stays "Unknown" when the failure comes before they are read.
		EmailService emailService = null;
		JobDataMap map = null;
		int reportID = -1;
		String name = "Unknown";
		try {
			// Headless mode lets AWT-based rendering during report export run on a server with no
			// display.
			System.setProperty("java.awt.headless", "true");
			JobDetail jobDetail = context.getJobDetail();
			// Tells Quartz not to re-execute this job if the scheduler goes down while it is
			// running.
			jobDetail.setRequestsRecovery(false);
			map = jobDetail.getJobDataMap();

			name = jobDetail.getName();
			// Unboxing a missing REPORT_ID or EXPORT_TYPE throws NullPointerException, which ends
			// in the generic Exception handler below.
			reportID = (Integer) map.get(REPORT_ID);
			logger.info("Quartz, Report ID="+reportID);
			int exportType = (Integer) map.get(EXPORT_TYPE);
			Integer queryIdObject = (Integer) map.get(QUERY_ID);
			int queryId = queryIdObject != null ? queryIdObject.intValue() : -1;
			// A missing QUERY_ID ends the run quietly: only a debug line is written, with no mail
			// and no logReport entry.
			if (queryId == -1) {
				logger.debug("Exception : Query Id Not Found In JobDataMap,Job Name = "
						+ jobDetail.getName());
				return;
			}
			Integer searchIdObject = (Integer) map.get(SEARCH_ID);
			int searchId = searchIdObject != null ? searchIdObject.intValue()
					: 0;
			// SEARCH_ID is treated the same way, and a stored value of 0 counts as missing, just
			// like an absent key.
			if (searchId == 0) {
				logger.debug("Exception : Search Id Not Found In JobDataMap,Job Name = "
						+ jobDetail.getName());
				return;
			}
			HashMap parametrs = (HashMap) map.get(USER_DEFINED_PARAMETERS);
			String userName = (String) map.get(USER_NAME);			
			String msg=ReportFormatHelper.formatReportMsg(reportID,name,"Batch",userName);
			logger.info(msg);
			ReportHelper reportHelper=new ReportHelper();
			// The export type, report id, parameters, search id and query id go to ReportHelper,
			// which returns the exported report as bytes.
			byte[] data = reportHelper.getExportedBinaryStream(exportType, reportID,
					parametrs, searchId, queryId);
			emailService = new EmailService();
			// The whole job data map goes to sendEmail together with the bytes, so the email
			// settings are taken from the same map.
			emailService.sendEmail(map, data);
			// Runs only after sendEmail returns without throwing, so a run is logged as "S" only
			// when both the export and the mail succeeded.
			reportHelper.logReport(Integer.toString(reportID),name,userName,"B","S");			
		} catch (ReportBusinessException exception) {
			exception.printStackTrace();
			logger.error(exception);
			emailService = new EmailService();
			HashMap parametrs = (HashMap) map.get(USER_DEFINED_PARAMETERS);
			String userName = (String) map.get(USER_NAME);
			String msg=ReportFormatHelper.formatReportMsg(reportID,name,"Batch",userName);
			
			// The failure text is written into the job's own data map under EMAIL_MESSAGE, and
			// that same map is what sendFailureEmail receives.
			map.put(EMAIL_MESSAGE, msg+"\nException:"
					+ exception.getMessage()+"\n"+getExceptionStackTrace(exception)+"\n"
					+ "This is an automated failure message.  Do not reply to this message");
			emailService.sendFailureEmail(map);
			new ReportHelper().logReport(Integer.toString(reportID),name,userName,"B","F");
		} catch (SchedulerException exception) {
			logger.error("Exception will sending report", exception);
			emailService = new EmailService();
			HashMap parametrs = (HashMap) map.get(USER_DEFINED_PARAMETERS);
			String userName = (String) map.get(USER_NAME);
			String msg=ReportFormatHelper.formatReportMsg(reportID,name,"Batch",userName);
			
			map.put(EMAIL_MESSAGE, msg+"\nException:"
				+ exception.getMessage()+"\n"+getExceptionStackTrace(exception)+"\n"
				+ "This is an automated failure message.  Do not reply to this message");
			emailService.sendFailureEmail(map);
			new ReportHelper().logReport(Integer.toString(reportID),name,userName,"B","F");
		} catch (Exception exception) {
			logger.error("Exception",exception);
			emailService = new EmailService();
			HashMap parametrs = (HashMap) map.get(USER_DEFINED_PARAMETERS);
			String userName = (String) map.get(USER_NAME);
			String msg=ReportFormatHelper.formatReportMsg(reportID,name,"Batch",userName);
			
			map.put(EMAIL_MESSAGE, msg+"\nException:"
					+ getExceptionStackTrace(exception)+"\n"
					+ "This is an automated failure message.  Do not reply to this message");
			emailService.sendFailureEmail(map);
			new ReportHelper().logReport(Integer.toString(reportID),name,userName,"B","F");
		} catch (Throwable t) {			
			logger.error("Exception",t);
			emailService = new EmailService();
			HashMap parametrs = (HashMap) map.get(USER_DEFINED_PARAMETERS);
			String userName = (String) map.get(USER_NAME);
			String msg=ReportFormatHelper.formatReportMsg(reportID,name,"Batch",userName);
			
			map.put(EMAIL_MESSAGE, msg+"\nException:"
					+ getExceptionStackTrace(t)+"\n"
					+ "This is an automated failure message.  Do not reply to this message");
			emailService.sendFailureEmail(map);
			new ReportHelper().logReport(Integer.toString(reportID),name,userName,"B","F");
		}
	}

	/**
	 * exportType 1, 2 and 3 pick a .pdf, .html or .xls file under /output1/; any other value only
	 * logs a debug line.
	 */
	public void printTestReport(int exportType, byte[] data, String fileName) {
		SimpleDateFormat frmt = new SimpleDateFormat("MM-dd-yyyy");
		// The name gets today's date as MM-dd-yyyy and then the current epoch milliseconds, so
		// "rpt" becomes "rpt", then the date, then a 13-digit number, with no separator between
		// the parts.
		fileName = fileName + frmt.format(new java.util.Date())
				+ String.valueOf(System.currentTimeMillis());
		OutputStream outputfile = null;
		try {
			if (exportType == 1) {
				outputfile = new FileOutputStream(new File("/output1/"
						+ fileName + ".pdf"));
			} else {
				if (exportType == 2) {
					outputfile = new FileOutputStream(new File("/output1/"
							+ fileName + ".html"));
				} else {
					if (exportType == 3) {
						outputfile = new FileOutputStream(new File("/output1/"
								+ fileName + ".xls"));
					} else {
						logger.debug("NO SELECTION FOUND");
					}
				}
			}
			outputfile.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputfile != null) {
				try {
					outputfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds one line per stack frame, each with a leading newline, so a two-frame trace gives
	 * "\nframe1\nframe2"; the exception type, message and causes are not included, and an empty
	 * trace gives "".
	 */
	public String  getExceptionStackTrace(Throwable t)
	{
			StringBuffer buffer=new StringBuffer();
			StackTraceElement[] stackElements=t.getStackTrace();
			if(stackElements!=null && stackElements.length>0)
			{
					for (int i = 0; i < stackElements.length; i++) {
							buffer.append("\n"+stackElements[i].toString());
					}
			}			
			return buffer.toString();
	}
	
}

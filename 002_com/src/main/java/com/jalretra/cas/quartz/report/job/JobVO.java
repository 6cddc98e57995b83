/*
 * Holds the settings of one scheduled report job as a plain serializable bean: report, export
 * type, schedule and time strings, email addresses and messages, scheduler job and trigger names,
 * and three parameter maps. It has no logic: each getter returns its field as stored and each
 * setter overwrites it, so callers fill an instance field by field after the no-argument
 * constructor.
 */
package com.jalretra.cas.quartz.report.job;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Marked deprecated, so the compiler warns wherever other classes use it.
 */
@Deprecated
public class JobVO implements Serializable{
	/**
	 * Fixed stream id, so serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * Numeric ids start at -1 and strings at null, so a getter on a field never set returns that
	 * default rather than zero or an empty string.
	 */
	long jobId = -1L;
	int reportId = -1;
	String reportName = null;
	/**
	 * Stored as given, with no range check; -1 and any other int are accepted.
	 */
	int exportType = -1;
	/**
	 * Schedule, start and end times are plain strings; nothing here parses them or checks their
	 * format.
	 */
	String scheduledAt = null;
	/**
	 * Recipient fields are single strings that this class neither splits nor validates.
	 */
	String emailTo = null;
	String emailFailureTo = null;
	String emailMessage = null;
	String startTime = null;
	String endTime = null;
	/**
	 * Job and trigger names and groups are stored separately, with no check that they belong
	 * together.
	 */
	String jobName = null;
	String jobGroup = null;
	String triggerName = null;
	String triggerGroup = null;
	String priority = null;
	String emailDefaultMessage = null;
	String emailFrom = null;
	String emailDefaultFrom = null;
	int queryId = -1;
	String userName = null;
	String userType = null;
	/**
	 * The three raw maps start empty, so their getters return a non-null map until a setter
	 * replaces it. Setters store the given reference, null included, and getters hand out the live
	 * map, so a caller's changes show up here.
	 */
	Map schedulerParameters = new HashMap();
	Map userDefinedParameters = new HashMap();
	int searchId = -1;
	String listenerName = null;
	Map filterParameters = new HashMap();
	String jobDescription = null;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public JobVO(){
	}
	
	public String getEmailDefaultFrom() {
		return emailDefaultFrom;
	}
	public void setEmailDefaultFrom(String emailDefaultFrom) {
		this.emailDefaultFrom = emailDefaultFrom;
	}
	public String getEmailDefaultMessage() {
		return emailDefaultMessage;
	}
	public void setEmailDefaultMessage(String emailDefaultMessage) {
		this.emailDefaultMessage = emailDefaultMessage;
	}
	public String getEmailFailureTo() {
		return emailFailureTo;
	}
	public void setEmailFailureTo(String emailFailureTo) {
		this.emailFailureTo = emailFailureTo;
	}
	public String getEmailFrom() {
		return emailFrom;
	}
	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}
	public String getEmailMessage() {
		return emailMessage;
	}
	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}
	public String getEmailTo() {
		return emailTo;
	}
	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getExportType() {
		return exportType;
	}
	public void setExportType(int exportType) {
		this.exportType = exportType;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public int getQueryId() {
		return queryId;
	}
	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}
	public int getReportId() {
		return reportId;
	}
	public void setReportId(int reportId) {
		this.reportId = reportId;
	}
	public String getScheduledAt() {
		return scheduledAt;
	}
	public void setScheduledAt(String scheduledAt) {
		this.scheduledAt = scheduledAt;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getJobGroup() {
		return jobGroup;
	}
	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}
	public int getSearchId() {
		return searchId;
	}
	public void setSearchId(int searchId) {
		this.searchId = searchId;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public long getJobId() {
		return jobId;
	}
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}
	public String getTriggerGroup() {
		return triggerGroup;
	}
	public void setTriggerGroup(String triggerGroup) {
		this.triggerGroup = triggerGroup;
	}
	public String getTriggerName() {
		return triggerName;
	}
	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}
	public Map getSchedulerParameters() {
		return schedulerParameters;
	}
	public void setSchedulerParameters(Map schedulerParameters) {
		this.schedulerParameters = schedulerParameters;
	}
	public String getListenerName() {
		return listenerName;
	}
	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
	}
	public Map getUserDefinedParameters() {
		return userDefinedParameters;
	}
	public void setUserDefinedParameters(Map userDefinedParameters) {
		this.userDefinedParameters = userDefinedParameters;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public Map getFilterParameters() {
		return filterParameters;
	}
	public void setFilterParameters(Map filterParameters) {
		this.filterParameters = filterParameters;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

}

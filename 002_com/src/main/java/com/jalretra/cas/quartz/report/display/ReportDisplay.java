/*
 * A plain bean that its setters fill with a trigger's names, times, state, schedule and job
 * details, and that its getters give back for display. No setter checks or converts its value.
 */
package com.jalretra.cas.quartz.report.display;

import java.util.Date;

import org.quartz.Trigger;

/**
 * One row of the report schedule list: a trigger with its state, schedule and report.
 */
public class ReportDisplay {

	private String group;
	private String name;
	private Date lastExecutionTime;
	/**
	 * Dates are stored as the references given, so a caller that later changes such a Date object
	 * also changes this row.
	 */
	private Date nextExecutionTime;
	/**
	 * state holds a Quartz trigger state constant that isPaused compares with STATE_PAUSED; it is
	 * 0 until set.
	 */
	private int state;
	/**
	 * The schedule is typed Object, so readers must cast it to whatever type the caller stored.
	 */
	private Object schedule;
	private String jobID;
	private String jobDescription;
	private String reportName;
	/**
	 * isPaused reads only state, never this field.
	 */
	private String pause;
	private String events;

	public boolean isPaused() {
		return state == Trigger.STATE_PAUSED;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLastExecutionTime() {
		return lastExecutionTime;
	}

	public void setLastExecutionTime(Date lastExecutionTime) {
		this.lastExecutionTime = lastExecutionTime;
	}

	public Date getNextExecutionTime() {
		return nextExecutionTime;
	}

	public void setNextExecutionTime(Date nextExecutionTime) {
		this.nextExecutionTime = nextExecutionTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Object getSchedule() {
		return schedule;
	}

	public void setSchedule(Object schedule) {
		this.schedule = schedule;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getPause() {
		return pause;
	}

	public void setPause(String pause) {
		this.pause = pause;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}
}

/*
 * Holds a trigger's name and group, optionally with its job's name and group, and converts between
 * that pair and a "group.name" string; only the four-argument constructor shortens and trims its
 * values through validateColumnSize.
 */
package com.jalretra.cas.quartz.report.display;

import org.quartz.SchedulerException;

@Deprecated
public class TriggerReference {
	private String name;
	private String group;
	
	private String jobName;
	private String jobGroup;
	
	/**
	 * Not final, so reassigning it changes all later truncation done by validateColumnSize.
	 */
	public static int SIZE_MAX_NAME = 70;

	public TriggerReference(String name, String group) {
		this.name = name;
		this.group = group;
	}
	
	public TriggerReference(String name, String group , String jobName, String jobGroup) {
		this.name = validateColumnSize(name);
		this.group = validateColumnSize(group);
		this.jobName = validateColumnSize(jobName);
		this.jobGroup = validateColumnSize(jobGroup);
	}
	
	/**
	 * Splits at the first dot, so "g.a.b" gives group "g" and name "a.b"; null or dotless input
	 * raises SchedulerException.
	 */
	public TriggerReference(String fullName) throws SchedulerException {
		if(fullName == null || fullName.indexOf(".") == -1 )
			throw new SchedulerException("Invalid full trigger name " + fullName);
		
		int index = fullName.indexOf(".");
		group = fullName.substring(0, index);
		name = fullName.substring(index + 1);
		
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
	
	public String toString() {
		return group + "." + name;
	}
	
	
	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	
	/**
	 * Keeps the last SIZE_MAX_NAME characters and then trims, so an 80-character value loses its
	 * first 10; null passes through unchanged.
	 */
	public static String validateColumnSize(String cName){
		if (cName != null && cName.length() > SIZE_MAX_NAME)
			cName = cName.substring(cName.length() - SIZE_MAX_NAME);
		
		//remove string leading and ending blank space.
		if (cName  != null)
			cName = cName.trim();
		
		return cName;
	}
	
	
}

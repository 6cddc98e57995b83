package com.jalretra.cas.quartz;

import com.jalretra.cas.quartz.display.TriggerScheduleExpressionProxy;
import com.jalretra.cas.quartz.exception.JobSchedulerException;
import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.report.display.ReportDisplay;
import com.jalretra.cas.quartz.report.display.TriggerReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * 
 * The scheduler controller class.
 *
 */
@Deprecated
public class SchedulerController {
	
	
	/** The logger. */
	private static Logger logger = Logger.getLogger(SchedulerController.class);
	
	/** The scheduler. */
	private Scheduler scheduler;
	
	/**
	 * Instantiates a new scheduler controller.
	 *
	 * @param aScheduler the scheduler
	 */
	public SchedulerController(Scheduler aScheduler) {
		scheduler = aScheduler;
	}
	
	/**
	 * Gets the scheduler.
	 *
	 * @return Returns the scheduler.
	 */
	public Scheduler getScheduler() {
		return scheduler;
	}
	
	/**
	 * Get trigger groups.
	 *
	 * @return the string[]
	 * @throws SchedulerException the scheduler exception
	 */
	public String[] getTriggerGroups() throws SchedulerException {
		String[] triggerGroups = scheduler.getTriggerGroupNames();
		return triggerGroups;
	}
	
	/**
	 * Convert to report display.
	 *
	 * @param reportSchedules the report schedules
	 * @return the list< report display>
	 * @throws SchedulerException the scheduler exception
	 */
	public List<ReportDisplay> convertToReportDisplay(Map<String, Map<String, Object>> reportSchedules) throws SchedulerException {
		List<ReportDisplay> reportDisplayList = new ArrayList<ReportDisplay>();
		try {
			String[] triggerGroups = scheduler.getTriggerGroupNames();
			if (triggerGroups != null && triggerGroups.length > 0) { 
				for (int i=0; i<triggerGroups.length; i++) {
					String[] triggerNames = scheduler.getTriggerNames(triggerGroups[i]);
					if (triggerNames != null && triggerNames.length > 0) {
						for (int j=0; j<triggerNames.length; j++) {
							ReportDisplay display = new ReportDisplay();
							Trigger t = scheduler.getTrigger(triggerNames[j], triggerGroups[i]);
							// Only triggers whose name is a key in reportSchedules are listed; all
							// others are skipped. If reportSchedules is null, this throws as soon
							// as a non-null trigger is found, and the exception is rethrown as
							// JobSchedulerException.
							if (t != null && reportSchedules.containsKey(t.getName())) {
								Map<String, Object> dataMap = reportSchedules.get(t.getName());
								//insert ReportDisplay values
								//Add trigger group
								display.setGroup(triggerGroups[i]);
								//Add trigger name
								display.setName(triggerNames[j]);
								//Add last execution time
								display.setLastExecutionTime(t.getPreviousFireTime());
								//Add next execution time
								display.setNextExecutionTime(t.getNextFireTime());
								//Add state
								display.setState(scheduler.getTriggerState(triggerNames[j], triggerGroups[i]));
								//Add schedule
								display.setSchedule(TriggerScheduleExpressionProxy.getExpression(t));
								//Add jobID
								display.setJobID(t.getName());
								//Add jobDescription
								String jobDescription = (String)dataMap.get(ReportGenerateV1.JOB_DESCRIPTION);
								// A missing description shows as an empty string rather than null.
								jobDescription = jobDescription != null ? jobDescription : "";
								display.setJobDescription(jobDescription);
								//Add report name
								String reportName = (String)dataMap.get(ReportGenerateV1.REPORT_NAME);
								// A missing report name shows as an empty string rather than null.
								reportName = reportName != null ? reportName : "";
								display.setReportName(reportName);
								//Add pause/resume
								if (display.isPaused()) {
									display.setPause("resume");
								} else {
									display.setPause("pause");
								}
								//Add events(s)
								display.setEvents("Edit | Delete | Kill");
								
								reportDisplayList.add(display);
							}
						}
					}
				}
			}
		} catch(SchedulerException exception) {
			// The catches run from narrowest to widest, since Java rejects a subclass catch placed
			// after its superclass. Every failure, including Errors, leaves as
			// JobSchedulerException.
			logger.error("Exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Exception exception) {
			logger.error("Exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("Exception", t);
			throw new JobSchedulerException(t);
		}
		
		return reportDisplayList;
	}
	
	/**
	 * Gets the trigger.
	 *
	 * @param triggerName the trigger name
	 * @param triggerGroup the trigger group
	 * @return the trigger
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public Trigger getTrigger(String triggerName, String triggerGroup) throws JobSchedulerException {
		try {
			return getScheduler().getTrigger(triggerName, triggerGroup);
		} catch(SchedulerException exception) {
			throw new JobSchedulerException(exception);
		} catch(Exception exception) {
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Pause trigger.
	 *
	 * @param triggerName the trigger name
	 * @param triggerGroup the trigger group
	 * @throws SchedulerException the scheduler exception
	 */
	public void pauseTrigger(String triggerName, String triggerGroup) throws SchedulerException {
		try {
			// Failures are wrapped in JobSchedulerException without being logged.
			scheduler.pauseTrigger(triggerName, triggerGroup);
		} catch(Exception exception) {
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Resume trigger.
	 *
	 * @param triggerName the trigger name
	 * @param triggerGroup the trigger group
	 * @throws SchedulerException the scheduler exception
	 */
	public void resumeTrigger(String triggerName, String triggerGroup) throws SchedulerException {
		try {
			// A name and group with no stored trigger yields null here. The exception that follows
			// is logged and rethrown as JobSchedulerException.
			Trigger trigger = scheduler.getTrigger(triggerName, triggerGroup);
			// The start time is moved to the current moment before the trigger is stored again.
			// rescheduleJob then replaces the stored trigger under the same name and group.
			trigger.setStartTime(new Date(System.currentTimeMillis()));
			getScheduler().rescheduleJob(triggerName, triggerGroup, trigger);
		} catch(Exception exception) {
			logger.error("Resume trigger exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("Resume trigger exception", t);
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Unschedule job.
	 *
	 * @param triggerName the trigger name
	 * @param triggerGroup the trigger group
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void unscheduleJob(String triggerName, String triggerGroup) throws JobSchedulerException {
		try {
			scheduler.unscheduleJob(triggerName, triggerGroup);
		} catch(Exception exception) {
			logger.error("Unschedule Exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("Unschedule Exception", t);
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Removes the trigger.
	 *
	 * @param trigger the trigger
	 * @return true, if successful
	 */
	public boolean removeTrigger(TriggerReference trigger) throws SchedulerException {
		// Unlike unscheduleJob above, failures here are neither logged nor wrapped. The boolean is
		// passed straight back from the scheduler.
		return scheduler.unscheduleJob(trigger.getName(), trigger.getGroup());
	}
	
	/**
	 * Schedule job.
	 *
	 * @param jobDetail the job detail
	 * @param trigger the trigger
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void scheduleJob(JobDetail jobDetail, Trigger trigger) throws JobSchedulerException {
		try {
			getScheduler().scheduleJob(jobDetail, trigger);
		} catch(Exception exception) {
			logger.error("Schedule Exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Schedule job. Does nothing.
	 *
	 * @param jobGroup the job group
	 * @param startTime the start time
	 * @param jobClass the job class
	 * @param map the data map
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void scheduleJob(String jobGroup, Date startTime, Class jobClass, JobDataMap map) throws JobSchedulerException {
	}
	
	/**
	 * Delete job.
	 *
	 * @param jobName the job name
	 * @param jobGroupName the job group name
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void deleteJob(String jobName, String jobGroupName) throws JobSchedulerException {
		try {
			getScheduler().deleteJob(jobName, jobGroupName);
		} catch(Exception exception) {
			logger.error("DeleteJob exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("DeleteJob exception", t);
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Re schedule job.
	 *
	 * @param triggerName the trigger name
	 * @param triggerGroup the trigger group
	 * @param trigger the trigger
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void reScheduleJob(String triggerName, String triggerGroup, Trigger trigger) throws JobSchedulerException {
		try {
			getScheduler().rescheduleJob(triggerName, triggerGroup, trigger);
		} catch(Exception exception) {
			logger.error("ReScheduleJob exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("ReScheduleJob exception", t);
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Pause job. Does nothing.
	 *
	 * @param jobName the job name
	 * @param jobGroupName the job group name
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void pauseJob(String jobName, String jobGroupName) throws JobSchedulerException {
	}
	
	/**
	 * Resume job. Does nothing.
	 *
	 * @param jobName the job name
	 * @param jobGroupName the job group name
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void resumeJob(String jobName, String jobGroupName) throws JobSchedulerException {
	}
	
	/**
	 * Execute now. Does nothing.
	 *
	 * @param jobName the job name
	 * @param jobGroupName the job group name
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public void executeNow(String jobName, String jobGroupName) throws JobSchedulerException {
	}
	
	/**
	 * Gets the scheduled jobs.
	 *
	 * @param groupName the group name
	 * @return the scheduled jobs
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public Map getScheduledJobs(String groupName) throws JobSchedulerException {
		Map map = new HashMap();
		try {
			// The result is keyed by JobDetail, with the job's single trigger as the value.
			String[] names = getScheduler().getJobNames(groupName);
			for(int i = 0; i < names.length; i++) {
				String name = names[i];
				JobDetail detail = getScheduler().getJobDetail(name, groupName);
				Trigger[] triggers = getScheduler().getTriggersOfJob(name, groupName);
				// A job with zero triggers and a job with several both map to null. A null value
				// therefore does not tell these two cases apart.
				if(triggers.length == 1 ) {
					map.put(detail, triggers[0]);
				} else {
					//TODO: Provide support for job with 2 or more triggers 
					map.put(detail, null);
				}
			}
		} catch(Exception exception) {
			logger.error("GetScheduledJobs exception", exception);
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			logger.error("GetScheduledJobs exception", t);
			throw new JobSchedulerException(t);
		}
		
		return map;
	}
	
	/**
	 * Gets the job.
	 *
	 * @param jobName the job name
	 * @return the job
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public Job getJob(String jobName) throws JobSchedulerException {
		//no-op
		return null;
	}
	
	/**
	 * Gets the job detail.
	 *
	 * @param jobName the job name
	 * @param jobGroupName the job group name
	 * @return the job detail
	 * @throws JobSchedulerException the job scheduler exception
	 */
	public JobDetail getJobDetail(String jobName, String jobGroupName) throws JobSchedulerException {
		try {
			return getScheduler().getJobDetail(jobName, jobGroupName);
		} catch(Exception exception) {
			throw new JobSchedulerException(exception);
		} catch(Throwable t) {
			throw new JobSchedulerException(t);
		}
	}
	
	/**
	 * Checks whether a scheduled job has the same report attributes as the given data map.
	 *
	 * @param nextScheduledMap the data map of the job to be executed
	 * @return true, if a matching job is already scheduled
	 */
	public boolean checkExecuteNowJobInProcess(JobDataMap nextScheduledMap) {
		boolean inProcess = false;
		try {
			String[] triggerGroups = scheduler.getTriggerGroupNames();
			if (triggerGroups != null && triggerGroups.length > 0) { 
				for (int i=0; i<triggerGroups.length; i++) {
					String[] triggerNames = scheduler.getTriggerNames(triggerGroups[i]);
					if (triggerNames != null && triggerNames.length > 0) {
						for (int j=0; j<triggerNames.length; j++) {
							Trigger t = scheduler.getTrigger(triggerNames[j], triggerGroups[i]);
							// If getTrigger returned null here, the exception that follows is
							// caught below and only logged. The method then returns whatever
							// inProcess held at that point, which is false unless a match was
							// already found.
							String jobName = t.getJobName();
							String jobGroup = t.getJobGroup();
							//Get JobDetail
							JobDetail jobDetail = getJobDetail(jobName, jobGroup);
							//Get JobDataMap
							JobDataMap scheduledMap = jobDetail.getJobDataMap();
							//Check if this scheduled map is equal to the nextScheduledMap
							if (scheduledMap != null && nextScheduledMap != null) {
								// The keys are compared in a fixed order and the chain stops at
								// the first mismatch. A key absent from both maps counts as equal,
								// because two null elements compare equal.
								boolean equals = true;
								
								//UserType
								equals = isElementInDataMapEquals(ReportGenerateV1.USER_TYPE, nextScheduledMap, scheduledMap);
								if (equals) {
									//UserName
									equals = isElementInDataMapEquals(ReportGenerateV1.USER_NAME, nextScheduledMap, scheduledMap);
									
									if (equals) {
										//ReportID
										equals = isElementInDataMapEquals(ReportGenerateV1.REPORT_ID, nextScheduledMap, scheduledMap);
										
										if (equals) {
											//ExportType
											equals = isElementInDataMapEquals(ReportGenerateV1.EXPORT_TYPE, nextScheduledMap, scheduledMap);
											
											if (equals) {
												//EmailTo
												equals = isElementInDataMapEquals(ReportGenerateV1.EMAIL_TO, nextScheduledMap, scheduledMap);
												
												if (equals) {
													//EmailFailureTo
													equals = isElementInDataMapEquals(ReportGenerateV1.EMAIL_FAILURE_TO, nextScheduledMap, scheduledMap);
													
													if (equals) {
														//SQL
														equals = isElementInDataMapEquals(ReportGenerateV1.SQL, nextScheduledMap, scheduledMap);
														
														if (equals) {
															//UserDefinedParameters
															equals = isElementInDataMapEquals(ReportGenerateV1.USER_DEFINED_PARAMETERS, nextScheduledMap, scheduledMap);
															if (equals) {
																//Execute now job with matching attributes is already in process
																inProcess = true;
																// This break leaves only the inner trigger-name
																// loop. The outer group loop keeps running, but
																// inProcess is never reset, so once a match is found
																// the result stays true.
																break;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch(SchedulerException exception) {
			// Every failure during the scan is logged and swallowed, never rethrown. Callers only
			// ever get a boolean back.
			logger.error("CheckExecuteNowJobInProcess exception", exception);
		} catch(Exception exception) {
			logger.error("CheckExecuteNowJobInProcess exception", exception);
		} catch(Throwable t) {
			logger.error("CheckExecuteNowJobInProcess exception", t);
		}
		
		return inProcess;
	}
	
	/**
	 * Checks if the element under the given key in the first data map equals the one in the second data map.
	 *
	 * @param key the key
	 * @param map1 the first data map
	 * @param map2 the second data map
	 * @return true, if both maps are null or the elements under the key are equal
	 */
	public static boolean isElementInDataMapEquals(String key, JobDataMap map1, JobDataMap map2) {
		// Two null maps count as equal and one null map as unequal. Only when both are present are
		// the elements under the key compared.
		if (map1 == null && map2 == null) {
			//Both are null
			return true;
		} else if (map1 == null || map2 == null) {
			//One of them is null
			return false;
		} else {
			Object element1 = map1.get(key);
			Object element2 = map2.get(key);
			
			return isElementEquals(element1, element2);
		}
	}
	
	/**
	 * Checks if the first element equals the second element.
	 *
	 * @param element1 the first element
	 * @param element2 the second element
	 * @return true, if both are null or both are of a supported type and equal
	 */
	public static boolean isElementEquals(Object element1, Object element2) {
		
		// A null paired with a non-null element is never equal, whatever the other element's type.
		if (element1 == null && element2 == null) {
			//Both elements are null
			return true;
		} else if (element1 == null || element2 == null) {
			//One of the elements is null
			return false;
		} else {
			//Both are not null
			//Integer
			if (element1 instanceof Integer && element2 instanceof Integer) {
				int i1 = ((Integer)element1).intValue();
				int i2 = ((Integer)element2).intValue();
				
				return (i1==i2);
			} else if (element1 instanceof String && element2 instanceof String) {
				String s1 = (String)element1;
				String s2 = (String)element2;
				
				return s1.equals(s2);
			} else if (element1 instanceof Double && element2 instanceof Double) {
				double d1 = ((Double)element1).doubleValue();
				double d2 = ((Double)element2).doubleValue();
				
				// Primitive == means two Double NaN values are not equal, while 0.0 and -0.0 are
				// equal.
				return (d1==d2);
			} else if (element1 instanceof HashMap && element2 instanceof HashMap) {
				HashMap map1 = (HashMap)element1;
				HashMap map2 = (HashMap)element2;
				
				// Nested maps are compared by recursing through isElementEquals. The same type
				// rules then apply to each nested value.
				return isAllElementsInMapEquals(map1, map2);
			} else {
				//Elements are not of the same type, which make it impossible to compare them. Therefore they are not equal.
				return false;
			}
		}
	}
	
	/**
	 * Checks if all elements of the first map equal the elements under the same keys in the second map.
	 * Maps with different key sets are not equal.
	 *
	 * @param map1 the first map
	 * @param map2 the second map
	 * @return true, if both are null or both hold the same keys with equal elements
	 */
	public static boolean isAllElementsInMapEquals(HashMap map1, HashMap map2) {
		boolean allElementsAreEqual = true;
		
		// Two null maps count as equal and one null map as unequal, matching the null rules of the
		// other helpers.
		if (map1 == null && map2 == null) {
			//Both are null
			return true;
		} else if (map1 == null || map2 == null) {
			//One of them is null
			return false;
		} else if (map1.size() != map2.size()) {
			//Maps hold a different number of elements
			return false;
		} else {
			Iterator i = map1.keySet().iterator();
			
			while (i.hasNext()) {
				// Keys must be Strings; any other key type throws ClassCastException here.
				String key1 = (String)i.next();
				
				// A key of map1 that is missing from map2 makes the maps unequal. Since both maps
				// have the same size, this also covers keys found only in map2.
				if (map2.containsKey(key1)) {
					//Element exists in map1 and map2, check equality
					Object element1 = map1.get(key1);
					Object element2 = map2.get(key1);
					
					boolean equals = isElementEquals(element1, element2);
					
					if (!equals) {
						//break out
						allElementsAreEqual = false;
						break;
					}
				} else {
					//Element exists only in map1
					allElementsAreEqual = false;
					break;
				}
			}
			
			return allElementsAreEqual;
		}
	}

}

/*
 * Struts action that manages scheduled report jobs on a Quartz scheduler taken from the servlet
 * context. It lists the schedules and reports the user may see, pauses, resumes, deletes or kills
 * triggers, and builds the forms and data to create or edit a report job. The single execute entry
 * point reads formAction and either runs a trigger command and then rebuilds the listing through
 * showDisplay, or hands off to a method that returns its own forward. A new schedule passes
 * through createSchedulerObject, which validates the recurrence fields, checks the cron expression
 * and keeps the request parameters as a SCHED_-prefixed map in the session under "SCHEDULER." plus
 * the trigger name. createNewJob or updateJob then builds a JobVO and a cron or fiscal trigger,
 * stores the job data and schedules it. Access is decided by matching each report's groups against
 * the user's roles, and state carried between requests lives in the HTTP session.
 */
package com.jalretra.cas.quartz.struts.action;

import com.jalretra.cas.common.util.EnvironmentProperty;
import com.jalretra.cas.common.util.SecurityContextUtils;
import com.jalretra.cas.quartz.SchedulerController;
import com.jalretra.cas.quartz.cron.CronPattern;
import com.jalretra.cas.quartz.display.expression.CronTypeExpression;
import com.jalretra.cas.quartz.display.expression.FiscalExpression;
import com.jalretra.cas.quartz.exception.JobSchedulerException;
import com.jalretra.cas.quartz.factory.CASStdSchedulerFactory;
import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.report.display.TriggerReference;
import com.jalretra.cas.quartz.report.job.JobVO;
import com.jalretra.cas.quartz.struts.tld.ReportBatchTag;
import com.jalretra.cas.quartz.thread.CASThreadPool;
import com.jalretra.cas.quartz.trigger.FiscalTrigger;
import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.ReportHelper;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.struts.format.Display;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Principal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.displaytag.util.ParamEncoder;
import org.quartz.CronExpression;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;

/**
 * Struts 1 shares one Action instance across all requests for its mapping, so per-request data is
 * kept in locals, request attributes or the session; the instance fields below hold only the
 * helper and fixed name parts.
 */
@Deprecated
public class ScheduleReportAction extends Action {
	
    private static Logger logger = Logger.getLogger(ScheduleReportAction.class);
    /**
     * Single helper shared by every request through this instance; it is the path to report
     * metadata, report groups, the job data store and the job id sequence.
     */
    private ReportHelper reportHelper = new ReportHelper();
    static final long serialVersionUID = 1;
    /**
     * Fallback group names: the job group when the report name yields null, and the trigger group
     * when the priority is missing or not "1", "2" or "3".
     */
    public static String defaultJobGroupName = "DEFAULT";
    public static String defaultTriggerGroupName = "DEFAULT";
    /**
     * Prefixes joined to one sequence value in createJobDetailData, so sequence value 57 gives job
     * "J57", trigger "T57" and listener "L57"; these fields are public and not final.
     */
    public String DEFAULT_JOB_APPENDOR = "J";
    public String DEFAULT_TRIGGER_APPENDOR = "T";
    public String DEFAULT_LISTENER_APPENDOR = "L";
    /**
     * Environment property key whose value becomes the sender address stored in every JobVO built
     * by createJobDetailData.
     */
    private static final String adminEmailFrom = "email.from";
 
    /**
     * Number of orderCol_N/orderChoice_N slots that setSortList scans when the session holds no
     * "sortSetSize" attribute.
     */
    private final int defaultSortSetSize = 5;
    /**
     * Environment property key read by both role filters; only the value "true", in any case, lets
     * reports with no group entry through to every user, and any other value or a missing property
     * hides them.
     */
    private static final String emptyReportGroupMeansAll = "cas.report.emptyGroupConfigMeansAll";

    /**
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    * struct layer execute method 
    */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Scheduler scheduler = null;
        try {
            // formAction picks the command and is matched ignoring case; a null or unknown value
            // runs no command and just falls through to rebuilding the listing.
            String action = request.getParameter("formAction");
            DynaActionForm reportForm = (DynaActionForm) form;
            // postAction comes from the form bean and is echoed back as a request attribute so the
            // page can post to the same place again.
            String postAction = (String) reportForm.get("postAction");
            request.setAttribute("postAction", postAction);
            
            // The factory is whatever sits in the servlet context under the key Quartz's
            // initializer uses; the kill branch needs it to be a CASStdSchedulerFactory, and if
            // the attribute is absent the null dereference below ends at the "fail" forward.
            SchedulerFactory factory = (SchedulerFactory) request.getSession().getServletContext().getAttribute("org.quartz.impl.StdSchedulerFactory.KEY");
            scheduler = factory.getScheduler();
            // The three status lines are only logged; no branch depends on whether the scheduler
            // is started, in standby or shut down.
            logger.info("Started Status :" + scheduler.isStarted());
            logger.info("Stand By Mode :" + scheduler.isInStandbyMode());
            logger.info("Shutdown Status :" + scheduler.isShutdown());
            String triggerName = request.getParameter("triggerName");
            String triggerGroup = request.getParameter("triggerGroup");
           
            // One controller wraps the scheduler for this request and is passed to every handler
            // that touches triggers or jobs.
            SchedulerController controller = new SchedulerController(scheduler);
            if ("pause".equalsIgnoreCase(action)) {
                // Every trigger command checks authorization before touching the scheduler; a
                // refusal throws JobSchedulerException, so nothing is changed and the request ends
                // at "fail".
                checkTriggerAuthorized(request, triggerName);
                controller.pauseTrigger(triggerName, triggerGroup);
 
            } else if ("resume".equalsIgnoreCase(action)) {
                checkTriggerAuthorized(request, triggerName);
                // Resume is done by re-registering the same trigger with its start moved to the
                // current time, so its next firing is reckoned from now and not from the start
                // first saved.
                Trigger trigger = controller.getTrigger(triggerName, triggerGroup);
                trigger.setStartTime(new Date(System.currentTimeMillis()));
                controller.reScheduleJob(triggerName, triggerGroup, trigger);
            } else if ("delete".equalsIgnoreCase(action)) {
                checkTriggerAuthorized(request, triggerName);
                // The trigger is unscheduled before its stored job data is removed; if
                // unscheduling throws, the catch below is reached and the job data row is kept.
                controller.unscheduleJob(triggerName, triggerGroup);
                reportHelper.deleteJobData(triggerName);
                logger.debug("Deleted Job Data: " + triggerName);
            }else if ("showCreateJob".equalsIgnoreCase(action)){
                // These branches return the forward chosen by the handler and skip showDisplay,
                // because each renders its own page.
                return showCreateNewJob(mapping, form, request, response);
            }else if ("new".equalsIgnoreCase(action)) {
                return createNewJob(controller, mapping, form, request, response);
            } else if ("edit".equalsIgnoreCase(action)) {
                return showUpdateJob(controller, mapping, form, request, response);
            } else if ("update".equalsIgnoreCase(action)) {
                return updateJob(controller, mapping, form, request, response);
            } else if ("showSchedular".equalsIgnoreCase(action)) {
                return showSchedular(controller, mapping, form, request, response);
            } else if ("createSchedular".equalsIgnoreCase(action)) {
                return createSchedulerObject(controller, mapping, form, request, response);
            }else if("kill".equalsIgnoreCase(action)){
            	checkTriggerAuthorized(request, triggerName);
            	// Killing a stuck thread needs the CAS thread pool; with any other factory type
            	// the branch does nothing and the listing is simply rebuilt.
            	if(factory instanceof CASStdSchedulerFactory){
            		CASStdSchedulerFactory schdFactory = (CASStdSchedulerFactory)factory;
            		
            		CASThreadPool threadPool = schdFactory.getThreadPool();
            		// The pool is asked to kill the thread by trigger name, so the name sent by
            		// the page must match the running job's trigger.
            		threadPool.killStuckThread(triggerName);
            	}
            }
            // Reached after pause, resume, delete and kill and after an unknown formAction, so
            // each of these ends on a freshly filtered listing.
            showDisplay(controller, mapping, form, request, response);
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Exception exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Throwable t) {
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
        return mapping.findForward("display");
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     * @throws JobSchedulerException
     */
    public void showDisplay(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, JobSchedulerException {
        // Builds the listing page: the reports the user may schedule, the schedules the user may
        // see, and the remembered paging and sort choices.
        try {
            DynaActionForm reportForm = (DynaActionForm) form;
            String reportType = (String) reportForm.get("reportType");
            // Report id to list of role names; loaded once here and used by both filters so
            // reports and schedules are judged by the same groups.
            Map<Integer,List<String>> reportGroups = reportHelper.getReportGroups();
            // The form's reportType narrows which reports are offered for scheduling.
            ArrayList reportList = reportHelper.getReportList(reportType);
            List authorizedReportList = applyRoleBasedSecurtiyForSchedule(request, reportList, reportGroups);
            // The placeholder is added after filtering at index 0, so it always heads the dropdown
            // and is never removed by the role check.
            ReportDvo blank = new ReportDvo();
            blank.setReportName("Select Report");
            authorizedReportList.add(0,blank);
            // Reads and stores the page number and page size in the session before the table is
            // rendered.
            setPageParameters(request,form);
            Map<String,Map<String,Object>> allReportSchedules = reportHelper.getAllReportSchedules();
            // Every stored schedule is passed through the same group and role rule as reports; a
            // schedule whose report the user cannot use is left out of the table.
            Map<String,Map<String,Object>> authorizedSchedules = applyRoleBasedSecurtiyForViewSchedules(request, allReportSchedules, reportGroups);
            request.setAttribute("listReports",authorizedReportList);
            request.setAttribute("display", controller.convertToReportDisplay(authorizedSchedules));
            // Sort column and order are remembered per session; see getDefaultSortBy and
            // getDefaultSortOrder for how request values replace them.
            String defaultSortBy = getDefaultSortBy(request);
            request.setAttribute("DefaultSortBy",defaultSortBy);
            String defaultSortOrder  = getDefaultSortOrder(request);
            request.setAttribute("DefaultSortOrder",defaultSortOrder);
        } catch (ReportBusinessException exception) {
            logger.error("Exception", exception);
            throw new JobSchedulerException(exception);
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            throw exception;
        } catch (Exception exception) {
            logger.error("Exception", exception);
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            logger.error("Exception", t);
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public ActionForward showCreateNewJob(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        try {
            // Prepares the create form for one report without scheduling or storing anything.
            String user = getUser(request);
            // reportId is mandatory; a missing or non-numeric value throws NumberFormatException,
            // which is wrapped and rethrown to execute and ends at "fail".
            int reportId = Integer.parseInt(request.getParameter("reportId"));
            ReportDvo report = reportHelper.getReportElements(reportId);
            // A fresh manager on the report's own search, with caching off, so the form starts
            // from the report's search fields with no saved filters.
            ViewDescriptor view = ViewDescriptorFactory.getDescriptor(ReportHelper.dataSource);
            Search search = view.getSearchFields(report.getSearchId());
            SearchQueryManager manager = null;
            manager = ViewDescriptorFactory.getSearchManager(ReportHelper.dataSource);
            manager.setSearch(search);
            manager.setUser(user);
            manager.setUseCache(false);
            // This draw only names the trigger shown on the form; createJobDetailData makes its
            // own draw from the same sequence when the job is saved.
            long jobId = reportHelper.getNextValue(ReportGenerateV1.QUARTZ_REPORTJOB_SEQUENCE_NAME);
            // Sequence value 57 gives the trigger name "T57".
            String triggerName = this.DEFAULT_TRIGGER_APPENDOR + String.valueOf(jobId);
            String priority = request.getParameter("priority");
            // Priority "1", "2" and "3" map to HIGH, MID and LOW; empty, missing or any other
            // value maps to DEFAULT.
            String triggerGroupName = createTriggerGroupName(priority);
            report.setTriggerName(triggerName);
            report.setTriggerGroup(triggerGroupName);
            // displayJob copies the report's fields into request attributes read by the create
            // page.
            displayJob(report,manager, mapping, form, request, response);
            return mapping.findForward("showCreateJob");
        
        } catch (JobSchedulerException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        }catch (Throwable t) {
            // Errors that are not exceptions go straight to the "fail" forward here, whereas
            // exceptions are thrown on to execute.
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public ActionForward showUpdateJob(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        try {
            String triggerName = request.getParameter("triggerName");
            String triggerGroup = request.getParameter("triggerGroup");
            // The job data map is cached in the session under the bare trigger name; the first
            // edit loads it from the database, and later edits of that trigger in the same session
            // reuse the cached copy.
            Map jobDataMap = (Map)request.getSession().getAttribute(triggerName);
            if(jobDataMap==null){
                // If the database yields null, the key loop below fails and the request ends at
                // the "fail" forward.
                jobDataMap = reportHelper.getJobDataMapFromDatabase(triggerName);
                request.getSession().setAttribute(triggerName, jobDataMap);
            }
            // Logs each stored key and value for debugging; nothing is changed.
            for (Iterator i = jobDataMap.keySet().iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                Object val = jobDataMap.get(key);
                logger.debug("Key And Value = " + key + "," + val + "");
            }
            // REPORT_ID must be present as an Integer; without it the unboxing throws and the edit
            // ends at "fail".
            int reportId = ((Integer) jobDataMap.get(ReportGenerateV1.REPORT_ID)).intValue();
            ReportDvo report = reportHelper.getReportElements(reportId);
            Integer exportObject = (Integer) jobDataMap.get(ReportGenerateV1.EXPORT_TYPE);
            // Defaults for older or partial job data: export type 1, query id -1, and the report's
            // own search id.
            int exportType = (exportObject != null) ? exportObject.intValue() : 1;
         
            HashMap userDefinedParametrsMap = (HashMap) jobDataMap.get(ReportGenerateV1.USER_DEFINED_PARAMETERS);
            Integer queryIdObject = (Integer) jobDataMap.get(ReportGenerateV1.QUERY_ID);
            int queryId = (queryIdObject != null) ? queryIdObject.intValue() : -1;
            Integer searchIdObject = (Integer) jobDataMap.get(ReportGenerateV1.SEARCH_ID);
            int searchId = (searchIdObject != null) ? searchIdObject.intValue() : report.getSearchId();
            ViewDescriptor view = ViewDescriptorFactory.getDescriptor(ReportHelper.dataSource);
            Search search = view.getSearchFields(searchId);
            // Tries the query saved with the job; when none is found, falls back to a blank
            // manager on the report's search, as on the create form.
            SearchQueryManager manager = view.getQuery(search, queryId);
            if (manager == null) {
                view = ViewDescriptorFactory.getDescriptor(ReportHelper.dataSource);
                search = view.getSearchFields(report.getSearchId());
                manager = ViewDescriptorFactory.getSearchManager(ReportHelper.dataSource);
                manager.setSearch(search);
            }
            String user = getUser(request);
            manager.setUser(user);
            manager.setUseCache(false);
            
            // Stored schedule, email and priority values are copied onto the report so displayJob
            // renders the edit form just like the create form; trigger name and group come from
            // the request, not the stored map.
            report.setReportId(reportId);
            report.setScheduledAt((String) jobDataMap.get(ReportGenerateV1.SCHEDULED_AT));
            report.setStartTime((String) jobDataMap.get(ReportGenerateV1.START_TIME));
            report.setEndTime((String) jobDataMap.get(ReportGenerateV1.END_TIME));
            report.setEmailTo((String) jobDataMap.get(ReportGenerateV1.EMAIL_TO));
            report.setEmailFailureTo((String)jobDataMap.get(ReportGenerateV1.EMAIL_FAILURE_TO));
            report.setEmailMessage((String) jobDataMap.get(ReportGenerateV1.EMAIL_MESSAGE));
            report.setPriority((String) jobDataMap.get(ReportGenerateV1.PRIORITY));
            report.setUserDefParameters(userDefinedParametrsMap);
            report.setExportType(exportType);
            report.setTriggerName(triggerName);
            report.setTriggerGroup(triggerGroup);
            report.setJobDescription((String) jobDataMap.get(ReportGenerateV1.JOB_DESCRIPTION));
            displayJob(report,manager, mapping, form, request, response);
            return mapping.findForward("showUpdateJob");
        } catch (JobSchedulerException exception) {
            // Every failure, checked or not, ends at the "fail" forward instead of propagating to
            // execute.
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Exception exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Throwable t) {
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
    }
    /**
     * @param report
     * @param manager
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws JobSchedulerException
     */
    public void displayJob(ReportDvo report, SearchQueryManager manager, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        try {
            // Shared by the create and edit forms; it publishes report and schedule values as
            // request attributes named by ReportBatchTag constants.
            getUser(request);
            request.getParameter("formAction");
            DynaActionForm reportForm = (DynaActionForm) form;
            String postAction = (String) reportForm.get("postAction");
            String displayColumns = (String) reportForm.get("displayColumns");
            HashMap userDefParameters = report.getUserDefParameters();
            // A new job carries no user-defined parameters, so the report's defaults are loaded
            // through the helper instead.
            if (userDefParameters == null) {
                userDefParameters = reportHelper.getUserDefinedParametersMap(report.getReportId());
            }
            // Ids and the export type are stored as strings.
            request.setAttribute("reportId", String.valueOf(report.getReportId()));
            request.setAttribute("postAction", postAction);
            request.setAttribute("displayColumns", displayColumns);
            request.setAttribute("searchType", String.valueOf(report.getSearchId()));
            request.setAttribute(ReportBatchTag.REPORT_NAME, report.getReportName());
            
            request.setAttribute(ReportBatchTag.SCHEDULED_AT, report.getScheduledAt());
            request.setAttribute(ReportBatchTag.START_TIME, report.getStartTime());
            request.setAttribute(ReportBatchTag.END_TIME, report.getEndTime());
            request.setAttribute(ReportBatchTag.EMAIL_TO, report.getEmailTo());
            request.setAttribute(ReportBatchTag.EMAIL_FAILURE_TO, report.getEmailFailureTo());
            request.setAttribute(ReportBatchTag.EXPORT_TYPE, String.valueOf(report.getExportType()));
            request.setAttribute(ReportBatchTag.SEARCH_QUERY_MANAGER, manager);
            // Parameters are published only when at least one exists; a null map from the helper
            // would throw here and be wrapped as JobSchedulerException.
            if (userDefParameters.size() > 0) {
                request.setAttribute(ReportBatchTag.SEARCH_PARAMETERS, userDefParameters);
            }
            // Optional values are set only when present, so the page sees the attribute absent
            // rather than set to null.
            if (report.getTriggerName() != null) {
                request.setAttribute(ReportBatchTag.TRIGGER_NAME, report.getTriggerName());
            }
            if (report.getTriggerGroup() != null) {
                request.setAttribute(ReportBatchTag.TRIGGER_GROUP, report.getTriggerGroup());
            }
            if (report.getEmailMessage() != null) {
                request.setAttribute(ReportBatchTag.EMAIL_MESSAGE, report.getEmailMessage());
            }
            if (report.getPriority() != null) {
                request.setAttribute(ReportBatchTag.PRIORITY, report.getPriority());
            }
            if (report.getJobDescription()!= null) {
                request.setAttribute(ReportBatchTag.JOB_DESCRIPTION, report.getJobDescription());
            }
        } catch (ReportBusinessException exception) {
            // Every failure is wrapped into JobSchedulerException for the caller.
            throw new JobSchedulerException(exception);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward createNewJob(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            // reportId is mandatory and must be numeric; a bad value ends at the "fail" forward
            // before any scheduling.
            int reportId = Integer.parseInt(request.getParameter("reportId"));
            // Echoed as an attribute so both the result page and the failure page know which
            // report was involved.
            request.setAttribute("reportId", String.valueOf(reportId));
            // The report must pass the role check before anything is stored; otherwise
            // JobSchedulerException sends the request to "fail".
            checkReportAuthorized(request, reportId);
            // Builds, stores and schedules the job; on failure it removes the job data it may have
            // inserted before throwing.
            createQuartzJob(controller,form, request, response);
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Exception exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Throwable t) {
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
        return mapping.findForward("postCreateJob");
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    
    
    public ActionForward updateJob(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Update is done as create then delete: a new job and trigger with fresh names are
        // scheduled, then the old job and its stored data are removed.
        logger.debug("START EXECUTE updateJob()");
        try {
            int reportId = Integer.parseInt(request.getParameter("reportId"));
            request.setAttribute("reportId", String.valueOf(reportId));
            // Both the report and the existing trigger must pass the role checks before anything
            // changes.
            checkReportAuthorized(request, reportId);
            checkTriggerAuthorized(request, request.getParameter("triggerName"));
            // If creation fails, the old schedule is left untouched; if a step after it fails, the
            // new job stays scheduled alongside the old one.
            createQuartzJob(controller, form,request, response);
 
            String triggerName = request.getParameter("triggerName");
            String triggerGroup = request.getParameter("triggerGroup");
 
            // The old trigger is looked up by the names the form sent, after the new one is
            // scheduled, to find the job it belongs to.
            Trigger trigger = controller.getTrigger(triggerName, triggerGroup);
            
            String jobName=trigger.getJobName();
            String jobGroup=trigger.getJobGroup();
            // Deletes the previous job of the report
            controller.deleteJob(jobName, jobGroup);            
            
            // Removes only the old trigger's stored data; the new trigger's data was inserted by
            // createQuartzJob.
            reportHelper.deleteJobData(triggerName);
            logger.debug("Deleted Job Data: " + triggerName);
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Exception exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Throwable t) {
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
        return mapping.findForward("postCreateJob");
    }
    
    /**
     * @param priority
     * @return
     */
    public String createTriggerGroupName(String priority)  {
        // Comparison is on exact strings, so "1" gives HIGH but " 1" with a space, "4" or an empty
        // value gives DEFAULT.
        if (priority == null || "".equals(priority)) {
            return defaultTriggerGroupName;
        }
        if (priority.equalsIgnoreCase("1")) {
            return "HIGH";
        } else if (priority.equalsIgnoreCase("2")) {
            return "MID";
        } else if (priority.equalsIgnoreCase("3")) {
            return "LOW";
        }
        return defaultTriggerGroupName;
    }
    
    /**
     * @param prefix
     * @param type
     * @param uniqueName
     * @return
     * @throws Exception
     */
    public String createName(String prefix, String type, String uniqueName) throws Exception {
        // Joins the parts in order, so ("T", "R", "9") gives "TR9", then passes the result through
        // TriggerReference.validateColumnSize like the other generated names.
        String name = prefix + type + uniqueName;
        return TriggerReference.validateColumnSize(name);
    }
    
    /**
     * @param report
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public SearchQueryManager createSearchQueryManager(ReportDvo report, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        try {
 
            // Builds the query manager that carries the submitted filters and optional sort;
            // createJobDetailData saves it for the job.
            ViewDescriptor view = ReportHelper.getViewDescriptor();
            Search search = view.getSearchFields(report.getSearchId());
            // A manager cached in the session for this search id is reused and changed in place,
            // since the stored object itself is returned; otherwise a new one is made.
            SearchQueryManager manager = getSearchQueryManager(request, report.getSearchId(), ReportHelper.dataSource);
            // The name set here is replaced by the trigger name in createJobDetailData before the
            // query is saved.
            String name = request.getParameter("queryName");
            
            manager.setName(name);
            manager.setUser(getUser(request));
            manager.setSearch(search);
            // Filters come from the indexed columnN/filterValueN parameters; see getFilerList.
            manager.setFilters(getFilerList(search, request, response));
            String allowSort = request.getParameter("allowSort");
            // Sorting is applied only when allowSort is "Y" in any case; setSortList changes the
            // Column objects of the search itself.
            if (allowSort != null && allowSort.equalsIgnoreCase("Y")) {
                setSortList(search, request, response);
            }
            return manager;
        } catch (SearchFailedException exception) {
            // Each failure type is wrapped into JobSchedulerException.
            throw new JobSchedulerException(exception);
        } catch (ReportBusinessException exception) {
            throw new JobSchedulerException(exception);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public HashMap createUserDefinedParametersMap(HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        // Reads parameterName1, parameterName2 and so on until the first missing index, so names
        // at 1, 2 and 4 yield only the first two.
        int i = 1;
        HashMap userParametrsMap = null;
        try {
            String parameterName = request.getParameter("parameterName" + i);
            // Returns null rather than an empty map when parameterName1 is absent, so callers must
            // check for null.
            if (parameterName != null) {
                userParametrsMap = new HashMap();
                while ((parameterName = request.getParameter("parameterName" + i)) != null) {
                    String parameterType = request.getParameter("parameterType" + i);
                    String parameterValue = request.getParameter("parameterValue" + i);
                    // The helper turns the text value into an object of the named type; a repeated
                    // name keeps the later value.
                    Object obj = reportHelper.getWrapInitialValueObject(parameterType, parameterValue);
                    userParametrsMap.put(parameterName, obj);
                    i++;
                }
                return userParametrsMap;
            }
            return null;
        } catch (ReportBusinessException exception) {
            throw new JobSchedulerException(exception);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param request
     * @return
     */
    public Hashtable getQueryManagerList(HttpServletRequest request) {
        // Created on first use and kept in the session, so every request of one session sees the
        // same table; Hashtable methods are synchronized.
        Hashtable queryManagerList = (Hashtable) request.getSession().getAttribute("QueryManagerList");
        if (queryManagerList == null) {
            queryManagerList = new Hashtable();
            request.getSession().setAttribute("QueryManagerList", queryManagerList);
        }
        return queryManagerList;
    }
    
    /**
     * @param request
     * @param searchId
     * @param dataSource
     * @return
     * @throws ReportBusinessException
     */
    public SearchQueryManager getSearchQueryManager(HttpServletRequest request, int searchId, String dataSource) throws ReportBusinessException {
        // Looks up a manager by the search id as text, so id 12 uses key "12"; a newly made
        // manager is returned without being added to the table.
        Hashtable queryManagerList = getQueryManagerList(request);
        SearchQueryManager manager = null;
        try {
            // The cached object itself is returned, so callers that set names or filters change
            // the session's copy.
            manager = (SearchQueryManager) queryManagerList.get(String.valueOf(searchId));
            if (manager == null) {
                manager = ViewDescriptorFactory.getSearchManager(dataSource);
            }
            return manager;
        } catch (Exception exception) {
            logger.error("Exception", exception);
            // Failures are wrapped into ReportBusinessException.
            throw new ReportBusinessException(exception);
        } catch (Throwable t) {
            throw new ReportBusinessException(t);
        }
    }
    
    /**
     * @param search
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     * @throws ReportBusinessException
     */
    public ArrayList getFilerList(Search search, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, ReportBusinessException {
        // Builds filter attributes from parallel indexed parameters columnN, filterValueN,
        // filterChoiceN and subordinateColumnN, starting at 1 and stopping at the first missing
        // columnN.
        ArrayList filterList = new ArrayList();
        try {
            int i = 1;
            while (true) {
                String columnName = request.getParameter("column" + i);
                // A missing column name ends the scan, so the indexes must run without gaps.
                if (columnName == null) {
                    break;
                }
                String[] filterValueList = request.getParameterValues("filterValue" + i);
                // A column sent without any filterValueN is skipped, but the scan carries on to
                // the next index.
                if (filterValueList == null) {
                    i++;
                    continue;
                }
 
                String filterChoice = request.getParameter("filterChoice" + i);
                // Null when the search has no such field; the attribute then falls back to plain
                // string defaults below.
                Column col = search.getField(columnName);
                String filterSubordinate = request.getParameter("subordinateColumn"+i);
                boolean isSubordinate =false;
  				// Any non-empty subordinateColumnN marks the filter as subordinate, whatever its
  				// value.
  				if(filterSubordinate != null && filterSubordinate.length()>0 )
  				{
  				    isSubordinate = true;	
  				}
                if (filterValueList != null && filterValueList.length > 0) {
                    
                    // One value gives a single-value filter; blank, whitespace-only or "ALL" means
                    // no filter for that column.
                    if (filterValueList.length == 1) {
                        String temp = filterValueList[0];
                        if (temp != null && !"".equals(temp.trim()) && !"ALL".equals(temp)) {
                            QueryAttribute attribute = new QueryAttribute();
                            if (col != null) {
                                attribute.setColumn(col);
                            }
                            attribute.setColumnName(columnName);
                            // An unknown column trims spaces and is not searched by date and time;
                            // a known one uses its own settings.
                            attribute.setRetainSpaceRemoverType((col == null) ? "Trim" : col.getRetainSpaceType());
                            attribute.setSearchByDateTime((col == null) ? false : col.isDateTime());
                            attribute.setFilterValue(temp);
                            attribute.setSubordinate(isSubordinate);
                            // Choice precedence: filterChoiceN from the request, then "String" for
                            // an unknown column, then the column's data type when it has no
                            // operator, else its operator; case type is set only in that last
                            // known-column branch.
                            if (filterChoice != null) {
                                attribute.setChoice(filterChoice);
                            } else if (col == null) {
                                attribute.setFilterChoice("String");
                            } else {
                                if (col.getOperator() == null) {
                                    attribute.setFilterChoice(col.getDataType());
                                } else {
                                    attribute.setChoice(col.getOperator());
                                }
                                attribute.setCaseType(col.getCaseType());
                            }
                            // Filters are chained with "and": the previous filter gets "and" only
                            // if it has no conjunction yet, so three filters read a and b and c.
                            if (filterList.size() > 0) {
                                QueryAttribute prevAttribute = (QueryAttribute) filterList.get(filterList.size() - 1);
                                if (prevAttribute.getConjunction() == null) {
                                    prevAttribute.setConjunction("and");
                                }
                            }
                            filterList.add(attribute);
                        }
                    } else {
                        // Two or more values give a range from the first two, and any extra values
                        // are ignored; with ["10", "ALL"] the start is 10 and the end is null,
                        // leaving it open.
                        String temp1=filterValueList[0];
                        String temp2=filterValueList[1];
                        if("".equals(temp1.trim()) || "ALL".equals(temp1))
                        {
                        	temp1=null;
                        }
                        if("".equals(temp2.trim()) || "ALL".equals(temp2))
                        {
                        	temp2=null;
                        }
                        // The range is created only when at least one end remains after blank and
                        // "ALL" are cleared.
                        if (temp1 != null || temp2 != null) {
                            QueryRangeAttribute attribute = new QueryRangeAttribute();
                            // Unlike the single-value case, the column is set here even when it is
                            // null.
                            attribute.setColumn(col);
                            attribute.setColumnName(columnName);
                            attribute.setSubordinate(isSubordinate);
                            attribute.setStartFilterValue(temp1);
                            attribute.setEndFilterValue(temp2);
                            attribute.setSearchByDateTime((col == null) ? false : col.isDateTime());
                            if (filterChoice != null) {
                                attribute.setChoice(filterChoice);
                            } else if (col == null) {
                                attribute.setFilterChoice("String");
                            } else if (col.getOperator() == null) {
                                attribute.setFilterChoice(col.getDataType());
                            } else {
                                attribute.setChoice(col.getOperator());
                            }
                            // A range always overwrites the previous filter's conjunction with
                            // "and", even if one was already set.
                            if (filterList.size() > 0) {
                                QueryAttribute prevAttribute = (QueryAttribute) filterList.get(filterList.size() - 1);
                                prevAttribute.setConjunction("and");
                            }
                            logger.error("DATATYPE=="+((col == null) ? null : col.getDataType()));
                            filterList.add(attribute);
                        }
                    }
                }
                i++;
            }
        } catch (Exception exception) {
            logger.error("Exception", exception);
            // Failures are reported with the report generation error code.
            throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, exception);
        } catch (Throwable t) {
            throw new ReportBusinessException(t);
        }
        return filterList;
    }
    
    /**
     * @param request
     * @return
     */
    public String getUser(HttpServletRequest request) {
        // getSession() creates a session when none exists; the name under "CAS.SEARCH.USER" wins
        // over the container principal.
        HttpSession session = request.getSession();
        String user = null;
        if (session != null) {
            user = (String) session.getAttribute("CAS.SEARCH.USER");
        }
        if (user == null) {
            Principal principal = request.getUserPrincipal();
            // Null when neither source gives a name; session keys built from the user then end in
            // "null".
            user = (principal == null) ? null : principal.getName();
        }
        return user;
    }
    
    /**
     * @param t
     * @return
     */
    public String printStackTrace(Throwable t) {
        // Joins only the stack frames, each after a newline, without the exception message, so two
        // frames give "\nA\nB" and an empty trace gives "".
        StringBuffer buffer = new StringBuffer();
        StackTraceElement[] stackElements = t.getStackTrace();
        if (stackElements != null && stackElements.length > 0) {
            for (int i = 0; i < stackElements.length; i++) {
                buffer.append("\n" + stackElements[i].toString());
            }
        }
        return buffer.toString();
    }
    
    /**
     * @param name
     * @param group
     * @param jobName
     * @param jobGroup
     * @param cronExpression
     * @return
     * @throws JobSchedulerException
     */
    @SuppressWarnings("deprecation")
	public CronTrigger createCronTrigger(String name, String group, String jobName, String jobGroup, String cronExpression) throws JobSchedulerException {
        try {
            // Quartz parses the expression in this constructor; a bad expression throws
            // ParseException, which is wrapped into JobSchedulerException.
            return new CronTrigger(name, group, jobName, jobGroup, cronExpression);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);

        }
    }
    
    /**
     * @param name
     * @param group
     * @param jobName
     * @param jobGroup
     * @param expression
     * @return
     * @throws JobSchedulerException
     */
    public FiscalTrigger createFiscalTrigger(String name, String group, String jobName, String jobGroup, String expression) throws JobSchedulerException {
        FiscalTrigger trigger = null;
        try {
            // The fiscal trigger takes the raw expression, and FiscalExpression then reads that
            // trigger back to find which days it fires on.
            trigger = new FiscalTrigger(name, group, jobName, jobGroup, expression);
            FiscalExpression fExpression = new FiscalExpression(trigger);
            // A last-day rule wins; the explicit day-of-month list is applied only when there is
            // no last-day rule and a list was found.
            if(fExpression.containsLastDay()){
                trigger.setLastDayOfMonth(true);
            
            }else{
                int[] interval = fExpression.getDayOfMonthArray();
                if (interval != null) {
                    trigger.setInterval(interval);
                }
            }
            return trigger;
        } catch (Exception exception) {
            // Both exceptions and errors are logged and wrapped into JobSchedulerException.
            logger.error("Exception at createFiscalTrigger", exception);
            throw new JobSchedulerException(exception);
        }catch (Throwable t) {
            logger.error("Exception at createFiscalTrigger", t);
            throw new JobSchedulerException(t);
        }
        
    }
    
    /**
     * @param request
     * @return
     */
    public String createCronExpression(HttpServletRequest request) {
        // No expression is built here: it is whatever the client sent as scheduledAt, and null
        // when that is absent.
        String scheduledAt = request.getParameter("scheduledAt");
        return scheduledAt;
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public ActionForward showSchedular(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        // The session key joins the trigger name, so trigger "T57" uses "SCHEDULER.T57" and a
        // missing name uses "SCHEDULER.null".
        String triggerName = request.getParameter("triggerName");
        String schedulerKey = "SCHEDULER." + triggerName;
        // Loads the schedule map from the session or, for a stored trigger, from the database, and
        // keeps it in the session for the scheduler page.
        Map schedulerMap = getSchedulerObjectMapFromSession(request);
       
        if (schedulerMap != null) {
            // Nothing is stored when no map exists, so a new job opens the scheduler page with
            // empty fields.
            request.getSession().setAttribute(schedulerKey, schedulerMap);
        }
        return mapping.findForward("showSchedular");
    }
    
    /**
     * @param controller
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public ActionForward createSchedulerObject(SchedulerController controller, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        // Validates the recurrence form, builds a cron or fiscal expression, checks it against the
        // start and end times, and keeps the raw request fields in the session for the job form.
        try {
            DynaActionForm reportForm = (DynaActionForm) form;
            String postAction = (String) reportForm.get("postAction");
            request.setAttribute("postAction", postAction);
            String scheduleType = request.getParameter("scheduleType");
            // Each checkParameter call throws JobSchedulerException with its message on a missing
            // or empty value, which ends the request at "fail".
            checkParameter(scheduleType, true, "INCORRECT RECURRENCE PATTERN SELECTED");
            String startDate = request.getParameter("startDate");
            checkParameter(startDate, true, "INCORRECT START DATE ENTERED");
            startDate = startDate.trim();
            String startTime = request.getParameter("startTime");
            checkParameter(startTime, true, "INCORRECT START TIME ENTERED");
            startTime = startTime.trim();
            // The start time is split on ":" into hour and minute and rebuilt with CronPattern's
            // delimiter, with the minute passed through formatInto2Digits.
            int returnedValue[] = CronTypeExpression.getFormatHourAndMinuteTime(startTime, ":");
            startTime = String.valueOf(returnedValue[0]) + CronPattern.getTimeDelimter() + CronTypeExpression.formatInto2Digits(returnedValue[1]);
            // Date and time are joined with CronPattern's delimiter and converted to its AM/PM
            // form, which getActualStartTime later parses.
            String timeStamp = startDate + CronPattern.getDateAndTimeStampDelimter() + startTime;
            timeStamp = CronPattern.parseToAMPMTimeStamp(timeStamp);
            String repeat = request.getParameter("REPEAT");
            checkParameter(repeat, true, "INCORRECT END TIME SELECTED");
            String endTimestamp = CronPattern.FOREVER_TIME_STAMP;
            // Only REPEAT "2" reads an end date; any other value keeps FOREVER_TIME_STAMP, which
            // means no end time.
            if (repeat != null && repeat.equalsIgnoreCase("2")) {
                String endDate = request.getParameter("endDate");
                checkParameter(endDate, true, "INCORRECT END DATE ENTERED");
                // The end timestamp reuses the start's time of day on the chosen end date.
                endTimestamp = endDate + CronPattern.getDateAndTimeStampDelimter() + startTime;
                endTimestamp = CronPattern.parseToAMPMTimeStamp(endTimestamp);
            }
            String cronExpression = null;
            // The schedule type decides which fields are read: DAILY uses DN1 to DN3, WEEKLY the
            // multi-valued WN, MONTHLY MN1 with MN2 or MN4 and MN5, YEARLY YN1 with YN2 and YN3 or
            // YN4 to YN6, FISCAL FC1 and FC2.
            if (scheduleType != null && scheduleType.equalsIgnoreCase("DAILY")) {
                String hours = request.getParameter("DN1");
                String minutes = request.getParameter("DN2");
                String dailyType = request.getParameter("DN3");
                checkParameter(hours, true, "INCORRECT HOURS ENTERED");
                checkParameter(minutes, true, "INCORRECT MINUTES ENTERED");
                checkParameter(dailyType, true, "INCORRECT DAYILY SELECTED");
                hours = hours.trim();
                minutes = minutes.trim();
                // Non-numeric type fields such as DN3, MN1 or YN1 throw NumberFormatException,
                // which also ends at "fail".
                cronExpression = CronTypeExpression.getDailyExpression(Integer.parseInt(dailyType), hours, minutes);
            } else if (scheduleType != null && scheduleType.equalsIgnoreCase("WEEKLY")) {
                String values[] = request.getParameterValues("WN");
                checkParameter(values, true, "NO WEEKDAY SELECTED");
                // Weekday values must all be numeric; see putIntoPrimitiveArray.
                int weekDayValues[] = putIntoPrimitiveArray(values);
                cronExpression = CronTypeExpression.getWeeklyExpression(startTime, weekDayValues);
            } else if (scheduleType != null && scheduleType.equalsIgnoreCase("MONTHLY")) {
                String monthType = request.getParameter("MN1");
                checkParameter(monthType, true, "INCORRECT MONTH TYPE SELECTED");
                int intMonthType = Integer.parseInt(monthType);
                if (intMonthType == CronPattern.EVERY_DAY_OF_MONTH) {
                    String dayOfMonth = request.getParameter("MN2");
                    checkParameter(dayOfMonth, true, "INCORRECT DAY OF MONTH ENTERED");
                    cronExpression = CronTypeExpression.getMonthlyExpression(startTime, dayOfMonth);
                } else if (intMonthType == CronPattern.EVERY_DAY_OF_WEEK_OF_MONTH) {
                    String weekOfMonth = request.getParameter("MN4");
                    checkParameter(weekOfMonth, true, "INCORRECT WEEK OF MONTH SELECTED");
                    String dayOfWeek = request.getParameter("MN5");
                    checkParameter(dayOfWeek, true, "INCORRECT DAY OF WEEK SELECTED");
                    cronExpression = CronTypeExpression.getMonthlyExpression(startTime, weekOfMonth, dayOfWeek);
                } else {
                    throw new JobSchedulerException("NO WEEK HAS BEEN SELECTED");
                }
            } else if (scheduleType != null && scheduleType.equalsIgnoreCase("YEARLY")) {
                String typeOfYear = request.getParameter("YN1");
                checkParameter(typeOfYear, true, "INCORRECT YEAR SELECTED");
                int intYearType = Integer.parseInt(typeOfYear);
                if (intYearType == CronPattern.EVERY_DAY_OF_YEAR) {
                    String monthOfYear = request.getParameter("YN2");
                    checkParameter(monthOfYear, true, "INCORRECT MONTH SELECTED");
                    String dayOfMonth = request.getParameter("YN3");
                    checkParameter(dayOfMonth, true, "INCORRECT DAY OF MONTH SELECTED");
                    cronExpression = CronTypeExpression.getYearlyExpression(startTime, monthOfYear, dayOfMonth);
                } else if (intYearType == CronPattern.EVERY_WEEK_OF_YEAR) {
                    String weekOfMonth = request.getParameter("YN4");
                    checkParameter(weekOfMonth, true, "INCORRECT WEEK OF MONTH");
                    String dayOfWeek = request.getParameter("YN5");
                    checkParameter(dayOfWeek, true, "INCORRECT DAY OF WEEK");
                    String monthOfYear = request.getParameter("YN6");
                    checkParameter(monthOfYear, true, "INCORRECT MONTH SELECTED");
                    cronExpression = CronTypeExpression.getYearlyExpression(startTime, weekOfMonth, dayOfWeek, monthOfYear);
                } else {
                    throw new JobSchedulerException("TYPE OF YEAR NOT SELECTED");
                }
            } else if (scheduleType != null && scheduleType.equalsIgnoreCase("FISCAL")) {
                String fiscalMonthType = request.getParameter("FC1");
                checkParameter(fiscalMonthType, true, "INCORRECT FISCAL MONTH TYPE SELECTED");
                int intMonthType = Integer.parseInt(fiscalMonthType);
                // A fiscal month type other than EVERY_DAY_OF_MONTH leaves cronExpression null
                // without raising an error.
                if (intMonthType == CronPattern.EVERY_DAY_OF_MONTH) {
                    String dayOfMonth = request.getParameter("FC2");
                    checkParameter(dayOfMonth, true, "INCORRECT DAY OF MONTH ENTERED");
                    cronExpression = FiscalExpression.getFiscalMonthlyExpression(startTime, dayOfMonth);
                }
            } else {
                throw new JobSchedulerException("INCORRECT RECURRENCE PATTERN SELECTED");
            }
            // Only non-fiscal expressions are checked with Quartz, since fiscal expressions are
            // handled by FiscalTrigger instead.
            if(scheduleType==null || !scheduleType.equalsIgnoreCase("FISCAL"))
            {
            	// Throws when the expression or either timestamp cannot be parsed, which sends the
            	// request to "fail" before anything is put in the session.
            	canCreateCronTrigger(cronExpression, timeStamp, endTimestamp);
            }
            // The result page reads these three attributes.
            request.setAttribute("cronExpression", cronExpression);
            request.setAttribute("startTimeStamp", timeStamp);
            request.setAttribute("endTimeStamp", endTimestamp);
            // Copies every request parameter under a SCHED_ prefix, so DN1=3 is stored as
            // SCHED_DN1="3".
            Map map = createSchedulerObjectMap(request);
            
            if (map != null) {
                for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    // The loop reads each value through ReportBatchTag.getTestValue and changes
                    // nothing.
                    String[] values = ReportBatchTag.getTestValue(map, key);
                    if (values != null && values.length > 0) {
                        for (int j = 0; j < values.length; j++) {
                        }
                    }
                }
            }
            if (map != null) {
                String triggerName = request.getParameter("triggerName");
                String schedulerKey = "SCHEDULER." + triggerName;
                // Stored under "SCHEDULER." plus the trigger name; createFinalSchedulerParameters
                // reads it back when the job form posts no SCHED_ fields.
                request.getSession().setAttribute(schedulerKey, map);
            }
            return mapping.findForward("postCreateSchedular");
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Exception exception) {
            logger.error("Exception", exception);
            return mapping.findForward("fail");
        } catch (Throwable t) {
            logger.error("Exception", t);
            return mapping.findForward("fail");
        }
        
    }
    
    /**
     * @param parameter
     * @param mandatory
     * @param message
     * @throws JobSchedulerException
     */
    public void checkParameter(String parameter, boolean mandatory, String message) throws JobSchedulerException {
        // Enforced only when mandatory is true; an empty string counts as missing, but whitespace
        // such as "  " passes.
        if ((parameter == null || parameter.equalsIgnoreCase("")) && mandatory == true) {
            throw new JobSchedulerException(message);
        }
    }
    
    /**
     * @param parameter
     * @param mandatory
     * @param message
     * @throws JobSchedulerException
     */
    public void checkParameter(String[] parameter, boolean mandatory, String message) throws JobSchedulerException {
        // An array fails the check when it is null or has no elements.
        if ((parameter == null || parameter.length == 0) && mandatory == true) {
            throw new JobSchedulerException(message);
        }
    }
    
    /**
     * @param arr
     * @return
     * @throws JobSchedulerException
     */
    public int[] putIntoPrimitiveArray(String[] arr) throws JobSchedulerException {
        // Parses each value, so ["2", "4"] gives {2, 4}; an empty element throws
        // JobSchedulerException, while a non-numeric one throws NumberFormatException.
        int[] returnArray = null;
        if (arr != null && arr.length > 0) {
            returnArray = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                checkParameter(arr[i], true, "INCORRECT WEEK DAY VALUE");
                returnArray[i] = (arr[i] != null) ? Integer.parseInt(arr[i]) : 0;
            }
            return returnArray;
        }
        // A null or empty input throws "NO WEEKDAY SELECTED" rather than returning an empty array.
        throw new JobSchedulerException("NO WEEKDAY SELECTED");
    }
    
    /**
     * @param startTime
     * @return
     * @throws JobSchedulerException
     */
    public Date getActualStartTime(String startTime) throws JobSchedulerException {
        try {
            // Parsed in CronPattern's timestamp format; a value that will not parse is wrapped
            // into JobSchedulerException.
            Date timeStamp = CronPattern.parse(startTime);
            Date currentDate = new Date(System.currentTimeMillis());
            int returnVal = timeStamp.compareTo(currentDate);
            // A start at or before now is clamped to now, so a start from yesterday begins at the
            // current time; a future start is parsed again and returned.
            if (returnVal <= 0) {
                return currentDate;
            }
            return CronPattern.parse(startTime);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        }
        
    }
    
    /**
     * @param endTime
     * @return
     * @throws JobSchedulerException
     */
    public boolean hasEndTime(String endTime) throws JobSchedulerException {
        // A missing or empty value throws first, so only FOREVER_TIME_STAMP, in any case, returns
        // false; any other value counts as an end time.
        checkParameter(endTime, true, "INCORRECT END TIME");
        if (endTime == null || !endTime.equalsIgnoreCase(CronPattern.FOREVER_TIME_STAMP)) {
            return true;
        }
        return false;
    }
    
    /**
     * @param endTime
     * @return
     * @throws JobSchedulerException
     */
    public Date getActualEndTime(String endTime) throws JobSchedulerException {
        try {
            // Same clamping as the start: an end at or before now becomes the current time.
            checkParameter(endTime, true, "INCORRECT END TIME");
            Date timeStamp = CronPattern.parse(endTime);
            Date currentDate = new Date(System.currentTimeMillis());
            int returnVal = timeStamp.compareTo(currentDate);
            if (returnVal <= 0) {
                return currentDate;
            }
            return CronPattern.parse(endTime);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        }catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
        
    }
    
    /**
     * @param request
     * @return
     * @throws JobSchedulerException
     */
    public Map createSchedulerObjectMap(HttpServletRequest request) throws JobSchedulerException {
        // Each parameter becomes SCHED_ plus its name; a name that already starts with SCHED_ ends
        // up as SCHED_SCHED_ plus the rest.
        Enumeration enumeration = request.getParameterNames();
        HashMap map = new HashMap();
        while (enumeration.hasMoreElements()) {
            String paramName = (String) enumeration.nextElement();
            String parameterValue[] = request.getParameterValues(paramName);
            String newParamName = "SCHED_" + paramName;
            // A single value is kept only if non-empty; several values become a list of the
            // non-empty ones, stored even when that list is empty.
            if (parameterValue.length == 1) {
                if (parameterValue[0] != null && !parameterValue[0].equalsIgnoreCase("")) {
                    map.put(newParamName, parameterValue[0]);
                }
            } else {
                ArrayList list = new ArrayList();
                for (int i = 0; i < parameterValue.length; i++) {
                    if (parameterValue[i] != null && !parameterValue[i].equalsIgnoreCase("")) {
                        list.add(parameterValue[i]);
                    }
                }
                map.put(newParamName, list);
            }
        }
        // Always returns a map, empty when the request has no parameters.
        return map;
    }
    
    /**
     * @param cronExpression
     * @param startTimeStamp
     * @param endTimestamp
     * @return
     * @throws JobSchedulerException
     */
    @SuppressWarnings("deprecation")
	public boolean canCreateCronTrigger(String cronExpression, String startTimeStamp, String endTimestamp) throws JobSchedulerException {
        try {
            // Parsing checks the syntax; a bad expression throws ParseException, which is wrapped
            // into JobSchedulerException.
            CronExpression cronExp = new CronExpression(cronExpression);
            logger.debug("Cron Expression = " + cronExp.toString());
            logger.debug("Meaning Of Cron Expression = ");
            logger.debug(CronTypeExpression.getExpressionMeaning(cronExpression));
            // The trigger named "TestTrigger" is never scheduled; it only takes the clamped start
            // and end times so a bad timestamp fails here instead of at save time.
            CronTrigger cronTrigger = new CronTrigger("TestTrigger", "DEFAULT", cronExpression);
            Date startTime = getActualStartTime(startTimeStamp);
            cronTrigger.setStartTime(startTime);
            // No end is applied for a null end or FOREVER_TIME_STAMP.
            if (endTimestamp != null && !endTimestamp.equalsIgnoreCase(CronPattern.FOREVER_TIME_STAMP)) {
                Date endTime = getActualEndTime(endTimestamp);
                cronTrigger.setEndTime(endTime);
            }
            // Returns true on success; every failure throws instead of returning false.
            return true;
        } catch (ParseException exception) {
            throw new JobSchedulerException(exception);
        } catch (JobSchedulerException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
        
    }
    
    /**
     * @param controller
     * @param form
     * @param request
     * @param response
     * @throws JobSchedulerException
     */
    public void createQuartzJob(SchedulerController controller, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
 
        // Steps run in order: build the job data, which saves the query, then the trigger,
        // priority and times, then store the job data, and schedule last.
        JobVO jobVO = null;
        try {
            jobVO = createJobDetailData(request, response);
            TriggerReference triggerRefernce = new TriggerReference(jobVO.getTriggerName(), jobVO.getTriggerGroup(), jobVO.getJobName(), jobVO.getJobGroup());
            // Each job runs ReportGenerateV1; with requestsRecovery false, Quartz does not re-run
            // it after a scheduler crash.
            JobDetail jobDetail = new JobDetail(jobVO.getJobName(), jobVO.getJobGroup(), ReportGenerateV1.class);
            jobDetail.setRequestsRecovery(false);
            Trigger trigger = createTrigger(triggerRefernce, request, response);
            // Priority "1" gives 10, "2" or none gives 5, "3" or anything else gives 0.
            int priority = getTriggerPriority(jobVO.getPriority());
            trigger.setPriority(priority);
            setEffectiveTime(request, trigger);
            reportHelper.insertJobData(jobVO);
            controller.scheduleJob(jobDetail, trigger);
        } catch (JobSchedulerException exception) {
            // On failure the page gets an error code when the trigger would never fire, and any
            // job data stored under the new trigger name is deleted before the error is thrown on.
            setErrorMessage(request, exception);
            if (jobVO != null && jobVO.getTriggerName() != null) {
                reportHelper.deleteJobData(jobVO.getTriggerName());
            }
            logger.error("Exception", exception);
            throw exception;
        } catch (Exception exception) {
            setErrorMessage(request, exception);
            if (jobVO != null && jobVO.getTriggerName() != null) {
                reportHelper.deleteJobData(jobVO.getTriggerName());
            }
            logger.error("Exception", exception);
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            setErrorMessage(request, t);
            if (jobVO != null && jobVO.getTriggerName() != null) {
                reportHelper.deleteJobData(jobVO.getTriggerName());
            }
            logger.error("Exception", t);
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public JobVO createJobDetailData(HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        JobVO jobVO = new JobVO();
        try {
            // One sequence draw names the trigger, the job and the listener, so value 57 gives
            // T57, J57 and L57.
            long jobId = reportHelper.getNextValue(ReportGenerateV1.QUARTZ_REPORTJOB_SEQUENCE_NAME);
            // reportId must be numeric; a bad value ends the save before anything is stored.
            int reportId = Integer.parseInt(request.getParameter("reportId"));
            ReportDvo report = reportHelper.getReportElements(reportId);
            String reportName = report.getReportName();
            
            String triggerName = this.DEFAULT_TRIGGER_APPENDOR + String.valueOf(jobId);
            triggerName = TriggerReference.validateColumnSize(triggerName);
            String priority = request.getParameter("priority");
            String triggerGroup = createTriggerGroupName(priority);
            triggerGroup = (triggerGroup != null) ? triggerGroup : defaultTriggerGroupName;
            String jobName = this.DEFAULT_JOB_APPENDOR + String.valueOf(jobId);
            jobName = TriggerReference.validateColumnSize(jobName);
            // The job group is the report name passed through validateColumnSize, or DEFAULT when
            // that yields null.
            String jobGroup = TriggerReference.validateColumnSize(report.getReportName());
            jobGroup = (jobGroup != null) ? jobGroup : defaultJobGroupName;
            String listenerName = this.DEFAULT_LISTENER_APPENDOR + String.valueOf(jobId);
            listenerName = TriggerReference.validateColumnSize(listenerName);
            String exportTypeStr = request.getParameter("exportType");
            // Export type defaults to 1 when missing or empty; a non-numeric value throws and the
            // save fails.
            int exportType = (exportTypeStr != null && !exportTypeStr.equalsIgnoreCase("")) ? Integer.parseInt(exportTypeStr) : 1;
            
            String scheduledAt = request.getParameter("scheduledAt");
            String emailTo = request.getParameter("emailTo");
            String emailFailureTo = request.getParameter("emailFailureTo");
            String emailMessage = request.getParameter("emailMessage");
            // The default message is used only when the parameter is absent; an empty message is
            // kept as sent.
            if(emailMessage==null)
            {
            	emailMessage = ReportBatchTag.EMAIL_DEFAULT_MESSAGE;
            }
            String jobDescription = request.getParameter("jobDescription");
            String startTimeStamp = request.getParameter("startTime");
            String endTimeStamp = CronPattern.FOREVER_TIME_STAMP;
            String endTimeP  = request.getParameter("endTime");
            // endTime is mandatory here: a missing or empty value throws, and FOREVER_TIME_STAMP
            // keeps the job open-ended.
            if (hasEndTime(endTimeP)) {
                endTimeStamp = endTimeP;
            }
            // The query is named after the trigger and saved under the batch user, so its search
            // id and query id can be kept with the job data.
            SearchQueryManager manager = createSearchQueryManager(report, request, response);
            manager.setName(triggerName);
            manager.setUser(ReportGenerateV1.REPORT_BATCH_USER);
            manager.saveQuery();
            manager.setUseCache(false);
            HashMap userDParameters = createUserDefinedParametersMap(request, response);
            jobVO.setJobId(jobId);
            jobVO.setJobName(jobName);
            jobVO.setJobGroup(jobGroup);
            jobVO.setTriggerName(triggerName);
            jobVO.setTriggerGroup(triggerGroup);
            jobVO.setListenerName(listenerName);
            jobVO.setReportId(reportId);
            jobVO.setReportName(reportName);
            // Search id and query id are read from the manager after the save.
            jobVO.setSearchId(manager.getSearch().getId());
            jobVO.setQueryId(manager.getId());
            jobVO.setExportType(exportType);
            jobVO.setScheduledAt(scheduledAt);
            jobVO.setStartTime(startTimeStamp);
            jobVO.setEndTime(endTimeStamp);
            jobVO.setPriority(priority);
            jobVO.setEmailTo(emailTo);
            jobVO.setEmailFailureTo(emailFailureTo);
            String emailDefaultFrom = EnvironmentProperty.getProperty(adminEmailFrom);
            jobVO.setEmailFrom(emailDefaultFrom);
            jobVO.setEmailMessage(emailMessage);
            String userName = getUser(request);
            jobVO.setUserName(userName);
            jobVO.setUserType(ReportGenerateV1.REPORT_BATCH_USER);
            jobVO.setUserDefinedParameters(userDParameters);
            // Scheduler parameters come from SCHED_ request fields when present, otherwise from
            // the session or database; see createFinalSchedulerParameters.
            Map schedulerPMap = createFinalSchedulerParameters(request);
            jobVO.setSchedulerParameters(schedulerPMap);
            // The filter parameters entry is always an empty map.
            Map filterMap = new HashMap();
            jobVO.setFilterParameters(filterMap);
            jobVO.setJobDescription(jobDescription);
            return jobVO;
        } catch (JobSchedulerException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
        
        
    }
    
    /**
     * @param request
     * @return
     * @throws JobSchedulerException
     */
    public Map createFinalSchedulerParameters(HttpServletRequest request) throws JobSchedulerException {
        // Only parameters whose names start with SCHED_ are collected, and they keep that prefix
        // as the key.
        Enumeration enumeration = request.getParameterNames();
        Map schedMap = null;
        while (enumeration.hasMoreElements()) {
            String paramName = (String) enumeration.nextElement();
            if (paramName != null && paramName.startsWith("SCHED_")) {
                if (schedMap == null) {
                    schedMap = new HashMap();
                }
                String parameterValue[] = request.getParameterValues(paramName);
                // Values follow the same rule as createSchedulerObjectMap: a single non-empty
                // value, or a list of the non-empty values.
                if (parameterValue.length == 1) {
                    if (parameterValue[0] != null && !parameterValue[0].equalsIgnoreCase("")) {
                        schedMap.put(paramName, parameterValue[0]);
                    }
                
                } else {
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < parameterValue.length; i++) {
                        if (parameterValue[i] != null && !parameterValue[i].equalsIgnoreCase("")) {
                            list.add(parameterValue[i]);
                        }
                    }
                    schedMap.put(paramName, list);
                }
            }
        }
        // When the request holds no SCHED_ field, the map saved by createSchedulerObject or stored
        // with the job is used, and the result can be null.
        if (schedMap == null) {
            schedMap = getSchedulerObjectMapFromSession(request);
        }
        return schedMap;
    }
    
    /**
     * @param request
     * @return
     * @throws JobSchedulerException
     */
    
    public Map getSchedulerObjectMapFromSession(HttpServletRequest request) throws JobSchedulerException {
        // Session first, then the database; a map loaded from the database is cached in the
        // session under the same "SCHEDULER." key.
        Map returnMap = null;
        try {
            String triggerName = request.getParameter("triggerName");
            String triggerGroup = request.getParameter("triggerGroup");
            String schedulerKey = "SCHEDULER." + triggerName;
            returnMap = (Map) request.getSession().getAttribute(schedulerKey);
            if (returnMap != null) { //Loading data from session
                for (Iterator i = returnMap.keySet().iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    String[] values = ReportBatchTag.getTestValue(returnMap, key);
                    if (values != null && values.length > 0) {
                        for (int j = 0; j < values.length; j++) {
                        }
                    }
                }
                return returnMap;
            } else if (triggerName != null && !triggerName.equalsIgnoreCase("-1") && returnMap == null && triggerGroup != null && !triggerGroup.equalsIgnoreCase("-1")) { //Loading data from DataBase
			
                Map jobDataMap = reportHelper.getJobDataMapFromDatabase(triggerName);
                if (jobDataMap != null) {
                    // Only the scheduler parameters entry of the stored job data is returned, not
                    // the whole map.
                    returnMap = (Map) jobDataMap.get(ReportGenerateV1.SCHEDULER_PARAMETERS);
                    if (returnMap != null) {
                        request.getSession().setAttribute(schedulerKey, returnMap);
                    }
                }
            }
            return returnMap;
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
    }
    
    /**
     * @param triggerRef
     * @param request
     * @param response
     * @return
     * @throws JobSchedulerException
     */
    public Trigger createTrigger(TriggerReference triggerRef, HttpServletRequest request, HttpServletResponse response) throws JobSchedulerException {
        try {
            // Both trigger kinds use the same scheduledAt expression; only SCHED_scheduleType
            // "FISCAL", in any case, selects the fiscal trigger.
            String cronExpression = createCronExpression(request);
            String scheduleType = request.getParameter("SCHED_scheduleType");
            if (scheduleType != null && scheduleType.equalsIgnoreCase("FISCAL")) {
                return createFiscalTrigger(triggerRef.getName(), triggerRef.getGroup(), triggerRef.getJobName(), triggerRef.getJobGroup(), cronExpression);
            }
            return createCronTrigger(triggerRef.getName(), triggerRef.getGroup(), triggerRef.getJobName(), triggerRef.getJobGroup(), cronExpression);
            
        } catch (SchedulerException exception) {
            throw new JobSchedulerException(exception);
        } catch (Exception exception) {
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            throw new JobSchedulerException(t);
        }
 
    }
    
    /**
     * @param request
     * @param trigger
     * @throws JobSchedulerException
     */
    public void setEffectiveTime(HttpServletRequest request, Trigger trigger) throws JobSchedulerException {
        try {
            Date startTime = null;
            Date endTime = null;
            // Reads the same SCHED_scheduleType as createTrigger, so the trigger cast below
            // matches the type created there.
            String scheduleType = request.getParameter("SCHED_scheduleType");
            String startTimeP=null;
            String endTimeP=null;
            if (scheduleType != null && scheduleType.equalsIgnoreCase("FISCAL")) {
                startTimeP  = request.getParameter("startTime");
                startTime = getActualStartTime(startTimeP);
                FiscalTrigger fTrigger = (FiscalTrigger) trigger;
                // A fiscal trigger gets its start through setJobStartTime, while a cron trigger
                // gets setStartTime; the end is set through setEndTime either way.
                fTrigger.setJobStartTime(startTime);
                endTime = null;
                endTimeP  = request.getParameter("endTime");
                // An end is applied only when endTime is not FOREVER_TIME_STAMP; a missing endTime
                // throws.
                if (hasEndTime(endTimeP)) {
                    endTime = getActualEndTime(endTimeP);
                    fTrigger.setEndTime(endTime);
                }
            } else {
                startTimeP  = request.getParameter("startTime");
                startTime = getActualStartTime(startTimeP);
                trigger.setStartTime(startTime);
                endTimeP  = request.getParameter("endTime");
                if (hasEndTime(endTimeP)) {
                    endTime = getActualEndTime(endTimeP);
                    trigger.setEndTime(endTime);
                }
            }
        } catch (JobSchedulerException exception) {
            logger.error("Exception", exception);
            throw exception;
        } catch (Exception exception) {
            logger.error("Exception", exception);
            throw new JobSchedulerException(exception);
        } catch (Throwable t) {
            // Errors that are not exceptions are logged and not rethrown, so job creation goes on
            // with whatever times were already set.
            logger.error("Exception", t);
        }
    }
    
    /**
     * @param priority
     * @return 
     */
    public int getTriggerPriority(String priority) {
        // Quartz fires higher-priority triggers first when several are due at once; "1" maps to
        // 10, "2" or none to 5, and "3" or any other value to 0.
        if (priority == null || "".equals(priority)) {
            return 5;
        }
        if (priority.equalsIgnoreCase("1")) {
            return 10;
        } else if (priority.equalsIgnoreCase("2")) {
            return 5;
        } else if (priority.equalsIgnoreCase("3")) {
            return 0;
        }
        return 0;
    }
    
    public void setPageParameters(HttpServletRequest request, ActionForm form) throws Exception {
        // The page number goes into a request attribute named by Display, and the page size is
        // written back into the form only when it already has a pageSize property.
        Display disp = new Display();
        int pageNumber = getPageNumber(request);
        request.setAttribute(disp.getPageNumberParam(), String.valueOf(pageNumber));
        int pageSize = getPageSize(request, form);
        if (form != null && form instanceof DynaActionForm) {
            DynaActionForm reportFrom = (DynaActionForm) form;
            if (reportFrom.getMap() != null && reportFrom.getMap().containsKey("pageSize")) {
                reportFrom.getMap().put("pageSize", String.valueOf(pageSize));
            }
        }
    }
    
    public int getPageSize(HttpServletRequest request, ActionForm form) throws Exception {
        // Precedence is the request's pageSize, then the size stored for this user in the session,
        // then the form's value, then 10.
        int pagesize = 10;
        Map formBeanMap = null;
        try {
            if (form != null && form instanceof DynaActionForm) {
                DynaActionForm reportForm = (DynaActionForm) form;
                formBeanMap = reportForm.getMap();
            }
            if (formBeanMap != null && formBeanMap.containsKey("pageSize")) {
                // The form value must be a string; any other type or a non-numeric value is logged
                // and the size reached so far is kept.
                pagesize = Integer.parseInt((String) formBeanMap.get("pageSize"));
            }
            String pageSizeParam = request.getParameter("pageSize");
            String user = getUser(request);
            // The session key includes the user name, so each user in a shared session keeps their
            // own size.
            String pageAttributeKey = "REPORT.SCHEDULER.PAGE.SIZE.ATTRIBUTE_" + user;
            Integer pageFromSession = (Integer) request.getSession(true).getAttribute(pageAttributeKey);
            if (pageSizeParam == null && pageFromSession == null) {//Nothing requested or stored yet: remember the current size
                request.getSession(true).setAttribute(pageAttributeKey, new Integer(pagesize));
            } else if (pageSizeParam == null && pageFromSession != null) {//Reuse the size stored in the session
                pagesize = pageFromSession;
            } else {
                // A request value replaces the stored one; a non-numeric value throws before
                // storing and is only logged.
                pagesize = Integer.parseInt(pageSizeParam);
                request.getSession(true).setAttribute(pageAttributeKey, new Integer(pagesize));
            }
            
            logger.debug("user=" + user + ",pageSizeParam=" + pageSizeParam + ",pageFromSession=" + pageFromSession + ",pageSize=" + pagesize);
        } catch (NumberFormatException e) {
            logger.error("Exception", e);
        } catch (Exception e) {
            logger.error("Exception", e);
        }
        return pagesize;
    }
    
    public int getPageNumber(HttpServletRequest request) throws Exception {
        int pageNumber = 1;
        try {
            Display disp = new Display();
            // The page parameter name is displaytag's encoded name for "p" on the table named by
            // Display.
            String parameterPage = request.getParameter(new ParamEncoder(disp.getTableName()).encodeParameterName("p"));
            String user = getUser(request);
            // Session attribute management code
            String pageAttributeKey = "REPORT.SCHEDULER.PAGE.NUMBER.ATTRIBUTE_" + user;
            Integer pageFromSession = (Integer) request.getSession(true).getAttribute(pageAttributeKey);
            // Same pattern as getPageSize: the request value wins and is stored, otherwise the
            // stored value is used, otherwise 1 is stored and returned.
            if (parameterPage == null && pageFromSession == null) {
                request.getSession(true).setAttribute(pageAttributeKey, new Integer(pageNumber));
            } else if (parameterPage == null && pageFromSession != null) {
                pageNumber = pageFromSession;
            } else {
                pageNumber = Integer.parseInt(parameterPage);
                request.getSession(true).setAttribute(pageAttributeKey, new Integer(pageNumber));
            }
            // Session attribute management code end
            logger.debug("user=" + user + ",parameterPage=" + parameterPage + ",pageFromSession=" + pageFromSession + ",pageNumber=" + pageNumber);
        } catch (NumberFormatException e) {
            logger.error("Exception", e);
        } catch (Exception e) {
            logger.error("Exception", e);
        }
        return pageNumber;
    }
    
    public String getStackTrace(Throwable inException) {
        // Unlike printStackTrace above, this includes the message and any cause chain, because it
        // uses Throwable.printStackTrace.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        inException.printStackTrace(pw);
        pw.flush();
        pw.close();
        return sw.toString();
    }
    
    public void setErrorMessage(HttpServletRequest request, Throwable t) {
        // Searches the full trace text for Quartz's "trigger will never fire" message, including
        // nested causes, and only then sets the error code.
        String msg = getStackTrace(t);
        if (msg != null) {
            if (msg.indexOf("trigger will never fire") != -1) {
                request.setAttribute(ReportBatchTag.ERROR_CODE, ReportBatchTag.TRIGGER_NEVER_FIRE);
            }
        }
    }
    
    public String getDefaultSortBy(HttpServletRequest request) throws Exception {
        Display disp = new Display();
        String defaultSortBy = null;
        try {
            String sortParamName = disp.getSortParamName();
            // The sort parameter is the one named by Display; the session key includes that name.
            String sortParamValue = request.getParameter(sortParamName);
            String sortByKey = "REPORT.SCHEDULER.SORTBY." + sortParamName;
            if (sortParamValue == null && request.getSession().getAttribute(sortByKey) == null) {
                // With no request value and nothing stored, "4" is stored and returned.
                request.getSession().setAttribute(sortByKey, "4");
                defaultSortBy = (String) request.getSession().getAttribute(sortByKey);
            }
            
            if (sortParamValue == null && request.getSession().getAttribute(sortByKey) != null) {
                defaultSortBy = (String) request.getSession().getAttribute(sortByKey);
            }
            if (sortParamValue != null) {
                // A request value is stored plus one, so a parameter of "3" is stored and returned
                // as "4"; a non-numeric value throws and is rethrown.
                int sValue = Integer.parseInt(sortParamValue) + 1;
                request.getSession().setAttribute(sortByKey, String.valueOf(sValue));
                defaultSortBy = (String) request.getSession().getAttribute(sortByKey);
            }
        } catch (Exception e) {
            logger.error("(Exception", e);
            throw e;
        }
        return (defaultSortBy == null) ? "4" : defaultSortBy;
    }
    
    
    
    public String getDefaultSortOrder(HttpServletRequest request) throws Exception {
        Display disp = new Display();
        String defaultOrder = null;
        try {
            String orderParamName = disp.getOrderParamName();
            String orderParamValue = request.getParameter(orderParamName);
            String sortOrderKey = "REPORT.SCHEDULER.SORTORDER." + orderParamName;
            // With no request value and nothing stored, "2" is stored and returned.
            if (orderParamValue == null && request.getSession().getAttribute(sortOrderKey) == null) {
                request.getSession().setAttribute(sortOrderKey, "2");
                defaultOrder = (String) request.getSession().getAttribute(sortOrderKey);
            }
            if (orderParamValue == null && request.getSession().getAttribute(sortOrderKey) != null) {
                defaultOrder = (String) request.getSession().getAttribute(sortOrderKey);
            }
            if (orderParamValue != null) {
                // Unlike sort-by, the order value is stored exactly as sent.
                request.getSession().setAttribute(sortOrderKey, orderParamValue);
                defaultOrder = (String) request.getSession().getAttribute(sortOrderKey);
            }
            
        } catch (Exception e) {
            logger.error("(Exception", e);
            throw e;
        }
        return (defaultOrder == null) ? "2" : defaultOrder;
    }
    
    public String setSortList(Search search, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        StringBuffer buf = new StringBuffer();
        int sortSetSize = 0;
        
        // The number of sort slots comes from the session's "sortSetSize" as text, or
        // defaultSortSetSize; a non-numeric value throws NumberFormatException out of this method.
        String setSize = (String) request.getSession().getAttribute("sortSetSize");
        if (setSize == null) {
            sortSetSize = defaultSortSetSize;
        } else {
            sortSetSize = Integer.parseInt(setSize);
        }
        
        int alreadySetColumns = 0;
        ArrayList columns = search.getFields();
        try {
            // Chosen columns are numbered in slot order: orderCol_0=B and orderCol_1=A give B
            // order 1 and A order 2, each with its orderChoice_N as sort type.
            for (int i = 0; i < sortSetSize; i++) {
                String columnName = request.getParameter("orderCol_" + i);
                if (columnName != null && columnName.length() > 0) {
                    String columnOrder = request.getParameter("orderChoice_" + i);
                    for (int j = 0; j < columns.size(); j++) {
                        Column col = (Column) columns.get(j);
                        // Names match ignoring case; a column chosen in two slots keeps the later
                        // number and sort type.
                        if ((col.getColumn_name()).equalsIgnoreCase(columnName)) {
                            alreadySetColumns++;
                            col.setOrder(alreadySetColumns);
                            col.setSortType(columnOrder);
                        }
                    }
                }
            }
            // Displayable columns still without a sort type are numbered next, so with columns A,
            // B and C displayed, C gets order 3 in the example above.
            for (int k = 0; k < columns.size(); k++) {
                Column col = (Column) columns.get(k);
                // displayed columns without a sort type are ordered after the chosen ones
                if (col.isScreenDisplayable() && col.getSortType() == null) {
                    alreadySetColumns++;
                    col.setOrder(alreadySetColumns);
                }
            }
            // The changed columns are put back on the search that the query manager holds.
            search.setFields(columns);
        } catch (Exception exception) {
            logger.error("Exception in GetSortList: ", exception);
        }
        
        if (buf.length() > 0)
            return buf.toString();
        else
            return null;
    }
 
    private void checkTriggerAuthorized(HttpServletRequest request, String triggerName) throws Exception {
        // Wraps the trigger's stored job data in a one-entry map and runs the view filter on it;
        // an empty result means refusal.
        Map jobDataMap = reportHelper.getJobDataMapFromDatabase(triggerName);
        Map<String,Map<String,Object>> schedules = new HashMap<String,Map<String,Object>>();
        // With no stored job data the map stays empty, so a trigger without a job data row is
        // always refused.
        if (jobDataMap != null) {
            schedules.put(triggerName, jobDataMap);
        }
        if (applyRoleBasedSecurtiyForViewSchedules(request, schedules, reportHelper.getReportGroups()).isEmpty()) {
            throw new JobSchedulerException("USER NOT AUTHORIZED FOR REPORT");
        }
    }

    private void checkReportAuthorized(HttpServletRequest request, int reportId) throws Exception {
        ReportDvo report = reportHelper.getReportElements(reportId);
        // The role filter looks reports up by getReportId, so the id is set on the loaded report
        // before the check.
        report.setReportId(reportId);
        List reportList = new ArrayList();
        reportList.add(report);
        if (applyRoleBasedSecurtiyForSchedule(request, reportList, reportHelper.getReportGroups()).isEmpty()) {
            throw new JobSchedulerException("USER NOT AUTHORIZED FOR REPORT");
        }
    }

    /**
     * Method applyRoleBasedSecurtiyForViewSchedules.
     * @param request HttpServletRequest
     * @param allReportSchedules Map<String,Map<String,Object>>
     * @param reportGroups Map<Integer,List<String>>
     * @return Map
     * @throws ReportBusinessException
     */
    public Map<String,Map<String,Object>> applyRoleBasedSecurtiyForViewSchedules(HttpServletRequest request,Map<String,Map<String,Object>> allReportSchedules, Map<Integer,List<String>> reportGroups) throws ReportBusinessException {
        // The property is read on every call, so changing it affects the next request.
        Map<String,Map<String,Object>>  authorizedSchedules = new HashMap<String,Map<String,Object>> ();
        String emptyGroupConfig = EnvironmentProperty.getProperty(emptyReportGroupMeansAll);
        boolean emptyReportGroupMeansAll = "true".equalsIgnoreCase(emptyGroupConfig);
        try {
        	
            for (Iterator<String> iterator = allReportSchedules.keySet().iterator(); iterator.hasNext();) {
                String key = iterator.next();
                Map<String,Object> reportSchedule = allReportSchedules.get(key);
                // REPORT_ID must be an Integer; another type throws and is wrapped into
                // ReportBusinessException.
                Integer reportIdObject = (Integer)reportSchedule.get(ReportGenerateV1.REPORT_ID);
                boolean grouptExists = reportGroups.containsKey(reportIdObject);
                // A report with no group entry is kept only when the property is "true"; with the
                // property off it is hidden from everyone.
                if (!grouptExists && emptyReportGroupMeansAll) { //Report does not associated with any report goups.
                    authorizedSchedules.put(key,reportSchedule);
                }
                // With a group entry the user needs at least one listed role: groups {5: [A, B]}
                // and a user in B keep report 5's schedules, while an empty list keeps nothing.
                if (grouptExists) {
                    List<String> authorizedGroups = reportGroups.get(reportIdObject);
                    for (int i = 0; i < authorizedGroups.size(); i++) {
                        String requestedGroup = authorizedGroups.get(i);
                        boolean authorizedFlg = SecurityContextUtils.isUserInRole(requestedGroup, request);
                        if (authorizedFlg) {
                            authorizedSchedules.put(key,reportSchedule);
                            break;
                        }
                    }
                }
            }
            return authorizedSchedules;
        } catch (Exception exception) {
            logger.error("Exception", exception);
            throw new ReportBusinessException(exception);
        }
    }
    
    /**
     * Method applyRoleBasedSecurtiyForSchedule.
     * @param request HttpServletRequest
     * @param reportList List
     * @param reportGroups Map
     * @return List
     * @throws ReportBusinessException
     */
    public List applyRoleBasedSecurtiyForSchedule(HttpServletRequest request, List reportList, Map<Integer,List<String>> reportGroups) throws ReportBusinessException {
        List authorizedReports = new ArrayList();
        String emptyGroupConfig = EnvironmentProperty.getProperty(emptyReportGroupMeansAll);
        boolean emptyReportGroupMeansAll = "true".equalsIgnoreCase(emptyGroupConfig);
        try {
            for (Iterator<ReportDvo> iterator = reportList.iterator(); iterator.hasNext();) {
                ReportDvo report = iterator.next();
                // Same rule as for schedules, applied to report ids; the kept reports stay in
                // input order.
                Integer reportIdObject = new Integer(report.getReportId());
                boolean grouptExists = reportGroups.containsKey(reportIdObject);
                // Ungrouped reports pass only when the property is "true".
                if (!grouptExists && emptyReportGroupMeansAll) { //Report does not associated with any report goups.
                    authorizedReports.add(report);
                }
 
                // The first matching role adds the report once and stops the inner loop, so a
                // report is never added twice.
                if (grouptExists) {
                    List<String> authorizedGroups = reportGroups.get(reportIdObject);
                    for (int i = 0; i < authorizedGroups.size(); i++) {
                        String requestedGroup = authorizedGroups.get(i);
                        boolean authorizedFlg = SecurityContextUtils.isUserInRole(requestedGroup, request);
                        if (authorizedFlg) {
                            authorizedReports.add(report);
                            break;
                        }
                    }
                }
            }
            // A new list is returned, so showDisplay can insert its placeholder without changing
            // the helper's list.
            return authorizedReports;
        } catch (Exception exception) {
            logger.error("Exception", exception);
            throw new ReportBusinessException(exception);
        }
    }
}

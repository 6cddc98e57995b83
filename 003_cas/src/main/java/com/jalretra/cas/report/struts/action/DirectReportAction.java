/*
 * A Struts DispatchAction for reports. It shows a report's filter page, builds a JasperReports
 * print from the submitted filters and prompted parameters, saves or deletes named search queries,
 * and queues an immediate Quartz job that emails a report. The filter page path (show) loads
 * report metadata through ReportHelper, chooses a saved, default or new SearchQueryManager, and
 * stores it in the session Hashtable QueryManagerList under the search id as a string. The
 * generate path (search, getReport, save) runs createReport, which fills the print with filters
 * (fillJasperReport) or without them (fillJasperReportNotToFilter). printReport then leaves the
 * print in the session for the display forward. Failures become ReportBusinessException codes in
 * the listException request attribute before a forward to fail.
 */
package com.jalretra.cas.report.struts.action;

import com.jalretra.cas.quartz.SchedulerController;
import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.report.display.TriggerReference;
import com.jalretra.cas.quartz.report.email.EmailService;
import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.interfaces.Report;
import com.jalretra.cas.report.util.ReportFormatHelper;
import com.jalretra.cas.report.util.ReportHelper;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.FilterAttributeStore;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.struts.tld.QuickSearchTag;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;

@Deprecated
public class DirectReportAction extends DispatchAction {

	private static Logger LOGGER = Logger.getLogger(DirectReportAction.class);

	/**
	 * One helper instance serves every call made on this action object. delete and save set its
	 * user before use, so that value is whatever the most recent such call left there.
	 */
	ReportHelper reportHelper = new ReportHelper();

	public static int SIZE_MAX_NAME = 70;

	/**
	 * Job group used by executeNow when TriggerReference.validateColumnSize returns null for the
	 * report name.
	 */
	public static String defaultJobGroupName = "DEFAULT";

	public static String defaultTriggerGroupName = "DEFAULT";

	/**
	 * Prefix for Quartz job names in executeNow; a sequence value of 57 gives the job name J57.
	 */
	public String DEFAULT_JOB_APPENDOR = "J";

	/**
	 * Prefix for Quartz trigger names in executeNow; the same sequence value 57 gives the trigger
	 * name T57, so a job and its trigger share a number.
	 */
	public String DEFAULT_TRIGGER_APPENDOR = "T";

	public String DEFAULT_LISTENER_APPENDOR = "L";

	/**
	 * Number of orderCol_i request slots that setSortList reads when the session holds no
	 * sortSetSize value.
	 */
	private final int defaultSortSetSize = 5;

	/**
	 * Sequence name passed to getNextValue to number the filter record written for each report
	 * fill.
	 */
	private final static String CAS_SEARCH_SAVED_QUERY_MT_SEQ = "CAS_SEARCH_SAVED_QUERY_MT_SEQ";
	/** The longest delay, in seconds, that show waits when asked. */
	private final static int MAX_DELAY = 10;

    /**
     * Resolves the acting user. The session attribute CAS.SEARCH.USER wins; if it is absent, the
     * container principal's name is used; with neither, the result is null and callers pass that
     * null on to the query managers.
     */
    public static String getUser(HttpServletRequest request) {
        HttpSession session = request.getSession();
        String user = null;
        if (session != null)
            user = (String) session.getAttribute("CAS.SEARCH.USER");
        if (user == null) {
        	Principal p = request.getUserPrincipal();
        	user = p == null ? null : p.getName();
        }
        return user;
    }

	
	/**
	 * Deletes the saved query named by the savedQuery parameter, then redraws the filter page
	 * through show. I/O, servlet and unexpected errors report EXCEPTION_SAVE_FILTER_REPORT. A
	 * ReportBusinessException keeps its own code unless that code is -1.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {
		boolean result = false;
		try {
			reportHelper.setUser(getUser(request));
			// Copies popupSearch, insertURL and searchType into request attributes before the page
			// is rebuilt, so the redrawn filter page keeps the same popup mode and insert link.
			setSearchParams(mapping, form, request, response);
			result = deleteSearch(form, request, response);
			if (!result)
				return null;
			// show throws ReportBusinessException instead of forwarding on failure, so its errors
			// land in the catch blocks below.
			return show(mapping, form, request, response);
		}

		catch (java.io.IOException ioe) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", ioe);
			return (mapping.findForward("fail"));
		} catch (javax.servlet.ServletException se) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", se);
			return (mapping.findForward("fail"));
		} catch (ReportBusinessException rbe) {
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			// -1 is the "no code set" value throughout this class. Only a real code replaces the
			// default, e.g. an exception carrying code 7 reports 7, while one carrying -1 reports
			// EXCEPTION_SAVE_FILTER_REPORT.
			if (rbe.getExceptionCode() != -1)
				exceptionCode = rbe.getExceptionCode();
			ArrayList exceptionList = new ArrayList();
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (Exception emtr) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		}

	}

	/**
	 * Builds the report from the submitted reportId, prompted parameters and filters, persists the
	 * current filters as a named query, and redraws the filter page with that query selected.
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		try {
			reportHelper.setUser(getUser(request));
			setSearchParams(mapping, form, request, response);
			DynaActionForm reportForm = (DynaActionForm) form;
			String action = (String) reportForm.get("reportListAction");
			request.setAttribute("reportListAction", action);
			String reportIdInStr = request.getParameter("reportId");
			String user = getUser(request);
			Hashtable queryManagerList = (java.util.Hashtable) request
					.getSession().getAttribute("QueryManagerList");
			// A missing or non-numeric reportId throws NumberFormatException here, which the
			// generic Exception handler reports as EXCEPTION_SAVE_FILTER_REPORT before anything is
			// saved.
			int reportId = Integer.parseInt(reportIdInStr);
			reportId = Integer.parseInt(reportIdInStr);
			request.setAttribute("reportId", (String.valueOf(reportId)));
			HashMap userDefinedParameters = getUserDefinedParametersMap(request,
					response);
			// createReport must run first. It sets the searchType request attribute that
			// save(form, ...) reads to find the search id, and it also records a filter row. A
			// report failure therefore stops the save as well.
			JasperPrint jasperPrint = createReport(reportId,
					userDefinedParameters, request, response);
			// On success this leaves the new query id in the savedQuery request attribute. On
			// failure it returns false with an ErrorMessage attribute, and the flow still
			// continues to show.
			save(form, request, response);

			// show gives the savedQuery request attribute priority over the savedQuery parameter,
			// so the page opens on the query just stored.
			return (show(mapping, form, request, response));
		}

		catch (java.io.IOException ioe) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", ioe);
			return (mapping.findForward("fail"));
		} catch (javax.servlet.ServletException se) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", se);
			return (mapping.findForward("fail"));
		} catch (ReportBusinessException rbe) {
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			if (rbe.getExceptionCode() != -1)
				exceptionCode = rbe.getExceptionCode();
			ArrayList exceptionList = new ArrayList();
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (Exception emtr) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_SAVE_FILTER_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		}

	}

	/**
	 * Forwards straight to the filter page through show. Every failure here is only logged before
	 * the fail forward; unlike the other handlers, no listException attribute is set.
	 */
	public ActionForward reportQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		try {
			String reportIdInStr = request.getParameter("reportId");
			String reportName = request.getParameter("reportName");
			String user = getUser(request);
			return (show(mapping, form, request, response));
		}

		catch (java.io.IOException ioe) {
			LOGGER.error("Exception", ioe);
			return (mapping.findForward("fail"));
		} catch (javax.servlet.ServletException se) {
			LOGGER.error("Exception", se);
			return (mapping.findForward("fail"));
		} catch (ReportBusinessException rbe) {
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (Exception emtr) {
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		}

	}

	/**
	 * Returning null tells Struts the response is complete, so no view is forwarded to and the
	 * body stays as written, here empty.
	 */
	public ActionForward reportDisplay(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		return null;
	}

	/**
	 * DispatchAction calls this when the request names no dispatch method, so a bare request
	 * behaves like getReport.
	 */
	public ActionForward unspecified(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		return (getReport(mapping, form, request, response));

	}

	public ActionForward doUploadFile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		return (mapping.findForward("success"));

	}

	/**
	 * Entry point for running a report by reportId. A report that allows queries (allowQuery Y in
	 * any case) goes to its filter page. Otherwise it is filled at once with no prompted
	 * parameters and handed to printReport. A missing reportId forwards to fail without setting
	 * listException.
	 */
	public ActionForward getReport(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		try {
			String reportIdInStr = request.getParameter("reportId");
			LOGGER.debug("Report Id = " + reportIdInStr);
			if (reportIdInStr != null) {
				ReportDvo report = reportHelper
						.getReportElements(Integer.parseInt(reportIdInStr));

				if ("Y".equalsIgnoreCase(report.getAllowQuery())) {
					return (show(mapping, form, request, response));
				} else {
					// null here means no prompted values are passed to ReportHelper.createReport
					// for reports that skip the filter page.
					HashMap userDefinedParameters = null;
					JasperPrint jasperPrint = createReport(report.getReportId(),
							userDefinedParameters, request, response);
					String forward = printReport(report.getExportType(), jasperPrint, request,
							response);

					return mapping.findForward(forward);
				}
			} else {
				System.out
						.println("Error: Report id is not provided,Report Id ="
								+ reportIdInStr);
				LOGGER.debug("Error: Report id is not provided,Report Id ="
						+ reportIdInStr);
				LOGGER.error("Error: Report id is not provided,Report Id ="
						+ reportIdInStr);
				return (mapping.findForward("fail"));
			}
		} catch (NumberFormatException nfe) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", nfe);
			return (mapping.findForward("fail"));
		} catch (java.io.IOException ioe) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", ioe);
			return (mapping.findForward("fail"));
		} catch (javax.servlet.ServletException se) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", se);
			return (mapping.findForward("fail"));
		} catch (ReportBusinessException rbe) {
			int exceptionCode = ReportBusinessException.EXCEPTION_UNEXPECTED_REPORT;
			if (rbe.getExceptionCode() != -1)
				exceptionCode = rbe.getExceptionCode();
			ArrayList exceptionList = new ArrayList();
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (Exception emtr) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		} catch (Throwable emtr) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		}
	}

	/**
	 * Prepares the filter page. It resolves the report, picks the query manager, registers it in
	 * the session table and publishes the page's request attributes: saved queries, prompted
	 * parameters, execution modes and sort options. It throws ReportBusinessException on failure
	 * and forwards to reportSearch on success.
	 */
	public ActionForward show(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		try {
			// Optional delay in seconds, at most MAX_DELAY, before the page is built
			String delayStr = request.getParameter("delay");
			// delay=25 is capped to min(25, 10) = 10, so the thread sleeps 10000 ms. A negative
			// value makes Thread.sleep throw IllegalArgumentException, and a non-numeric value
			// makes parseInt throw; the catch below swallows both, so the page is built at once.
			try {
				if(delayStr != null && delayStr.length() > 0) {
					int delay = Math.min(Integer.parseInt(delayStr), MAX_DELAY);
					Thread.sleep(delay*1000);
					LOGGER.info("Delayed by " + delay);
				}		
			} catch(Exception e) {
				//ignore
			}
			
			String reportIdInStr = request.getParameter("reportId");
			DynaActionForm reportForm = (DynaActionForm) form;
			String action = (String) reportForm.get("reportListAction");
			request.setAttribute("reportListAction", action);
			String user = getUser(request);
			String displayColumns = (String) reportForm.get("displayColumns");
			request.setAttribute("displayColumns", displayColumns);

			// reportId stays 0 when the parameter is missing or non-numeric; the failure is only
			// logged, and the report lookup below still runs with 0.
			int reportId = 0;
			try {

				reportId = Integer.parseInt(reportIdInStr);
				request.setAttribute("reportId", (String.valueOf(reportId)));
			} catch (Exception ex1) {
				LOGGER.error("Could not read reportId", ex1);
			}

			ReportDvo report = reportHelper.getReportElements(reportId);

			request.setAttribute("reportName", report.getReportName());
			request.setAttribute("REPORT.EXPORT.TYPE", new Integer(report
					.getExportType()));

			// Query id precedence: the savedQuery request attribute (left by save) beats the
			// savedQuery parameter. An empty or malformed parameter leaves the report's own query
			// id in place.
			int queryId = -1;

			String queryIdString = request.getParameter("savedQuery");

			Integer queryIdInt = (Integer) request
					.getAttribute("savedQuery");
			if (queryIdInt != null)
				report.setQueryId(queryIdInt.intValue());
			else {
				try {
					if (queryIdString != null) {
						if (queryIdString != null && queryIdString.length() > 0) {
							queryId = Integer.parseInt(queryIdString);
							report.setQueryId(queryId);
						}
					}
				} catch (NumberFormatException ex2) {
					LOGGER.error("Could not parse query id " + queryIdString,
							ex2);
				}
			}

			ViewDescriptor view = ViewDescriptorFactory
					.getDescriptor(ReportHelper.dataSource);
			Search search = view.getSearchFields(report.getSearchId());

			SearchQueryManager manager = null;
			queryId = report.getQueryId();

			// A query id of 0 or less falls back to the user's default query for this search. If
			// that lookup also yields -1, the else branch below builds a fresh manager bound to
			// the search fields.
			if (queryId <= 0) {
				queryId = view.getDefaultQuery(report.getSearchId(), user);
			}

			if (queryId != -1) {
				manager = view.getQuery(search, queryId);
				manager.setUser(user);
			} else {
				manager = ViewDescriptorFactory
						.getSearchManager(ReportHelper.dataSource);
				manager.setSearch(search);
				manager.setUser(user);
			}

			// The session table is created on first use. Storing it in the session lets later fill
			// requests find this manager through getSearchQueryManager.
			Hashtable managerList = (java.util.Hashtable) request.getSession()
					.getAttribute("QueryManagerList");
			if (managerList == null) {
				managerList = new Hashtable();
				request.getSession().setAttribute("QueryManagerList",
						managerList);
			}
			request.setAttribute("searchType", (report.getSearchId()+""));
			// put replaces any manager already held for this search id, so the most recent show
			// for a search decides which manager later fills reuse.
			managerList.put(report.getSearchId()+"", manager);
			// Every saved query of this search visible to the user is attached to the manager so
			// the page can list them.
			TreeMap map = view.getSearchQueries(report.getSearchId(), user);
			manager.setQueryList(map);
			HashMap userDefParameters = reportHelper
					.getUserDefinedParametersMap(reportId);
			// The prompted parameter map is published only when the report defines at least one
			// parameter; otherwise the attribute is left unset.
			if (userDefParameters.size() > 0) {
				request.setAttribute(QuickSearchTag.SEARCH_PARAMETERS,
						userDefParameters);
			}
			if (report.isHasOnline()) {
				request.setAttribute(QuickSearchTag.EXEC_ONLINE, "Y");
			}
			if (report.isHasOnDemand()) {
				request.setAttribute(QuickSearchTag.EXEC_ONDEMAND, "Y");
			}
			
			List<String> sortParamList= reportHelper.getReportSortParameters(reportId);
			request.setAttribute("sortParamList", sortParamList);
			
			// Sort options reach the page as strings: allowSortOrder is "true" or "false", and a
			// maximum of 3 becomes sortOrderSize "3".
			int maxSortOrder = report.getMaxSortOrder();
			String allowSort = report.isSortOrderAllowed() ? "true" : "false";
			request.setAttribute("allowSortOrder", allowSort);
			request.setAttribute("sortOrderSize", String.valueOf(maxSortOrder));
		} catch (SearchFailedException exp) {
			LOGGER.error("Exception", exp);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_DISPLAY_FILTER_REPORT, exp);
		} catch (ReportBusinessException exp) {
			LOGGER.error("Exception", exp);
			if (exp.getExceptionCode() == -1) {
				exp.setExceptionCode(ReportBusinessException.EXCEPTION_DISPLAY_FILTER_REPORT);
			}
			throw exp;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_DISPLAY_FILTER_REPORT, e1);
		}
		return mapping.findForward("reportSearch");
	}

	/**
	 * Runs a report online from the submitted filters and parameters and forwards to printReport's
	 * result. On any failure it logs an "F" entry, sends a failure email with the stack trace and
	 * forwards to fail. name, reportId and user are declared before the try so the failure paths
	 * can still report them.
	 */
	public ActionForward search(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		// These defaults ("Unknown", -1, null) are what the failure email and log show when the
		// error occurs before the report lookup completes.
		String name = "Unknown";
		int reportId = -1;
		String user = null;
		HashMap userDefinedParameters = null;
		try {
			DynaActionForm reportForm = (DynaActionForm) form;
			String action = (String) reportForm.get("reportListAction");
			request.setAttribute("reportListAction", action);
			String reportIdInStr = request.getParameter("reportId");
			reportId = Integer.parseInt(reportIdInStr);
			ReportDvo report = reportHelper.getReportElements(reportId);
			name = report.getReportName();
			user = getUser(request);
			Hashtable queryManagerList = (java.util.Hashtable) request
					.getSession().getAttribute("QueryManagerList");

			request.setAttribute("reportId", (String.valueOf(reportId)));
			String displayColumns = (String) reportForm.get("displayColumns");
			request.setAttribute("displayColumns", displayColumns);
			userDefinedParameters = getUserDefinedParametersMap(request,
					response);
			// The filled print comes back from createReport; printReport only parks it in the
			// session and returns the forward name.
			JasperPrint jasperPrint = createReport(reportId,
					userDefinedParameters, request, response);

			request.setAttribute("REPORT.EXPORT.TYPE", new Integer(report
					.getExportType()));
			String forward = printReport(report.getExportType(), jasperPrint,
					request, response);
			request.setAttribute("REPORT_EXPORTING", "export");

			String msg = ReportFormatHelper.formatReportMsg(reportId, name,
					"On-Line", user);
			LOGGER.info(msg);
			// The success entry uses "S"; each failure path below makes the same call with "F", so
			// every run leaves one log record.
			reportHelper.logReport(Integer.toString(reportId), name, user, "O",
					"S");

			return mapping.findForward(forward);
		} catch (ReportBusinessException rbe) {
			// The failure email is sent before the client is told of the exception
			String errMessage = rbe.getMessage();
			String exceptStack = getExceptionStackTrace(rbe);

			// If the exception has no message, string concatenation writes the text "null" before
			// the stack frames.
			String str = errMessage + "\n" + exceptStack;
			// The failure map carries only the report name and message text; sendFailureEmail
			// decides where the mail goes.
			EmailService emailService = new EmailService();
			HashMap emailMap = new HashMap();
			emailMap.put(ReportGenerateV1.REPORT_NAME, name);
			String msg = ReportFormatHelper.formatReportMsg(reportId, name,
					"On-Line", user);
			reportHelper
					.logReport(Integer.toString(reportId), name, user, "O", "F");
			String messageText = msg
					+ "\n"
					+ "Exception:"
					+ str
					+ "\n"
					+ "This is an automated failure message.  Do not reply to this message";
			emailMap.put(ReportGenerateV1.EMAIL_MESSAGE, messageText);
			emailService.sendFailureEmail(emailMap);
			// Only a ReportBusinessException may supply its own code here; a -1 code falls back to
			// EXCEPTION_UNEXPECTED_REPORT.
			int exceptionCode = ReportBusinessException.EXCEPTION_UNEXPECTED_REPORT;
			if (rbe.getExceptionCode() != -1)
				exceptionCode = rbe.getExceptionCode();
			ArrayList exceptionList = new ArrayList();
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);

			LOGGER.info(msg);
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (Exception e) {
			ArrayList exceptionList = new ArrayList();
			String errMessage = e.getMessage();
			String exceptStack = getExceptionStackTrace(e);

			String str = errMessage + "\n" + exceptStack;
			EmailService emailService = new EmailService();
			HashMap emailMap = new HashMap();
			emailMap.put(ReportGenerateV1.REPORT_NAME, name);
			String msg = ReportFormatHelper.formatReportMsg(reportId, name,
					"On-Line", user);
			reportHelper
					.logReport(Integer.toString(reportId), name, user, "O", "F");
			String messageText = msg
					+ "\n"
					+ "Exception:"
					+ str
					+ "\n"
					+ "This is an automated failure message.  Do not reply to this message";

			emailMap.put(ReportGenerateV1.EMAIL_MESSAGE, messageText);

			emailService.sendFailureEmail(emailMap);

			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);

			LOGGER.info(msg);
			LOGGER.error("Exception", e);
			return (mapping.findForward("fail"));
		} catch (Throwable e) {
			ArrayList exceptionList = new ArrayList();
			String errMessage = e.getMessage();
			String exceptStack = getExceptionStackTrace(e);

			String str = errMessage + "\n" + exceptStack;

			EmailService emailService = new EmailService();
			HashMap emailMap = new HashMap();
			emailMap.put(ReportGenerateV1.REPORT_NAME, name);
			String msg = ReportFormatHelper.formatReportMsg(reportId, name,
					"On-Line", user);
			reportHelper
					.logReport(Integer.toString(reportId), name, user, "O", "F");
			String messageText = msg
					+ "\n"
					+ "Exception:"
					+ str
					+ "\n"
					+ "This is an automated failure message.  Do not reply to this message";

			emailMap.put(ReportGenerateV1.EMAIL_MESSAGE, messageText);
			emailService.sendFailureEmail(emailMap);

			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);

			LOGGER.info(msg);
			LOGGER.error("Exception", e);
			return (mapping.findForward("fail"));
		}

	}

	/**
	 * Loads the compiled report through ReportHelper.createReport, whose result maps the report id
	 * string to a list holding the ReportDvo, the JasperReport and its parameter map, in that
	 * order. It then fills the report with or without filters according to allowQuery. It also
	 * sets the searchType request attribute that save(form, ...) reads.
	 */
	public JasperPrint createReport(int reportId, HashMap userDefinedParameters,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		// Headless mode lets the AWT font and image code used while filling run on a server with
		// no display.
		System.setProperty("java.awt.headless", "true");
		JasperPrint jasperPrint = null;
		try {
			HashMap jasperReportMap = reportHelper.createReport(reportId,
					userDefinedParameters);
			// If the map has no entry for this id, list is null and get(0) throws
			// NullPointerException, which is rethrown as EXCEPTION_GENERATE_REPORT.
			ArrayList list = (ArrayList) jasperReportMap
					.get(String.valueOf(reportId));
			ReportDvo report = (ReportDvo) list.get(0);

			request.setAttribute("searchType", Integer.toString(report
					.getSearchId()));

			JasperReport jasperReport = (JasperReport) list.get(1);
			HashMap reportParametersMap = (HashMap) list.get(2);
			if ("Y".equalsIgnoreCase(report.getAllowQuery())) {
				jasperPrint = fillJasperReport(report, jasperReport,
						reportParametersMap, request, response);
			} else // Fill JasperReport without a query
			{
				jasperPrint = fillJasperReportNotToFilter(report, jasperReport,
						reportParametersMap, request, response);
			}
			// The print is named after the report, whatever filler produced it.
			jasperPrint.setName(report.getReportName());
			return jasperPrint;
		} catch (ReportBusinessException rbe) {
			LOGGER.error("Exception", rbe);
			if (rbe.getExceptionCode() == -1) {
				rbe.setExceptionCode(ReportBusinessException.EXCEPTION_GENERATE_REPORT);
			}
			throw rbe;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e1);
		} catch (Throwable e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e1);
		}
	}

	/**
	 * Fills a report using the user's current filters. It configures the session query manager
	 * from the request, builds SQL, substitutes date variables, records the named filters under a
	 * new query id, optionally prepares an Excel filter sheet, and runs either a stored procedure
	 * or plain SQL fill.
	 */
	public JasperPrint fillJasperReport(ReportDvo report,
			JasperReport jasperReport, HashMap reportParametersMap,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		String sql;
		System.setProperty("java.awt.headless", "true");
		String user = getUser(request);
		SearchQueryManager manager;
		// Created lazily here as in show, so a fill can run even when no filter page was shown in
		// this session.
		Hashtable queryManagerList = (java.util.Hashtable) request.getSession()
				.getAttribute("QueryManagerList");
		if (queryManagerList == null) {
			queryManagerList = new Hashtable();
			request.getSession().setAttribute("QueryManagerList",
					queryManagerList);
		}

		JasperPrint jasperPrint = null;
		try {

			ViewDescriptor view = ReportHelper.getViewDescriptor();
			Search search = view.getSearchFields(report.getSearchId());

			// Reuses the manager show stored for this search id; if none is stored, a fresh one is
			// built but is not put back into the table.
			manager = getSearchQueryManager(queryManagerList, report
					.getSearchId(), ReportHelper.dataSource);
			String name = request.getParameter("queryName");
			manager.setName(name);
			manager.setUser(user);
			manager.setSearch(search);
			// Filters come from getFilerList. setSortList then sets order and sort type on the
			// Search fields before getSQL runs.
			manager.setFilters(getFilerList(search, request, response));
			setSortList(search, request, response);
			TreeMap map = view.getSearchQueries(report.getSearchId(), user);
			manager.setQueryList(map);
			sql = manager.getSQL();
			LOGGER.debug("FillJasperReport SQL =" + sql);
			// bindFilters is null when the search does not use bind variables; the substitution
			// loop below is then skipped and null is passed on to the fill call.
			List bindFilters = !manager.getSearch().isUseBindVariable() ? null
					: manager.getBindFilters();
			// the date variables ('$Today', ...) in the SQL and the bind values, as
			// ReportHelper.createJasperPrint replaces them for the other runs
			sql = reportHelper.applyReportDataVariables(sql);
			// Each bind value is quoted so applyReportDataVariables treats it like an SQL literal,
			// and the quotes are then stripped. Value abc becomes 'abc', then abc again. A null
			// value becomes '' and then the empty string. The length check keeps a lone quote from
			// being cut.
			for (int i = 0; bindFilters != null && i < bindFilters.size(); i++) {
				BindFilter bf = (BindFilter) bindFilters.get(i);
				String value = reportHelper.applyReportDataVariables("'" + (bf.getValue() == null ? "" : bf.getValue()) + "'");
				if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
					bf.setValue(value.substring(1, value.length() - 1));
			}
			// A datasource declared on the Search overrides the default one, both for the sequence
			// below and for running the SQL.
			String serachDataSource = ReportHelper.dataSource;
			if (manager.getSearch().getDatasource() != null)
				serachDataSource = manager.getSearch().getDatasource();
			HashMap allXMLParameterTypeMap = reportHelper
					.getAllXMLParametrs(report.getReportId());
			String filterKey = "REPORT_FILTER_LIST";
			// REPORT_FILTER_LIST is supplied only when the report's XML parameters declare it;
			// here it carries the manager's named filters.
			if (allXMLParameterTypeMap != null
					&& allXMLParameterTypeMap.containsKey(filterKey)) {
				ArrayList list = manager.getNamedFilters();
				reportParametersMap.put(filterKey, list);
			}
			// The sequence is read from the search's datasource and cast from long to int. Values
			// above 2147483647 would wrap when narrowed.
			int queryId = (int) reportHelper.getNextValue(
					CAS_SEARCH_SAVED_QUERY_MT_SEQ, serachDataSource);
			// The named filters are stored under the new id. REPORT_ID and QUERY_ID then let the
			// report and the filter sheet look them up.
			reportHelper.updateReportFilter(queryId, report.getReportId(),
					reportHelper.getNamedFilters(manager), getUser(request));
			reportParametersMap.put("REPORT_ID", new Integer(report
					.getReportId()));
			reportParametersMap.put("QUERY_ID", new Integer(queryId));
			// For Reports to extract filters into a separate excel sheet
			if (request.getSession().getAttribute("REPORT.JASPER.FILTER.PRINT") != null)
				request.getSession().removeAttribute(
						"REPORT.JASPER.FILTER.PRINT");
			// Any filter print left in the session by an earlier run is removed just above this
			// check. A filter sheet therefore exists only when this run is an XLS export with the
			// separate-sheet flag and builds a new one.
			if (report.isReportFilterInSeparateSheet()
					&& report.getExportType() == Report.XLS) {
				JasperPrint jasperFilterPrint = reportHelper
						.getFilterJasperPrint(queryId, report.getReportId(),
								"Excel Filter Report", new HashMap());
				request.getSession().setAttribute(
						"REPORT.JASPER.FILTER.PRINT", jasperFilterPrint);
			}
			// Search type P (any case) runs through the stored procedure path with the manager's
			// sortBy and sortOrder. A missing sortOrder entry fails when unboxed and is reported
			// as EXCEPTION_GENERATE_REPORT.
			if ("P".equalsIgnoreCase(search.getType())) {
				sql = manager.getStoreProcedureSQL();
				Map<String, Object> sortParameters = manager.getStoredProcedureSearchSortParameters();
				String sortBy = (String)sortParameters.get("sortBy");
				int sortOrder = (Integer)sortParameters.get("sortOrder");
				return reportHelper.callableJasperPrint(jasperReport,
					reportParametersMap, sql, serachDataSource, bindFilters,
					report.getCustomReportClass(), manager.getColumns(),sortBy,sortOrder);
			}
			// Every other search type is filled from the substituted SQL and bind filters, using
			// the report's custom class if one is set.
			return reportHelper.sqlJasperPrint(jasperReport,
					reportParametersMap, sql, serachDataSource, bindFilters,
					report.getCustomReportClass());

		} catch (SearchFailedException sfe) {
			LOGGER.error("Exception", sfe);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, sfe);
		} catch (ReportBusinessException rbe) {
			LOGGER.error("Exception", rbe);
			if (rbe.getExceptionCode() == -1) {
				rbe.setExceptionCode(ReportBusinessException.EXCEPTION_GENERATE_REPORT);
			}

			throw rbe;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e1);
		} catch (Throwable e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e1);
		}
	}

	/**
	 * Fills a report without user filters. It follows the same steps as fillJasperReport but gives
	 * the manager an empty filter list and reads no queryName, sort list or date variable
	 * substitution. Unlike that method, it does not catch Errors, so those propagate to the
	 * caller.
	 */
	public JasperPrint fillJasperReportNotToFilter(ReportDvo report,
			JasperReport jasperReport, HashMap reportParametersMap,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		System.setProperty("java.awt.headless", "true");
		String user = getUser(request);
		Hashtable queryManagerList = (java.util.Hashtable) request.getSession()
				.getAttribute("QueryManagerList");
		if (queryManagerList == null) {
			queryManagerList = new Hashtable();
			request.getSession().setAttribute("QueryManagerList",
					queryManagerList);
		}

		JasperPrint jasperPrint = null;
		try {

			SearchQueryManager manager = getSearchQueryManager(queryManagerList,
					report.getSearchId(), ReportHelper.dataSource);

			// An empty filter list means getSQL yields the search's unfiltered query.
			ArrayList filerList = new ArrayList();
			manager.setFilters(filerList);
			manager.setUser(user);
			ViewDescriptor view = ViewDescriptorFactory
					.getDescriptor(ReportHelper.dataSource);
			Search search = view.getSearchFields(report.getSearchId());
			manager.setSearch(search);
			String sql = manager.getSQL();
			List bindFilters = !manager.getSearch().isUseBindVariable() ? null
					: manager.getBindFilters();
			LOGGER.debug("SQL Query = " + sql);

			String serachDataSource = ReportHelper.dataSource;
			if (manager.getSearch().getDatasource() != null)
				serachDataSource = manager.getSearch().getDatasource();

			HashMap allXMLParameterTypeMap = reportHelper
					.getAllXMLParametrs(report.getReportId());

			String filterKey = "REPORT_FILTER_LIST";

			if (allXMLParameterTypeMap != null
					&& allXMLParameterTypeMap.containsKey(filterKey)) {
				// Here REPORT_FILTER_LIST receives the empty filter list set above, not named
				// filters.
				ArrayList list = manager.getFilters();

				reportParametersMap.put(filterKey, list);

			}
			// A filter record is still written, with no filters, so QUERY_ID always points at a
			// stored row.
			int queryId = (int) reportHelper.getNextValue(
					CAS_SEARCH_SAVED_QUERY_MT_SEQ, serachDataSource);
			reportHelper.updateReportFilter(queryId, report.getReportId(),
					reportHelper.getNamedFilters(manager), getUser(request));
			reportParametersMap.put("REPORT_ID", new Integer(report
					.getReportId()));
			reportParametersMap.put("QUERY_ID", new Integer(queryId));

			// For Reports to extract filters into a separate excel sheet
			if (request.getSession().getAttribute("REPORT.JASPER.FILTER.PRINT") != null)
				request.getSession().removeAttribute(
						"REPORT.JASPER.FILTER.PRINT");
			if (report.isReportFilterInSeparateSheet()
					&& report.getExportType() == Report.XLS) {
				JasperPrint jasperFilterPrint = reportHelper
						.getFilterJasperPrint(queryId, report.getReportId(),
								"Excel Filter Report", new HashMap());
				request.getSession().setAttribute(
						"REPORT.JASPER.FILTER.PRINT", jasperFilterPrint);
			}
			
			// Same stored procedure versus plain SQL choice as in fillJasperReport, but the result
			// is assigned and returned after the branch.
			if ("P".equalsIgnoreCase(search.getType())) {
				sql = manager.getStoreProcedureSQL();
				Map<String, Object> sortParameters = manager.getStoredProcedureSearchSortParameters();
				String sortBy = (String)sortParameters.get("sortBy");
				int sortOrder = (Integer)sortParameters.get("sortOrder");
				jasperPrint =  reportHelper.callableJasperPrint(jasperReport,
						reportParametersMap, sql, serachDataSource,
						bindFilters, report.getCustomReportClass(), manager.getColumns(),sortBy,sortOrder);
			} else {
					jasperPrint =  reportHelper.sqlJasperPrint(jasperReport,
						reportParametersMap, sql, serachDataSource, bindFilters,
						report.getCustomReportClass());
			}
			
			return jasperPrint;
		} catch (SearchFailedException sfe) {
			LOGGER.error("Exception", sfe);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, sfe);
		} catch (ReportBusinessException rbe) {
			LOGGER.error("Exception", rbe);
			if (rbe.getExceptionCode() == -1) {
				rbe.setExceptionCode(ReportBusinessException.EXCEPTION_GENERATE_REPORT);
			}
			throw rbe;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e1);
		}
	}

	/**
	 * Leaves the export type and filled print in the session under REPORT.EXPORT.TYPE and
	 * REPORT.JASPER.PRINT, replacing any earlier ones, and returns the forward name display in
	 * every case.
	 */
	public String printReport(int exportType, JasperPrint jasperPrint,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		System.setProperty("java.awt.headless", "true");
		request.getSession().setAttribute("REPORT.EXPORT.TYPE",
				new Integer(exportType));
		request.getSession().setAttribute("REPORT.JASPER.PRINT", jasperPrint);
		return "display";

	}

	/**
	 * Copies the filterLabelN parameter onto the attribute only when it is non-empty, so the
	 * attribute's own label stays otherwise.
	 */
	private void setFilterLabel(String name, QueryAttribute att,
			HttpServletRequest request) {
		String label = request.getParameter(name) ;
		if(label != null && !"".equals(label))
			att.setLabel(label);
	}


	
	/**
	 * Collects the filters for a run in this order: a list in the SEARCH.FILTER.ATTRIBUTE request
	 * attribute, then the session FilterAttributeStore entry for this search id, then numbered
	 * request fields column1, filterValue1, filterChoice1, and so on. Any failure is wrapped as
	 * EXCEPTION_GENERATE_REPORT.
	 */
	public ArrayList getFilerList(Search search, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		ArrayList filterList = new ArrayList();
		try {
			if (request.getAttribute("SEARCH.FILTER.ATTRIBUTE") != null) {
				filterList.addAll((List) request.getAttribute("SEARCH.FILTER.ATTRIBUTE"));
			}
			if (request.getSession().getAttribute("SEARCH.FILTER.STORE") != null) {
				FilterAttributeStore store = (FilterAttributeStore)request.getSession().getAttribute("SEARCH.FILTER.STORE");
				List sessionList = store.getList(search.getId()+"");
				if(sessionList != null)
					filterList.addAll(sessionList);
			}
			// The scan stops at the first missing columnN. With column1, column2 and column4 sent,
			// column4 is never read.
			for (int i = 1; true; i++) {
				String columnName = request.getParameter("column" + i);
				if (columnName == null) {
					break;
				}

				String[] filterValueList = request
						.getParameterValues("filterValue" + i);
				// A column without filterValueN is skipped, but the scan goes on with the next
				// index.
				if(filterValueList == null) {
					continue;
				}
				String filterChoice = request.getParameter("filterChoice" + i);
				Column col = search.getField(columnName);
				String filterSubordinate = request
						.getParameter("subordinateColumn" + i);
				boolean isSubordinate = false;
				// Any non-empty subordinateColumnN marks the attribute as subordinate.
				if (filterSubordinate != null && filterSubordinate.length() > 0) {
					isSubordinate = true;

				}

                if (filterValueList != null && filterValueList.length > 0) {
                    // One value makes a single-value attribute, and a blank value or the word ALL
                    // skips the column. Two or more values make a range from the first two only.
                    if (filterValueList.length == 1) {
                        String temp = filterValueList[0];
                        if (temp == null || "".equals(temp.trim()) || "ALL".equals(temp)) {
                            continue;
                        }
                        QueryAttribute attribute = new QueryAttribute();
        				if(col != null)
        					attribute.setColumn(col);
                        attribute.setColumnName(columnName);
                        // A column not found in the search gets the Trim space rule and is never
                        // searched by date and time.
                        attribute.setRetainSpaceRemoverType(col==null?"Trim":col.getRetainSpaceType());
                        attribute.setSearchByDateTime(col==null?false:col.isDateTime());
                        attribute.setFilterValue(temp);
                        attribute.setSubordinate(isSubordinate);
                        // Operator precedence: filterChoiceN from the request, else String for an
                        // unknown column, else the column's operator, or its data type when it has
                        // none. Case type is copied from the column only in that last branch.
                        if(filterChoice != null)
                            attribute.setChoice(filterChoice);
                        else if(col == null)
                            attribute.setFilterChoice("String");
                        else {
                            if (col.getOperator() == null) {
                                attribute.setFilterChoice(col.getDataType());
                            } else {
                                attribute.setChoice(col.getOperator());
                            }
        				attribute.setCaseType(col.getCaseType());
                        }
                        // The previous filter's conjunction defaults to and, so consecutive
                        // filters are joined with AND unless a conjunction was already set. This
                        // also applies to the last entry taken from the request attribute or
                        // session store.
                        if (filterList.size() > 0) {
                            QueryAttribute prevAttribute = (QueryAttribute) filterList.get(filterList.size() - 1);
                            if (prevAttribute.getConjunction() == null)
                                prevAttribute.setConjunction("and");
                        }
                        setFilterLabel("filterLabel" + i, attribute, request);
                        filterList.add(attribute);
                    }
                    else {
                        String temp1 = filterValueList[0];
                        String temp2 = filterValueList[1];
                        if ("".equals(temp1.trim()) || "ALL".equals(temp1))
                            temp1 = null;
                        if ("".equals(temp2.trim()) || "ALL".equals(temp2))
                            temp2 = null;
                        // Blank or ALL ends are treated as open. Values ["10", ""] give a range
                        // starting at 10 with no end, and ["", "ALL"] are skipped.
                        if(temp1 == null && temp2 == null)
                            continue;

                        QueryRangeAttribute attribute = new QueryRangeAttribute();
                        attribute.setColumnName(columnName);
                        attribute.setSubordinate(isSubordinate);
                        attribute.setStartFilterValue(temp1);
                        attribute.setEndFilterValue(temp2);
                        attribute.setSearchByDateTime(col==null?false:col.isDateTime());
                        if(filterChoice != null)
                            attribute.setChoice(filterChoice);
                        else if(col == null)
                            attribute.setFilterChoice("String");
                        else {
        					if (col.getOperator() == null) {
                                attribute.setFilterChoice(col.getDataType());
        					} else {
        						attribute.setChoice(col.getOperator());
        					}
                        }
                        if (filterList.size() > 0) {
                            QueryAttribute prevAttribute = (QueryAttribute) filterList.get(filterList.size() - 1);
                            if (prevAttribute.getConjunction() == null)
                                prevAttribute.setConjunction("and");
                        }
                        setFilterLabel("filterLabel" + i, attribute, request);
                        filterList.add(attribute);
                    }
                }
			}
		} catch (Exception e) {
			LOGGER.error("Exception", e);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_GENERATE_REPORT, e);
		}
		return filterList;
	}
	

	
	
	
	/*
	 * Reads the prompted parameters parameterName1, parameterType1,
	 * parameterValue1, ... until the first missing name; returns null when
	 * there are none.
	 */

	public HashMap getUserDefinedParametersMap(HttpServletRequest request,
			HttpServletResponse response) throws ReportBusinessException {
		// A first probe of parameterName1 decides between returning null and building a map. Later
		// duplicate names overwrite earlier ones, so parameterName1=a and parameterName2=a keep
		// only parameterValue2.
		int i = 1;
		HashMap userParametrsMap = null;

		try {
			String parameterName = request.getParameter("parameterName" + i);

			if (parameterName != null) {
				userParametrsMap = new HashMap();
			} else
				return null;

			while (true) {
				parameterName = request.getParameter("parameterName" + i);

				if (parameterName == null) {
					break;
				}

				String parameterType = request
						.getParameter("parameterType" + i);
				String parameterValue = request.getParameter("parameterValue"
						+ i);

				// The helper turns the value text into an object of the named type; a failure
				// there keeps its code, or gets EXCEPTION_DISPLAY_FILTER_REPORT when it has none.
				Object obj = reportHelper.getWrapInitialValueObject(
						parameterType, parameterValue);
				userParametrsMap.put(parameterName, obj);
				i++;

			} // End of while loop

		} // End of try block
		catch (ReportBusinessException rbe) {
			LOGGER.error("Exception", rbe);
			if (rbe.getExceptionCode() == -1) {
				rbe.setExceptionCode(ReportBusinessException.EXCEPTION_DISPLAY_FILTER_REPORT);
			}
			throw rbe;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_DISPLAY_FILTER_REPORT, e1);
		}
		return userParametrsMap;

	}

	/**
	 * Looks up the manager stored for this search id; on a miss, it returns a new one from the
	 * factory without storing it. Any failure is wrapped in a ReportBusinessException.
	 */
	public SearchQueryManager getSearchQueryManager(Hashtable queryManagerList,
			int searchId, String dataSource) throws ReportBusinessException {
		SearchQueryManager manager = null;
		try {

			manager = (SearchQueryManager) queryManagerList.get(String
					.valueOf(searchId));
			if (manager == null) {
				manager = ViewDescriptorFactory.getSearchManager(dataSource);
			}
		} catch (Exception e) {
			LOGGER.error("Exception", e);
			throw new ReportBusinessException(e);
		}
		return manager;
	}

	/**
	 * Builds a manager for the report's saved query, falling back to the user's default query and
	 * then to a fresh manager, as show does. Failures become EXCEPTION_UNEXPECTED_REPORT.
	 */
	public SearchQueryManager getSearchQueryManager(ReportDvo report,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException,
			com.jalretra.cas.report.exception.ReportBusinessException {
		SearchQueryManager manager = null;
		try {
			String user = getUser(request);
			ViewDescriptor view = ViewDescriptorFactory
					.getDescriptor(ReportHelper.dataSource);
			Search search = view.getSearchFields(report.getSearchId());

			int queryId = report.getQueryId();
			if (queryId <= 0) {
				queryId = view.getDefaultQuery(report.getSearchId(), user);
			}

			if (queryId != -1) {
				manager = view.getQuery(search, queryId);
				manager.setUser(user);

			} else {
				manager = ViewDescriptorFactory
						.getSearchManager(ReportHelper.dataSource);
				manager.setSearch(search);
				manager.setUser(user);

			}
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
			throw new ReportBusinessException(ReportBusinessException.EXCEPTION_UNEXPECTED_REPORT, e1);
		}
		return manager;
	}

	/**
	 * Formats only the frames of thr itself, each after a newline; causes are not included. Two
	 * frames A and B give "\nA\nB", and an empty trace gives "".
	 */
	public String getExceptionStackTrace(Throwable thr) {
		StringBuffer buf = new StringBuffer();
		StackTraceElement[] st = thr.getStackTrace();
		int i;
		if (st != null && st.length > 0) {
			for (i = 0; i < st.length; i++) {
				buf.append("\n" + st[i].toString());

			}
		}

		return buf.toString();

	}


	/**
	 * Queues an immediate Quartz job that generates the report and emails it. It saves the current
	 * filters as a query under the job name, builds its SQL, packs everything into the job data,
	 * and schedules the job unless an identical execute-now job is already running. In both cases
	 * it redraws the filter page through show.
	 */
	public ActionForward executeNow(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		Scheduler scheduler = null;
		String reportName = null;
		String email = null;
		try {

			// For OnDemand/ExecuteNow, the email address comes from the session,
			// a request attribute or the emailTo parameter

			email = (String) request.getSession().getAttribute("CAS.REPORT.ONDEMAND.EMAILTO");
			// Each later source is consulted only while email is still null. A session address set
			// by addUser therefore wins over the request attribute and the emailTo parameter.
			email = (email == null) ? (String) request.getAttribute("CAS.REPORT.ONDEMAND.EMAILTO") : email; 
			email = (email == null) ? request.getParameter("emailTo") : email; 
			LOGGER.info("Report.ONDEMAND_EMAILTO Session Email Address="
					+ request.getSession().getAttribute("CAS.REPORT.ONDEMAND.EMAILTO"));
			LOGGER.info("Report.ONDEMAND_EMAILTO Attribute Email Address="
					+ request.getAttribute("CAS.REPORT.ONDEMAND.EMAILTO"));
			LOGGER.info("emailTo request parameter=" + request.getParameter("emailTo"));
			LOGGER.info("OnDemand Email Address=" + email);

			// The id is parsed before the execution type is checked, so a bad reportId fails with
			// EXCEPTION_GENERATE_REPORT even for other types.
			int reportId = Integer.parseInt(request.getParameter("reportId"));

			String executionType = request.getParameter("executionType");
			HashMap userDefinedParameters = getUserDefinedParametersMap(request,
					response);
			// Only executionType 2 is accepted; any other value forwards to fail with no
			// listException attribute.
			if (executionType != null
					&& executionType.equalsIgnoreCase("2")) {
				// If an email address exists, then proceed, otherwise
				// show error
				if (email != null && !email.equalsIgnoreCase("")) {
					ReportDvo report = reportHelper.getReportElements(reportId);
					reportName = report.getReportName();
					// The Quartz factory is taken from the servlet context under the
					// StdSchedulerFactory key. If it is absent, the NullPointerException is
					// reported as EXCEPTION_GENERATE_REPORT.
					SchedulerFactory factory = (SchedulerFactory) request
							.getSession()
							.getServletContext()
							.getAttribute(
									"org.quartz.impl.StdSchedulerFactory.KEY");
					scheduler = factory.getScheduler();
					SchedulerController controller = new SchedulerController(
							scheduler);
					// One sequence value names both the trigger and the job, each passed through
					// TriggerReference.validateColumnSize.
					long nextValue = reportHelper
							.getNextValue(ReportGenerateV1.QUARTZ_REPORTJOB_SEQUENCE_NAME);
					String nextSeqValue = String.valueOf(nextValue);
					String triggerName = DEFAULT_TRIGGER_APPENDOR
							+ nextSeqValue;
					triggerName = TriggerReference
							.validateColumnSize(triggerName);
					String jobName = DEFAULT_JOB_APPENDOR + nextSeqValue;
					jobName = TriggerReference.validateColumnSize(jobName);

					String jobGroup = TriggerReference
							.validateColumnSize(report.getReportName());
					jobGroup = jobGroup != null ? jobGroup : defaultJobGroupName;
					JobDetail jobDetail = new JobDetail(jobName, jobGroup,
							ReportGenerateV1.class);
					// Store all details into JobDataMap
					JobDataMap jobDataMap = new JobDataMap();
					// saveQuery must run before getSQL below, because the SQL is looked up by the
					// saved query's id, which also goes into the job data as QUERY_ID.
					SearchQueryManager manager = createSearchQueryManager(
							report, request, response);
					manager.setName(jobName);
					manager.setUser(ReportGenerateV1.EXECUTENOW_USER);
					manager.saveQuery();
					manager.setUseCache(false);
					String sql = reportHelper.getSQL(manager.getSearch()
							.getId(), manager.getId());
					jobDataMap.put(ReportGenerateV1.EMAIL_TO, email);// email
																		// address
					jobDataMap.put(ReportGenerateV1.EMAIL_FAILURE_TO, email);
					jobDataMap.put(ReportGenerateV1.EMAIL_MESSAGE,
							ReportGenerateV1.EMAIL_DEFAULT_MESSAGE);
					jobDataMap.put(ReportGenerateV1.EXPORT_TYPE, new Integer(
							report.getExportType()));// export type
					jobDataMap
							.put(ReportGenerateV1.REPORT_ID, new Integer(reportId));// report
																					// id
					jobDataMap
							.put(ReportGenerateV1.REPORT_NAME, report.getReportName());// report
																				// name
					jobDataMap.put(ReportGenerateV1.QUERY_ID, new Integer(manager.getId()));// queryId
					jobDataMap.put(ReportGenerateV1.SEARCH_ID, new Integer(manager.getSearch().getId()));// searchId
					jobDataMap.put(ReportGenerateV1.USER_DEFINED_PARAMETERS, userDefinedParameters);

					String userName = getUser(request);
					jobDataMap.put(ReportGenerateV1.USER_NAME, userName);
					jobDataMap.put(ReportGenerateV1.USER_TYPE, ReportGenerateV1.EXECUTENOW_USER);
					jobDataMap.put(ReportGenerateV1.SQL, sql);
					Map filterMap = new HashMap();
					jobDataMap.put(ReportGenerateV1.FILTER_PARAMETERS, filterMap);

					// Set Job Data Map to Job Detail
					jobDetail.setJobDataMap(jobDataMap);
					// If checkExecuteNowJobInProcess reports a match, nothing is scheduled and the
					// page shows execute_now_inprocess instead.
					boolean inProcess = controller
							.checkExecuteNowJobInProcess(jobDataMap);

					if (!inProcess) {
						// An immediate trigger with repeat count 0 and interval 0 fires once,
						// right away. It is placed in group HIGH rather than
						// defaultTriggerGroupName.
						Trigger trigger = TriggerUtils.makeImmediateTrigger(0,
								0);
						trigger.setName(triggerName);
						trigger.setGroup("HIGH");
						controller.scheduleJob(jobDetail, trigger);
						request.setAttribute("ONDEMAND_EXECUTE", "Y");
						request.setAttribute("ONDEMAND_REPORT", reportName);
						// show runs after scheduling, so if it fails the job is already queued
						// while the user gets the fail forward.
						return show(mapping, form, request, response);
					} else {
						request
								.setAttribute("execute_now_inprocess",
										"Y");
						return show(mapping, form, request, response);
					}

				} // end of email if check
				else{
				LOGGER
						.error("Exception.. Email Address not found from user profile..");
				return (mapping.findForward("fail"));
				}

			} else {
				LOGGER
						.error("Exception.. Execution type other than OnDemand..");
				return (mapping.findForward("fail"));
			}
		}

		catch (ReportBusinessException rbe) {
			// A ReportBusinessException without a code reports EXCEPTION_UNEXPECTED_REPORT;
			// scheduler and other errors report EXCEPTION_GENERATE_REPORT.
			int exceptionCode = ReportBusinessException.EXCEPTION_UNEXPECTED_REPORT;
			if (rbe.getExceptionCode() != -1)
				exceptionCode = rbe.getExceptionCode();
			ArrayList exceptionList = new ArrayList();
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", rbe);
			return (mapping.findForward("fail"));

		} catch (SchedulerException scd) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", scd);
			return (mapping.findForward("fail"));
		} catch (Exception emtr) {
			ArrayList exceptionList = new ArrayList();
			int exceptionCode = ReportBusinessException.EXCEPTION_GENERATE_REPORT;
			exceptionList.add(new Integer(exceptionCode));
			request.setAttribute("listException", exceptionList);
			LOGGER.error("Exception", emtr);
			return (mapping.findForward("fail"));
		}

	}

	/**
	 * Configures the session manager for this search from the request's queryName, user, search
	 * fields, filters and sort parameters, without building SQL. Every failure is wrapped in a
	 * ReportBusinessException with no code argument.
	 */
	public SearchQueryManager createSearchQueryManager(ReportDvo report,
			HttpServletRequest request, HttpServletResponse response)
			throws ReportBusinessException
	{
		SearchQueryManager manager = null;
		try {
			ViewDescriptor view = ReportHelper.getViewDescriptor();
			Search search = view.getSearchFields(report.getSearchId());
			Hashtable queryManagerList = (java.util.Hashtable) request
					.getSession().getAttribute("QueryManagerList");
			if (queryManagerList == null) {
				queryManagerList = new Hashtable();
				request.getSession().setAttribute("QueryManagerList",
						queryManagerList);
			}

			manager = (SearchQueryManager) queryManagerList.get(String
					.valueOf(report.getSearchId()));
			if (manager == null) {
				manager = ViewDescriptorFactory
						.getSearchManager(ReportHelper.dataSource);
			}

			String name = request.getParameter("queryName");
			manager.setName(name);
			manager.setUser(getUser(request));
			manager.setSearch(search);
			manager.setFilters(getFilerList(search, request, response));
			setSortList(search, request, response);
		} catch (SearchFailedException sfe) {

			throw new ReportBusinessException(sfe);
		} catch (Exception e1) {
			throw new ReportBusinessException(e1);
		} catch (Throwable e1) {
			throw new ReportBusinessException(e1);
		}
		return manager;
	}

	/**
	 * Stores the userEmail parameter in the session as the first address executeNow uses. A
	 * missing parameter leaves any earlier address in place, and errors are only logged before the
	 * showUser forward.
	 */
	public ActionForward addUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		try {
			DynaActionForm reportForm = (DynaActionForm) form;
			String action = (String) reportForm.get("reportListAction");
			request.setAttribute("reportListAction", action);
			String userEmail = request.getParameter("userEmail");
			if (userEmail != null) {
				request.getSession().setAttribute(
						"CAS.REPORT.ONDEMAND.EMAILTO",
						userEmail);
			}
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);

		}
		return mapping.findForward("showUser");

	}

	/**
	 * Returns the SQL of a saved query, or null when any step fails; the error is only logged.
	 */
	public String getSQL(int searchId, int queryId) {
		String sql = null;
		try {
			ViewDescriptor view = ViewDescriptorFactory
					.getDescriptor(ReportHelper.dataSource);
			Search search = view.getSearchFields(searchId);
			SearchQueryManager manager = view.getQuery(search, queryId);
			sql = manager.getSQL();
		} catch (Exception e1) {
			LOGGER.error("Exception", e1);
		} catch (Throwable e1) {
			LOGGER.error("Exception", e1);
		}
		return sql;
	}

	/**
	 * Persists the current filters, sort choice and default flag as a saved query of the search in
	 * the searchType request attribute. On success it leaves the new id in the savedQuery request
	 * attribute and returns true. Any failure returns false with an ErrorMessage attribute.
	 */
	public boolean save(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			javax.servlet.ServletException {
		try {
			// searchType is a request attribute set earlier in the request by createReport or
			// show; if it is missing or non-numeric, the id stays -1 and the failure is only
			// logged.
			String searchIdString = (String) request.getAttribute("searchType");
			int searchId = -1;
			try {
				searchId = Integer.parseInt(searchIdString);
			} catch (NumberFormatException ex) {
				LOGGER.error("Exception", ex);
			}
			SearchQueryManager manager = null;
			// A missing session table throws here and is swallowed, so the code falls through to a
			// new manager from the factory.
			try {
				Hashtable queryManagerList = (java.util.Hashtable) request.getSession().getAttribute("QueryManagerList");			
				manager = (SearchQueryManager) queryManagerList.get(searchIdString);
			} catch (Exception _ex) {			
}
			if (manager == null) {
				manager = ViewDescriptorFactory.getSearchManager(ReportHelper.dataSource);
			}

			ViewDescriptor view = ViewDescriptorFactory.getDescriptor(ReportHelper.dataSource);
			// The list is handed to the manager before the loop below fills it.
			ArrayList filterList = new ArrayList();
			manager.setFilters(filterList);
			manager.setUser(getUser(request));
			String name = request.getParameter("queryName");
			manager.setName(name);
			Search search = view.getSearchFields(searchId);
			setSortList(search, request, response);
			manager.setSearch(search);
			
			String queryIdString = request.getParameter("savedQuery");
			int queryId = -1;
			try {
				// A missing or malformed savedQuery parameter leaves the id at -1 before saveQuery
				// runs.
				queryId = Integer.parseInt(queryIdString);
			} catch (NumberFormatException ex) {
			}
			manager.setId(queryId);
			boolean defaultQuery = false;
			String str = request.getParameter("defaultQuery");
			// Any non-empty defaultQuery parameter marks the query as the default.
			if (str != null && str.length() > 0) {
				defaultQuery = true;
			}
			manager.setDefaultQuery(defaultQuery);
			try {
				// The sortBy index is shifted by the unSortedColumns count, so sortBy 4 with 2
				// unsorted columns sets 4 - 2 + 1 = 3. A missing or non-numeric value in either
				// field skips the sort setting.
				int colNo = Integer.parseInt(request.getParameter("sortBy"));
				int unRegisteredColumnCount = 0;
				if(form != null && form instanceof DynaActionForm) {
					DynaActionForm searchForm = (DynaActionForm)form;
					if(searchForm.getMap() != null && searchForm.getMap().containsKey("unSortedColumns")){
						String unSortedColumns = (String)searchForm.get("unSortedColumns");
						unRegisteredColumnCount = unSortedColumns != null && !"".equals(unSortedColumns) ? Integer.parseInt(unSortedColumns): 0;
					}
				}
				
				int actualColNo = colNo - unRegisteredColumnCount + 1;
				manager.setSortBy(actualColNo);
			} catch (NumberFormatException ex) {
			}
			
			try {
				// A missing or non-numeric sortOrder leaves the manager's existing order
				// unchanged.
				manager.setSortOrder(Integer.parseInt(request
						.getParameter("sortOrder")));
			} catch (NumberFormatException ex) {
			}

			// Unlike getFilerList, this scan is also capped at the search's filter count: with a
			// count of 3, only column1 to column3 are read.
			for (int i = 1; i <= manager.getSearch().getFilterCount(); i++) {
				String columnName = request.getParameter("column" + i);
				if (columnName == null) {
					break;
				}
				String[] filterValueList = request
						.getParameterValues("filterValue" + i);
				if(filterValueList == null) {
					continue;
				}
				String filterChoice = request.getParameter("filterChoice" + i);
				
				Column col = search.getField(columnName);

				if (filterValueList != null && filterValueList.length > 0) {
					if (filterValueList.length == 1) {
						String temp = filterValueList[0];
						// The rules for values match getFilerList. A blank value or ALL skips a
						// column, one value makes a single attribute, and two values make a range
						// with open ends for blank ones.
						if (temp == null || "".equals(temp.trim()) || "ALL".equals(temp)) {
							continue;
						}
						QueryAttribute attribute = new QueryAttribute();
						
						if(col != null)
							attribute.setColumn(col);
						attribute.setColumnName(columnName);
						attribute.setRetainSpaceRemoverType(col==null?"Trim":col.getRetainSpaceType());
						attribute.setSearchByDateTime(col==null?false:col.isDateTime());
						attribute.setFilterValue(temp);
						if(filterChoice != null)
							attribute.setChoice(filterChoice);
						else if(col == null)
							attribute.setFilterChoice("String");
						else {
							attribute.setCaseType(col.getCaseType());
							if (col.getOperator() == null) {
								attribute.setFilterChoice(col.getDataType());
							} else {
								attribute.setChoice(col.getOperator());
							}
						}
						if (filterList.size() > 0) {
							QueryAttribute prevAttribute = (QueryAttribute) filterList
									.get(filterList.size() - 1);
							if (prevAttribute.getConjunction() == null)
								prevAttribute.setConjunction("and");
						}
                        setFilterLabel("filterLabel" + i, attribute, request);
						filterList.add(attribute);
					}
					else {
						String temp1 = filterValueList[0];
						String temp2 = filterValueList[1];
						if ("".equals(temp1.trim()) || "ALL".equals(temp1))
							temp1 = null;
						if ("".equals(temp2.trim()) || "ALL".equals(temp2))
							temp2 = null;
						if(temp1 == null && temp2 == null)
							continue;

						QueryRangeAttribute attribute = new QueryRangeAttribute();
						attribute.setColumn(col);
						attribute.setColumnName(columnName);
						attribute.setStartFilterValue(temp1);
						attribute.setEndFilterValue(temp2);
						attribute.setSearchByDateTime(col==null?false:col.isDateTime());
						if(filterChoice != null)
							attribute.setChoice(filterChoice);
						else if(col == null)
							attribute.setFilterChoice("String");
						else {
							if (col.getOperator() == null) {
								attribute.setFilterChoice(col.getDataType());
							} else {
								attribute.setChoice(col.getOperator());
							}
						}
						if (filterList.size() > 0) {
							QueryAttribute prevAttribute = (QueryAttribute) filterList.get(filterList.size() - 1);
							if (prevAttribute.getConjunction() == null)
								prevAttribute.setConjunction("and");
						}
                        setFilterLabel("filterLabel" + i, attribute, request);
						filterList.add(attribute);
					}
				}
			}
			// The type parameter is passed through to saveQuery. The id it leaves on the manager
			// is what show later selects.
			manager.saveQuery(request.getParameter("type"));
			request.setAttribute("successMesg",
					"Query Saved Successfully.");
			request.setAttribute("savedQuery", new Integer(manager.getId()));
			return true;
		} catch (Exception e1) {
			LOGGER.error("Exception", e1 );
			request.setAttribute("ErrorMessage", "<b>Error: </b>"
					+ e1.getMessage());
			return false;
		}

	}

	/**
	 * Republishes searchType and normalises popupSearch (lower-cased, default "false") and
	 * insertURL (default empty string) as request attributes. A form without either property makes
	 * DynaActionForm.get throw, and the exception is swallowed so the default applies.
	 */
	public void setSearchParams(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {

		DynaActionForm searchForm = (DynaActionForm) form;
		String searchId = (String) request.getAttribute("searchType");
		request.setAttribute("searchType", searchId);
		String popupSearch = null;
		try {
			popupSearch = (String) searchForm.get("popupSearch");
		} catch (Exception ex1) {
		}
		popupSearch = popupSearch == null ? "false" : popupSearch
				.toLowerCase();
		request.setAttribute("popupSearch", popupSearch);

		String insertURL = null;
		try {
			insertURL = (String) searchForm.get("insertURL");
		} catch (Exception ex2) {
		}
		insertURL = insertURL == null ? "" : insertURL;
		request.setAttribute("insertURL", insertURL);
	}

	/**
	 * Deletes the saved query given by savedQuery for the current user. A missing or malformed id
	 * leaves it at -1, so nothing is deleted. The method returns true in every path.
	 */
	public boolean deleteSearch(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String queryIdString = request.getParameter("savedQuery");
		int queryId = -1;
		try {
			queryId = Integer.parseInt(queryIdString);
		} catch (NumberFormatException ex1) {
			LOGGER.error("Exception", ex1);
		}
		if (queryId != -1) {
			SearchQueryManager manager = ViewDescriptorFactory
					.getSearchManager(ReportHelper.dataSource);
			manager.setId(queryId);
			manager.setUser(getUser(request));
			manager.deleteQuery();
			request.setAttribute("successMesg",
					"Saved Search deleted Successfully.");
		}
		return true;
	}

	
	//Applies the requested sort columns to the search fields; returns the
	//contents of buf, or null when it is empty
	public String setSortList(Search search, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			javax.servlet.ServletException {
		StringBuffer buf = new StringBuffer();
		int sortSetSize=0;
		
		//Sort set size from the session, if present
		String setSize = (String)request.getSession().getAttribute("sortSetSize");
		// The session value must be a numeric string; it is parsed outside the try below, so a
		// malformed value throws NumberFormatException to the caller.
		if(setSize == null)
			sortSetSize = defaultSortSetSize;
		else
			sortSetSize = Integer.parseInt(setSize);
		int alreadySetColumns = 0;
		ArrayList columns = search.getFields();
		try {
			// Slots orderCol_0 up to sortSetSize - 1 are read, each with an orderChoice_i giving
			// the sort type.
			for (int i=0; i< sortSetSize; i++) {
				String columnName = request.getParameter("orderCol_" + i);
				if(columnName != null && columnName.length() >0) {
					String columnOrder = request.getParameter("orderChoice_" + i);
					for(int j=0; j< columns.size(); j++) {
						com.jalretra.cas.search.refdata.Column col = (com.jalretra.cas.search.refdata.Column) columns.get(j);
						// Names match case-insensitively, and each match gets the next order
						// number. orderCol_0=NAME and orderCol_1=DATE give NAME order 1 and DATE
						// order 2. A name repeated in a later slot takes the later number.
						if(col.getColumn_name().equalsIgnoreCase(columnName)) {
							alreadySetColumns++;
							col.setOrder(alreadySetColumns);
							col.setSortType(columnOrder);
						}
					}
				}
			}
			
			//remaining displayable columns follow in their existing order
			for(int k=0; k< columns.size(); k++) {
				com.jalretra.cas.search.refdata.Column col = (com.jalretra.cas.search.refdata.Column) columns.get(k);
				// Displayable columns with no sort type are numbered after the requested ones, so
				// with two sorted columns the next three get 3, 4 and 5.
				if(col.isScreenDisplayable() && col.getSortType() == null) {
					alreadySetColumns++;
					col.setOrder(alreadySetColumns);
				}
			}
			search.setFields(columns);
		} catch (Exception ex) {
			// A failure midway is only logged, leaving the fields with whatever order numbers were
			// already set.
			LOGGER.error("Exception in GetSortList: ", ex);
		}
		
		if(buf.length() > 0)
			return buf.toString();
		else
			return null;
	}

}

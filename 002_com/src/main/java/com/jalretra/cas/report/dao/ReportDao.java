/*
 * Serves as the data-access layer for a JasperReports-based reporting module: it reads report,
 * category, group and sub-report tables to build ReportDvo lists for menus and access checks,
 * loads stored compiled reports and parameter definitions, and fills reports from a SQL query or a
 * callable statement. Every method runs on the one connection in the inherited conn field and
 * opens and closes its own statements. Date variables written as quoted literals in report SQL are
 * resolved to MM/dd/yyyy strings from calendar helpers or from the fiscal calendar table. The
 * quarter variables first rebuild the fiscalYrDataMap field and then search it, so that load must
 * come before the search. Quartz fire times are computed from the same fiscal calendar, scheduled
 * job data is stored, read and deleted with its parameter maps kept as Java-serialized blobs, and
 * report filter rows are written and read back as a right-aligned text block.
 */
package com.jalretra.cas.report.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.common.util.CalendarUtils;
import com.jalretra.cas.quartz.cron.CronPattern;
import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.report.job.JobVO;
import com.jalretra.cas.quartz.trigger.FiscalTrigger;
import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.dvo.ReportRoleDetailDvo;
import com.jalretra.cas.report.dvo.XMLParameterDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.CodeConstants;
import com.jalretra.cas.report.util.ReportCustomInterface;
import com.jalretra.cas.report.util.ReportHashMap;
import com.jalretra.cas.search.dao.CasSearchExecutionDao;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.QueryAttribute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;

/**
 * Holds per-instance state: three SimpleDateFormat objects and fiscalYrDataMap, which
 * convertFiscalQuarterVariable clears and refills on every call. SimpleDateFormat keeps mutable
 * parse and format state inside the object, so every method that formats or parses dates on one
 * instance shares that state with the others.
 */
public class ReportDao extends BaseDAO {
	private boolean allowQuery = false;
	private static Logger LOGGER = Logger.getLogger(ReportDao.class);

	/**
	 * MM/dd/yyyy is the only date pattern this class uses for values: it parses Date parameter
	 * values in getWrapInitialValueObject and formats every resolved date variable, every fiscal
	 * month entry and the generated-date line of the filter header.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Parses a date and an HH:mm time joined by one space; the fire-time methods use it to rebuild
	 * a full timestamp from a calendar date plus the trigger's time of day, so seconds are always
	 * zero in the result.
	 */
	private SimpleDateFormat timeStampFormat;
	/**
	 * Keeps only hour and minute of the previous fire time or job start, so every computed fire
	 * time lands at that same time of day on its calendar date.
	 */
	private SimpleDateFormat timeFormat;
	{
		try {
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			timeStampFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
			timeFormat = new SimpleDateFormat("HH:mm");
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
		}
	}
	/**
	 * Filled by load3YearsFiscalMonthsInToMap with keys such as CFISCALYEARDATA0, CFISCALYEARDATA1
	 * and so on, each mapped to a four-element list of strings. The LinkedHashMap keeps insertion
	 * order, which is begin-date order, and findFiscalQuarter and
	 * findLastYearLastMonthFiscalQuarter iterate over it.
	 */
	private HashMap fiscalYrDataMap = new LinkedHashMap();

	/**
	 * Positions inside each fiscal month list: begin date string, end date string, month status
	 * and year status. load3YearsFiscalMonthsInToMap adds them in exactly this rising order, and
	 * the quarter lookups read them back by these indexes.
	 */
	private static int PERIOD_BEGIN_DATE = 0;
	private static int PERIOD_END_DATE = 1;
	private static int FISCAL_MONTH_STATUS = 2;
	private static int FISCAL_YEAR_STATUS = 3;
	/**
	 * Sentinel returned by the quarter index helpers for a month index above 11; the key built
	 * from it ends in 100, so the map lookup only succeeds if more than a hundred months of one
	 * status were loaded.
	 */
	private static int FYEAR_INDEX_ERROR = 100;
	/**
	 * Key prefixes for months of the previous, current, future and unclassified fiscal year. Each
	 * prefix is 15 characters long, which is why findFiscalQuarter and
	 * findLastYearLastMonthFiscalQuarter read the month index with key.substring(15).
	 */
	private static String PFISCALYEARDATA = "PFISCALYEARDATA";
	private static String CFISCALYEARDATA = "CFISCALYEARDATA";
	private static String FFISCALYEARDATA = "FFISCALYEARDATA";
	private static String NFISCALYEARDATA = "NFISCALYEARDATA";

	public ReportDao() {
	}

	/**
	 * Passes the connection to BaseDAO; every method here reads it back through the inherited conn
	 * field, and none of them closes it.
	 */
	public ReportDao(Connection conn) {
		super(conn);
	}

	public ArrayList getParameterList() {
		return null;
	}

	public HashMap getParameters() {
		return null;
	}

	public void setParameters(HashMap parameters) {
	}

	public void writeReport(int type, OutputStream out) {
	}

	public boolean allowQuery() {
		return allowQuery;
	}

	public void setAllowQuery(boolean allowQuery) {
		this.allowQuery = allowQuery;
	}

	// getReport List for User Access List By Category as a key
	public Map getReportList(List groups) throws ReportBusinessException {
		// Two-stage lookup: first the distinct report ids granted to any of the groups, then, for
		// each category in CodeConstants.CAT_ARRAY, those ids narrowed to the category and
		// expanded into sorted ReportDvo lists by getReportListAndCategory. The result maps
		// category name to its list.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap hashList = new HashMap();
		String SQL_SELECT_REPORT_ID = "SELECT REPORT_ID FROM CAS_REPORT_GROUP_MT WHERE GROUP_NAME IN (";
		ArrayList idList = new ArrayList();
		try {
			// With null or empty groups no statement runs, rs stays null, idList stays empty and
			// every category lookup returns null, so an empty map comes back without error.
			if (groups != null && groups.size() > 0) {
				// Example: three groups give IN ( ?,?,? ) GROUP BY Report_ID, and the loop binds
				// the names to positions 1 to 3 in list order; GROUP BY makes each id appear once
				// even when several groups grant it.
				SQL_SELECT_REPORT_ID = SQL_SELECT_REPORT_ID + bindMarkers(groups.size()) + " ) GROUP BY Report_ID ";
				pstmt = conn.prepareStatement(SQL_SELECT_REPORT_ID);
				for (int j = 0; j < groups.size(); j++) {
					String grpName = (String) groups.get(j);
					LOGGER.debug("grpName    :" + grpName);
					pstmt.setString(j + 1, grpName);
				}
				rs = pstmt.executeQuery();
			}
			while (rs != null && rs.next()) {
				String reportID = rs.getString("REPORT_ID");
				idList.add(reportID);
			}

			for (int i = 0; i < CodeConstants.CAT_ARRAY.length; i++) {
				List reportList = getReportListAndCategory(idList, CodeConstants.CAT_ARRAY[i], conn);
				// Categories whose lookup returns null are left out of the map; a category with
				// accessible ids but no matching reports still gets an entry, holding an empty
				// list.
				if (reportList != null) {
					hashList.put(CodeConstants.CAT_ARRAY[i], reportList);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} finally {
			close(rs);
			close(pstmt);
		}
		return hashList;
	}

	// Get Report List and category
	private List getReportListAndCategory(ArrayList aList, String categoryName, Connection conn) throws ReportBusinessException {
		// Narrows the accessible ids to one category and expands them into full ReportDvo objects
		// through getReportFinalList, which adds roles and drops child reports.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String SQL_SELECT_REPORTID_CATEGORY = " SELECT A.REPORT_ID  FROM CAS_REPORT_CATEGORY_MT A WHERE A.REPORT_ID IN ( ";
		ArrayList listFinalReportId = new ArrayList();
		List listReport = null;
		try {
			// Empty input returns null rather than an empty list; getReportList relies on that
			// null to omit the category from its map.
			if (aList == null || aList.size() == 0) {
				return listReport;
			}
			// Ids take positions 1 to n and the category takes position n+1; example: two ids are
			// bound to 1 and 2 and the category to 3, matching the order of markers in the text.
			SQL_SELECT_REPORTID_CATEGORY = SQL_SELECT_REPORTID_CATEGORY + bindMarkers(aList.size()) + " ) AND  A.CATEGORY_NAME = ?";
			pstmt = conn.prepareStatement(SQL_SELECT_REPORTID_CATEGORY);
			int param = 1;
			for (int j = 0; j < aList.size(); j++) {
				String reportID = (String) aList.get(j);
				pstmt.setString(param++, reportID);
			}
			pstmt.setString(param, categoryName);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String rptID = rs.getString(1);
				LOGGER.debug("setReportListAndCategory rptID :" + rptID);
				listFinalReportId.add(rptID);
			}
			if (listFinalReportId != null) {
				// listFinalReportId is never null here, so getReportFinalList always runs, even
				// with an empty list, which then returns an empty list that is sorted below.
				listReport = getReportFinalList(listFinalReportId, ReportDvo.DEFAULT_BATCH_RUN);
			}
			// Sorting uses ReportDvo's natural ordering, so the list order depends on how
			// ReportDvo compares itself, not on the ORDER BY of the queries.
			Collections.sort(listReport);
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in getReportList()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception e) {
			LOGGER.error("Exception in getReportListAndCategory()", e);
			throw new ReportBusinessException(e);
		} finally {
			close(rs);
			close(pstmt);
		}
		return listReport;
	}

	/*
	 * Get Report Map for User Access List By Category as a key
	 */
	public ReportHashMap getReportMap(List groups) throws ReportBusinessException {
		// Builds the whole menu in one joined query instead of per-id lookups: it selects category
		// and report flags, drops any report listed as a child in CAS_REPORT_SUBREPORT_ML,
		// optionally restricts to reports granted to the given groups, and files each kept report
		// in a ReportHashMap by category and output format.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ReportHashMap hashList = new ReportHashMap();
		StringBuffer SQL_SELECT_REPORTID_CATEGORY = new StringBuffer();
		SQL_SELECT_REPORTID_CATEGORY.append("select cat.CATEGORY_NAME,cat.REPORT_ID,rpt.REPORT_NAME,rpt.ALLOW_QUERY,rpt.ALLOW_ONLINE,rpt.ALLOW_ONDEMAND, rpt.OUTPUT_FORMAT, rpt.POST_PROCESSOR_CLASS_NAME,rpt.IS_RPT_FLTR_IN_SEPARATE_SHEET,rpt.IS_BLANK_RPT_EXPORT_ON_NODATA FROM CAS_REPORT_MT RPT join  CAS_REPORT_CATEGORY_MT cat on rpt.id = cat.report_id ");
		SQL_SELECT_REPORTID_CATEGORY.append("where rpt.id not in (select CHILD_REPORT from CAS_REPORT_SUBREPORT_ML ) ");
		// The group restriction and its markers are added only for a non-empty list; the bind loop
		// below uses the same test, so markers and binds stay in step. With null or empty groups
		// every non-child report is returned.
		if (groups != null && groups.size() > 0) {
			SQL_SELECT_REPORTID_CATEGORY.append("and rpt.id in (select grp.REPORT_ID from CAS_REPORT_GROUP_MT grp ");
			SQL_SELECT_REPORTID_CATEGORY.append(" where grp.GROUP_NAME in ( ");
			SQL_SELECT_REPORTID_CATEGORY.append(bindMarkers(groups.size()));
			SQL_SELECT_REPORTID_CATEGORY.append(" ) ) ");
		}
		// Ordering by output format, category and name fixes the order in which append receives
		// the reports.
		SQL_SELECT_REPORTID_CATEGORY.append("ORDER BY rpt.OUTPUT_FORMAT, cat.category_name, rpt.REPORT_NAME ");
		LOGGER.debug("SQL=");
		LOGGER.debug(SQL_SELECT_REPORTID_CATEGORY.toString());
		try {
			pstmt = conn.prepareStatement(SQL_SELECT_REPORTID_CATEGORY.toString());
			if (groups != null && groups.size() > 0) {
				for (int j = 0; j < groups.size(); j++) {
					pstmt.setString(j + 1, (String) groups.get(j));
				}
			}
			rs = pstmt.executeQuery();
			// A report linked to several categories yields one row, and a separate ReportDvo, per
			// category.
			while (rs != null && rs.next()) {
				ReportDvo loReportDvo = new ReportDvo();
				String category = rs.getString("CATEGORY_NAME");
				int reportId = rs.getInt("REPORT_ID");
				String reportName = rs.getString("REPORT_NAME");
				String allowQuery = rs.getString("ALLOW_QUERY");
				loReportDvo.setRptId(new Integer(reportId));
				loReportDvo.setReportName(reportName);
				loReportDvo.setAllowQuery(allowQuery);
				String allowOnline = rs.getString("ALLOW_ONLINE");
				// Online and on-demand count as allowed only for Y in any case; null or other
				// values leave the ReportDvo default untouched.
				if (allowOnline != null && allowOnline.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnline(true);
				}
				String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
				if (allowOnDemand != null && allowOnDemand.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnDemand(true);
				}
				String outputType = rs.getString("OUTPUT_FORMAT");
				loReportDvo.setOutputType(outputType);
				loReportDvo.setCustomReportClass(rs.getString("POST_PROCESSOR_CLASS_NAME"));
				String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
				// Only an explicit N changes the filter-sheet setting, so null keeps the ReportDvo
				// default; the blank-export flag below works the opposite way and changes only on
				// Y.
				if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
					loReportDvo.setReportFilterInSeparateSheet(false);
				}
				String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
				if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
					loReportDvo.setBlankReportExportOnNoData(true);
				}
				// Reports allowed neither online nor on demand are logged and skipped, so they
				// never reach the map.
				if (!loReportDvo.isHasOnline() && !loReportDvo.isHasOnDemand()) {
					LOGGER.warn("REPORT CONFIGUARATION HAS NOT SET FOR ONLINE OR ONDEMAND for report " + loReportDvo.getReportId());
					continue;
				}
				hashList.append(category, outputType, loReportDvo);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} finally {
			close(rs);
			close(pstmt);
		}
		return hashList;
	}

	public HashMap getCustomerNames(String whereClause) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap list = new HashMap();
		String SQL_SELECT_CUSTOMER_NAMES = " SELECT DISTINCT CUSTOMER_ID,CUSTOMER_NAME FROM mil_cust_mv02 WHERE ";
		try {
			// whereClause is appended as raw SQL text right after WHERE, so the caller must pass a
			// complete condition with no bind markers. The result maps CUSTOMER_ID to
			// CUSTOMER_NAME; a repeated id keeps the name of the later row.
			SQL_SELECT_CUSTOMER_NAMES = SQL_SELECT_CUSTOMER_NAMES + whereClause + " ORDER  BY customer_name ";
			pstmt = conn.prepareStatement(SQL_SELECT_CUSTOMER_NAMES);
			LOGGER.debug("SQL_SELECT_CUSTOMER_NAMES   :" + SQL_SELECT_CUSTOMER_NAMES);
			LOGGER.debug("SQL_SELECT_CUSTOMER_NAMES   : :" + SQL_SELECT_CUSTOMER_NAMES);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				list.put(rs.getString(1), rs.getString(2));
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return list;
	}

	public HashMap getControllingParties(String whereClause) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap list = new HashMap();
		String SQL_SELECT_CNTRL_PARTIES = "SELECT DISTINCT cp.CONTROLLING_PARTY_ID,cp.controlling_party_name " + "FROM mil_cust_mv02 c, mil_controlling_party_mt cp " + "WHERE c.customer_id = cp.customer_id ";
		try {
			// The fixed join condition already follows WHERE, so whereClause is appended directly
			// after it and has to begin with a connector such as AND; the map goes from
			// controlling party id to name.
			SQL_SELECT_CNTRL_PARTIES = SQL_SELECT_CNTRL_PARTIES + whereClause + " ORDER  BY controlling_party_name ";
			pstmt = conn.prepareStatement(SQL_SELECT_CNTRL_PARTIES);
			LOGGER.debug("SQL_SELECT_CNTRL_PARTIES   :" + SQL_SELECT_CNTRL_PARTIES);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				list.put(rs.getString(1), rs.getString(2));
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return list;
	}

	/**
	 * Expands report ids into ReportDvo objects with role names attached, running one prepared
	 * statement once per id. Child reports are always dropped; when isBatch is false a report must
	 * also allow online or on-demand runs to be kept.
	 */
	public ArrayList getReportFinalList(ArrayList reportIDs, boolean isBatch) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList loList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT A.CATEGORY_NAME,A.REPORT_ID,B.REPORT_NAME,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT, B.POST_PROCESSOR_CLASS_NAME,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA  FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B  ON A.REPORT_ID = B.ID WHERE A.REPORT_ID = ? ORDER BY B.REPORT_NAME ");
			for (int i = 0; i < reportIDs.size(); i++) {
				// Re-executing the same statement closes its previous ResultSet under JDBC rules,
				// so only the last one is left for the finally block to close.
				pstmt.setString(1, (String) reportIDs.get(i));
				rs = pstmt.executeQuery();
				while (rs != null && rs.next()) {
					ReportDvo loReportDvo = new ReportDvo();
					int reportId = rs.getInt("REPORT_ID");
					String reportName = rs.getString("REPORT_NAME");
					String allowQuery = rs.getString("ALLOW_QUERY");
					loReportDvo.setRptId(new Integer(reportId));
					loReportDvo.setReportName(reportName);
					loReportDvo.setAllowQuery(allowQuery);
					String allowOnline = rs.getString("ALLOW_ONLINE");
					if (allowOnline != null && allowOnline.equalsIgnoreCase("Y")) {
						loReportDvo.setHasOnline(true);
					}
					String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
					if (allowOnDemand != null && allowOnDemand.equalsIgnoreCase("Y")) {
						loReportDvo.setHasOnDemand(true);
					}
					// Each row costs two more round trips, one here for roles and one for the
					// child check below, so n rows mean 2n extra queries on the same connection.
					ArrayList roles = getReportRoleList(reportId);
					loReportDvo.setReportRoles(roles);
					loReportDvo.setOutputType(rs.getString("OUTPUT_FORMAT"));
					loReportDvo.setCustomReportClass(rs.getString("POST_PROCESSOR_CLASS_NAME"));
					String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
					if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
						loReportDvo.setReportFilterInSeparateSheet(false);
					}
					String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
					if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
						loReportDvo.setBlankReportExportOnNoData(true);
					}
					boolean isChildReport = isChildReport(reportId);
					if (!isChildReport) {
						// isBatch lets batch callers keep reports that allow neither online nor
						// on-demand use; for other callers such reports are only logged and left
						// out.
						if (isBatch || loReportDvo.isHasOnline() || loReportDvo.isHasOnDemand()) {
							loList.add(loReportDvo);
						} else {
							LOGGER.warn("REPORT CONFIGUARATION HAS NOT SET FOR ONLINE OR ONDEMAND for report " + reportId);
						}
					}
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loList;
	}

	public String getSalesManagerName(String salesMgrId) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String SQL_SELECT_SALESMANGER_NAME = " SELECT usr.NAME from MIL_USER_MT usr WHERE usr.USER_ID = ? ";
		String salesMangerName = "";
		try {
			pstmt = conn.prepareStatement(SQL_SELECT_SALESMANGER_NAME);
			pstmt.setString(1, salesMgrId);
			rs = pstmt.executeQuery();
			// If several users match, the last row read wins; with no match the method returns the
			// empty string, not null.
			while (rs != null && rs.next()) {
				salesMangerName = rs.getString(1);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return salesMangerName;
	}

	public Map getCollectorQueues(String whereClause) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String SQL_SELECT_COLLECTOR_QUEUES = "SELECT distinct COLLECTOR_QUEUE_CODE, COLLECTOR_QUEUE_DESC FROM MIL_COLLECTOR_QUEUE_MT WHERE ";
		HashMap collectorQueues = new HashMap();
		try {
			// As in getCustomerNames, whereClause is raw SQL placed after WHERE; the map goes from
			// queue code to queue description.
			SQL_SELECT_COLLECTOR_QUEUES = SQL_SELECT_COLLECTOR_QUEUES + whereClause + " ORDER BY COLLECTOR_QUEUE_DESC ";
			pstmt = conn.prepareStatement(SQL_SELECT_COLLECTOR_QUEUES);
			LOGGER.debug("SQL_SELECT_COLLECTOR_QUEUES   :" + SQL_SELECT_COLLECTOR_QUEUES);
			LOGGER.debug("SQL_SELECT_COLLECTOR_QUEUES   : :" + SQL_SELECT_COLLECTOR_QUEUES);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				collectorQueues.put(rs.getString(1), rs.getString(2));
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return collectorQueues;
	}

	/**
	 * To Report List from the dbtable
	 * 
	 * @return lolist
	 */
	public ArrayList getReportList(String reportType) throws ReportBusinessException {
		// Lists every non-child report of one category, tagging each with that category as its
		// report type and with its role names; no access, online or on-demand filter is applied.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList loList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT A.REPORT_ID,B.REPORT_NAME,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT, B.POST_PROCESSOR_CLASS_NAME,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B ON A.REPORT_ID = B.ID WHERE A.CATEGORY_NAME = ? ORDER BY REPORT_NAME ASC");
			pstmt.setString(1, reportType);
			rs = pstmt.executeQuery();
			LOGGER.debug("Type=" + reportType);
			while (rs != null && rs.next()) {
				ReportDvo loReportDvo = new ReportDvo();
				int reportId = rs.getInt("REPORT_ID");
				LOGGER.debug("ID=" + reportId);
				String reportName = rs.getString("REPORT_NAME");
				String allowQuery = rs.getString("ALLOW_QUERY");
				loReportDvo.setReportId(reportId);
				loReportDvo.setReportName(reportName);
				loReportDvo.setReportType(reportType);
				loReportDvo.setAllowQuery(allowQuery);
				String allowOnline = rs.getString("ALLOW_ONLINE");
				if (allowOnline != null && allowOnline.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnline(true);
				}
				String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
				if (allowOnDemand != null && allowOnDemand.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnDemand(true);
				}
				ArrayList roles = getReportRoleList(reportId);
				loReportDvo.setReportRoles(roles);
				loReportDvo.setOutputType(rs.getString("OUTPUT_FORMAT"));
				loReportDvo.setCustomReportClass(rs.getString("POST_PROCESSOR_CLASS_NAME"));

				String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
				if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
					loReportDvo.setReportFilterInSeparateSheet(false);
				}
				String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
				if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
					loReportDvo.setBlankReportExportOnNoData(true);
				}
				// Reports linked as a child in CAS_REPORT_SUBREPORT_ML are left out of the list;
				// the check costs one extra query per row.
				boolean isChildReport = isChildReport(reportId);
				if (!isChildReport) {
					loList.add(loReportDvo);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loList;
	}

	/**
	 * To Report Roles(Groups) given report id
	 * 
	 * @return list of role names
	 */
	public ArrayList<String> getReportRoleList(int reportId) throws ReportBusinessException {
		// Only the group name column is kept; names are stored exactly as read, including
		// duplicates and nulls.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<String> loList = new ArrayList<String>();
		try {
			pstmt = conn.prepareStatement("select GROUP_NAME, IS_DENY_ONLINE_ONDEMAND, IS_DENY_BATCH from CAS_REPORT_GROUP_MT where report_id = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String roleName = rs.getString(1);
				loList.add(roleName);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loList;
	}

	/**
	 * Returns the roles for report identified by reportId.
	 * 
	 * @return an {@link ArrayList} of {@link ReportRoleDetailDvo}
	 */
	public ArrayList<ReportRoleDetailDvo> getReportRolesDetails(int reportId) throws ReportBusinessException {
		// Unlike getReportRoleList, names are trimmed and blank or null names dropped, and each
		// deny column becomes a boolean that is true only for Y after trimming, in any case.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<ReportRoleDetailDvo> reportRolesDetails = new ArrayList<ReportRoleDetailDvo>();

		try {
			pstmt = conn.prepareStatement("select GROUP_NAME, IS_DENY_ONLINE_ONDEMAND, IS_DENY_BATCH from CAS_REPORT_GROUP_MT where report_id = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String roleName = rs.getString("GROUP_NAME");

				String denyOnlineOnDemand = rs.getString("IS_DENY_ONLINE_ONDEMAND");
				boolean denyOnlineOnDemandExecution = null != denyOnlineOnDemand && "Y".equalsIgnoreCase(denyOnlineOnDemand.trim()) ? true : false;

				String denyBatch = rs.getString("IS_DENY_BATCH");
				boolean denyBatchExecution = null != denyBatch && "Y".equalsIgnoreCase(denyBatch.trim()) ? true : false;

				if (null != roleName && roleName.trim().length() != 0) {
					reportRolesDetails.add(new ReportRoleDetailDvo(roleName.trim(), denyOnlineOnDemandExecution, denyBatchExecution));
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return reportRolesDetails;
	}

	/**
	 * Passing ReportId from report Run stage,we will get report details like SearchId, QueryId, ReportDefinition,
	 * getReportElements() method.
	 * 
	 * @param reportId
	 * @return ReportDvo
	 * @throws ReportBusinessException
	 */
	public ReportDvo getReportElements(int reportId) throws ReportBusinessException {
		// When no CAS_REPORT_MT row has the id, an empty ReportDvo is returned rather than null,
		// so callers such as getImmediateSubReportElements receive default field values instead of
		// an exception.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ReportDvo loReportDvo = new ReportDvo();
		try {
			pstmt = conn.prepareStatement("SELECT ID,REPORT_NAME,REPORT_DEFINITION,SEARCH_ID,QUERY_ID,ALLOW_QUERY,ALLOW_ONLINE,ALLOW_ONDEMAND, OUTPUT_FORMAT,POST_PROCESSOR_CLASS_NAME,NUMBER_OF_SORT_ORDER,IS_RPT_FLTR_IN_SEPARATE_SHEET,IS_BLANK_RPT_EXPORT_ON_NODATA  FROM CAS_REPORT_MT WHERE ID = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				// getInt yields 0 for a NULL SEARCH_ID, QUERY_ID or NUMBER_OF_SORT_ORDER, so a
				// missing value and an explicit zero look the same to callers.
				int searchId = rs.getInt("SEARCH_ID");
				int queryId = rs.getInt("QUERY_ID");
				String allowQuery = rs.getString("ALLOW_QUERY");
				String reportName = rs.getString("REPORT_NAME");
				String reportDefinition = rs.getString("REPORT_DEFINITION");
				String outputType = rs.getString("OUTPUT_FORMAT");
				String customClass = rs.getString("POST_PROCESSOR_CLASS_NAME");
				int maxSortOrder = rs.getInt("NUMBER_OF_SORT_ORDER");
				loReportDvo.setReportId(reportId);
				loReportDvo.setReportName(reportName);
				loReportDvo.setSearchId(searchId);
				loReportDvo.setQueryId(queryId);
				loReportDvo.setAllowQuery(allowQuery);
				loReportDvo.setReportDefinition(reportDefinition);
				loReportDvo.setOutputType(outputType);
				loReportDvo.setCustomReportClass(customClass);
				String allowOnline = rs.getString("ALLOW_ONLINE");
				if (allowOnline != null && allowOnline.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnline(true);
				}
				String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
				if (allowOnDemand != null && allowOnDemand.equalsIgnoreCase("Y")) {
					loReportDvo.setHasOnDemand(true);
				}
				loReportDvo.setMaxSortOrder(maxSortOrder);
				String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
				if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
					loReportDvo.setReportFilterInSeparateSheet(false);
				}
				String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
				if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
					loReportDvo.setBlankReportExportOnNoData(true);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loReportDvo;
	}

	/**
	 * getXMLParameters() method help us,We will get parameter definition for particular report.
	 * 
	 * @param reportId
	 * @return ArrayList of XMLParameterDvo
	 * @throws ReportBusinessException
	 */
	public ArrayList getXMLParameters(int reportId) throws ReportBusinessException {
		// Each row keeps name, raw value text and declared type as stored; converting the value
		// into a typed object is left to getXMLParametersMap.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList loXMLParameterList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT ID,PARAMETER_NAME,PARAMETER_VALUE,PARAMETER_TYPE FROM CAS_REPORT_PARAMETERS_MT WHERE REPORT_ID = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				XMLParameterDvo loXMLParameterDvo = new XMLParameterDvo();
				int parameterId = rs.getInt("ID");
				String parameterName = rs.getString("PARAMETER_NAME");
				String parameterValue = rs.getString("PARAMETER_VALUE");
				String parameterType = rs.getString("PARAMETER_TYPE");
				loXMLParameterDvo.setParameterId(parameterId);
				loXMLParameterDvo.setParameterName(parameterName);
				loXMLParameterDvo.setParameterValue(parameterValue);
				loXMLParameterDvo.setParameterType(parameterType);
				loXMLParameterList.add(loXMLParameterDvo);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loXMLParameterList;
	}

	/**
	 * getCompiledReport() method we are passing only reportDefinition name as parameter, it will give u JasperReport
	 * object
	 * 
	 * @param reportDefinition
	 * @return JasperReport
	 * @throws ReportBusinessException
	 */
	public JasperReport getCompiledReport(String reportDefinition) throws ReportBusinessException {
		// Nothing is compiled here: the already compiled report stored under that definition name
		// is read by readJasperObject, so an unknown name returns null.
		JasperReport jasperReport = readJasperObject(reportDefinition);
		return jasperReport;
	}

	/*
	 * Returns the names of the parameters configured for the report.
	 */
	public ArrayList getParameterList(String reportId) throws ReportBusinessException {
		// Reads the same table as getXMLParameters, but the id is bound as a string and only the
		// parameter names are returned.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList loList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT ID,PARAMETER_NAME,PARAMETER_VALUE,PARAMETER_TYPE FROM CAS_REPORT_PARAMETERS_MT WHERE REPORT_ID = ?");
			pstmt.setString(1, reportId);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String parameterName = rs.getString("parameter_name");
				loList.add(parameterName);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loList;
	}

	/**
	 * getXMLParametersMap() methods is passing list of XMLParametres, this method will return Map.
	 * 
	 * @param xmlParametrsList
	 *            of XMLParameterDvo
	 * @return HashMap
	 * @throws ReportBusinessException
	 */
	public HashMap getXMLParametersMap(ArrayList xmlParametrsList) throws ReportBusinessException {
		// Each value is converted by getWrapInitialValueObject from its declared type; an
		// unrecognised type stores null under the name, a repeated name keeps the last value, and
		// a null type or unparsable number aborts the whole map with ReportBusinessException.
		HashMap map = new HashMap();
		try {
			for (int j = 0; j < xmlParametrsList.size(); j++) {
				XMLParameterDvo xmlDvo = (XMLParameterDvo) xmlParametrsList.get(j);
				Object valueInObj = getWrapInitialValueObject(xmlDvo.getParameterType(), xmlDvo.getParameterValue());
				map.put(xmlDvo.getParameterName(), valueInObj);
			}
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
		return map;
	}

	/**
	 * In this method we are passing two parameter ArrayList and tableName. we will return one sql by using that table
	 * name and column name
	 * 
	 * @param filedList
	 * @param tableName
	 * @return String
	 */
	public String getConfiguredQuery(ArrayList filedList, String tableName) {
		// Example: columns A and B with table T give SELECT A,B FROM T, because the last column is
		// followed by a space instead of a comma; an empty list gives SELECT FROM T.
		StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		for (int k = 0; k < filedList.size(); k++) {
			Column c1 = (Column) filedList.get(k);
			String columnName = c1.getColumn_name();
			String concator = (k + 1 == filedList.size()) ? " " : ",";
			query.append(columnName);
			query.append(concator);
		}
		query.append("FROM ");
		query.append(tableName);
		return query.toString();
	}

	/**
	 * During Report Genereate stage we are using readJasperObject(), by passing only reportDefinition name we will get
	 * JasperReport object.
	 * 
	 * @param fileName
	 * @return JasperReport
	 * @throws ReportBusinessException
	 */
	public JasperReport readJasperObject(String fileName) throws ReportBusinessException {
		// The blob holds a Java-serialized JasperReport that is read back with ObjectInputStream;
		// no matching row returns null, and a stream or class mismatch ends as
		// ReportBusinessException.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JasperReport jasperReport = null;
		try {
			pstmt = conn.prepareStatement("SELECT REPORT_DATA FROM CAS_REPORT_DEFINITION_MT WHERE REPORT_DEFINITION =  ?");
			pstmt.setString(1, fileName);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				Blob blob = rs.getBlob("REPORT_DATA");
				InputStream jasperIOS = blob.getBinaryStream();
				ObjectInputStream ois = new ObjectInputStream(jasperIOS);
				jasperReport = (JasperReport) ois.readObject();
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return jasperReport;
	}

	/**
	 * Removes from allParameters every key that is present in subSetParameters.
	 * 
	 * @param allParameters
	 * @param subSetParameters
	 */
	public void fileterUserDefinedParameters(final HashMap allParameters, final HashMap subSetParameters) throws ReportBusinessException {
		try {
			// allParameters is changed in place and subSetParameters is only read; keys missing
			// from allParameters are ignored by remove.
			Iterator i = subSetParameters.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				allParameters.remove(key);
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * In this method we are passing HashMap and after fileter we will remove that parameters , simply we said that
	 * subreport name parameters
	 * 
	 * @param allParameters
	 */
	public void fileterSubReportNameParameters(final HashMap allParameters) throws ReportBusinessException {
		try {
			// Keys are collected first and removed in a second loop, because removing from a
			// HashMap while iterating its keySet would throw ConcurrentModificationException.
			ArrayList keys = new ArrayList();
			Iterator i = allParameters.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				// Every value must be a String type name; any other value type raises
				// ClassCastException, which is rethrown wrapped.
				String value = (String) allParameters.get(key);
				// Both the fully qualified and the short JasperReport class name match, ignoring
				// case, so sub-report parameters declared either way are removed.
				if (value != null && (value.equalsIgnoreCase("net.sf.jasperreports.engine.JasperReport") || value.equalsIgnoreCase("JasperReport"))) {
					keys.add(key);
				}
			}
			for (int i1 = 0; i1 < keys.size(); i1++) {
				allParameters.remove((String) keys.get(i1));
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * Returns a map of parameter name to value class name for the given Jasper parameters.
	 * 
	 * @param jrParameter
	 * @return HashMap
	 * @throws ReportBusinessException
	 */
	public HashMap getJasperParameterTypeMap(JRParameter[] jrParameter) throws ReportBusinessException {
		HashMap jrParameterMap = new HashMap();
		try {
			// Null or empty arrays give an empty map; a repeated parameter name keeps the last
			// value class name.
			if (jrParameter != null && jrParameter.length > 0) {
				for (int i = 0; i < jrParameter.length; i++) {
					String name = jrParameter[i].getName();
					String parametrType = jrParameter[i].getValueClassName();
					jrParameterMap.put(name, parametrType);
				}
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
		return jrParameterMap;
	}

	/**
	 * THE HashMap getXMLDesignParametersTypeMap() method it will be called. By passing list of XMLParameterDvo we are
	 * getting information like ParameterName,ParameterType. With that information we will return hashMap.
	 * 
	 * @param xmlParametrsList
	 * @return hashMap
	 * @throws ReportBusinessException
	 */
	public HashMap getXMLDesignParametersTypeMap(ArrayList xmlParametrsList) throws ReportBusinessException {
		HashMap map = new HashMap();
		try {
			// Same keys as getXMLParametersMap, but the values stay the declared type strings
			// rather than converted objects, which is the name-to-type shape that
			// setPreDefinedValuesToElements and fileterSubReportNameParameters read.
			for (int j = 0; j < xmlParametrsList.size(); j++) {
				XMLParameterDvo xmlDvo = (XMLParameterDvo) xmlParametrsList.get(j);
				map.put(xmlDvo.getParameterName(), xmlDvo.getParameterType());
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
		return map;
	}

	public void setPreDefinedValuesToElements(HashMap userDefinedParameter) throws ReportBusinessException {
		// Turns a map of name to type name into a map of name to default value: each type string
		// goes to getWrapInitialValueObject with a null initial value, giving an empty String, a
		// zero number or the current date.
		try {
			Iterator i = userDefinedParameter.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				String value = (String) userDefinedParameter.get(key);
				Object obj = getWrapInitialValueObject(value, null);
				// Replacing the value of an existing key does not change the HashMap's structure,
				// so the keySet iteration continues without ConcurrentModificationException; an
				// unknown type stores null and a null type aborts with ReportBusinessException.
				userDefinedParameter.put(key, obj);
			}
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * getWrapInitialValueObject() method we are passing only two parameter parameterType, initialValue(if the value is
	 * null,we are initialize with some default values)
	 * 
	 * @param parameterType
	 * @param initialValue
	 * @return Object
	 * @throws ReportBusinessException
	 */
	public Object getWrapInitialValueObject(String parameterType, String initialValue) throws ReportBusinessException {
		// Matching ignores case and accepts both short and fully qualified names. Example: type
		// integer with 42 gives Integer 42, type Double with null gives 0.0, and an unlisted type
		// such as Long returns null without error.
		Object returnVal = null;
		try {
			if (parameterType == null) {
				LOGGER.debug("Exception in GetWrapInitialValueObject()");
				throw new ReportBusinessException("Error due to parameterType is NULL");
			}
			if (parameterType.equalsIgnoreCase("java.lang.String") || parameterType.equalsIgnoreCase("String")) {
				returnVal = new String(initialValue != null ? initialValue : "");
			} else if (parameterType.equalsIgnoreCase("java.lang.Integer") || parameterType.equalsIgnoreCase("Integer")) {
				// A non-numeric value throws NumberFormatException, which the catch below rethrows
				// as ReportBusinessException.
				returnVal = new Integer(initialValue != null ? Integer.parseInt(initialValue) : 0);
			} else if (parameterType.equalsIgnoreCase("java.lang.Float") || parameterType.equalsIgnoreCase("Float")) {
				returnVal = new Float(initialValue != null ? Float.parseFloat(initialValue) : 0);
			} else if (parameterType.equalsIgnoreCase("java.lang.Double") || parameterType.equalsIgnoreCase("Double")) {
				returnVal = new Double(initialValue != null ? Double.parseDouble(initialValue) : 0);
			} else if (parameterType.equalsIgnoreCase("java.util.Date") || parameterType.equalsIgnoreCase("Date")) {
				// Date values must be in MM/dd/yyyy form; a null value yields the current date and
				// time, not midnight.
				returnVal = (initialValue != null ? dateFormat.parse(initialValue) : new java.util.Date(System.currentTimeMillis()));
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
		return returnVal;
	}

	/**
	 * Runs the query on the report connection and fills the report, returning the generated PDF as bytes.
	 * 
	 * @param jasperReport
	 * @param xmlParametersMap
	 * @param query
	 * @return byte[]
	 * @throws ReportBusinessException
	 */
	public byte[] getBytesFromRunReport(JasperReport jasperReport, HashMap xmlParametersMap, String query) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] returnVal = null;
		try {
			// The query is run without bind markers; rows flow straight from the ResultSet into
			// runReportToPdf with the given parameters as report parameters.
			pstmt = conn.prepareStatement(query);
			rs = pstmt.executeQuery();
			JRResultSetDataSource jasperResultSet = new JRResultSetDataSource(rs);
			// The finally block closes the ResultSet only after the PDF bytes exist, because the
			// data source reads from it during filling.
			returnVal = JasperRunManager.runReportToPdf(jasperReport, xmlParametersMap, jasperResultSet);
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} catch (Throwable t) {
			throw new ReportBusinessException(t);
		} finally {
			close(rs);
			close(pstmt);
		}
		return returnVal;
	}

	/**
	 * Runs the query with the given bind filters and fills the report, returning the JasperPrint object. When a custom
	 * class is given, the rows are passed through it before filling.
	 * 
	 * @param jasperReport
	 * @param xmlParametersMap
	 * @param query
	 * @return JasperPrint
	 * @throws ReportBusinessException
	 */
	public JasperPrint getJasperPrintObjectFromFillManager(JasperReport jasperReport, HashMap xmlParametersMap, String query, List bindFilters, String customClass) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JasperPrint loJasperPrint = null;
		try {
			pstmt = conn.prepareStatement(query);
			// Filters bind in list order to positions 1 to n, so the list order must match the
			// order of markers in query.
			if (bindFilters != null && bindFilters.size() > 0) {
				// Checked once up front: if no filter has type code 1 every value goes through
				// setString; otherwise type-1 values use the delegate's setChar and all others
				// setString.
				boolean containsCharType = containsCharDataType(bindFilters);
				for (int p = 0; p < bindFilters.size(); p++) {
					BindFilter bindFilter = (BindFilter) bindFilters.get(p);
					int columnType = bindFilter.getType();
					String bindValue = bindFilter.getValue();
					if (!containsCharType) {
						super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
					} else {
						if (columnType == 1) {
							// subSequence(0, length) passes the whole value as a CharSequence to
							// the delegate.
							super.getJdbcDelegate().setChar(pstmt, p + 1, bindValue.subSequence(0, bindValue.length()));
						} else {
							super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
						}
					}
				}
			}
			LOGGER.info("Report SQL=" + query);
			printBindFilters(bindFilters);
			rs = pstmt.executeQuery();
			JRDataSource jasperResultSet = null;
			// Without a custom class the ResultSet itself is the data source and is read while
			// filling, which is why rs stays open until the finally block.
			if (customClass == null) {
				jasperResultSet = new JRResultSetDataSource(rs);
			} else {
				// With a custom class all rows are first copied into a list of column-label maps,
				// so the whole result is held in memory before filling starts.
				List list = query(rs);
				try {
					// The class is loaded by name and needs a public no-argument constructor;
					// failure to load or instantiate it becomes ReportBusinessException.
					ReportCustomInterface preprocess = (ReportCustomInterface) Class.forName(customClass).newInstance();
					try {
						// parameterMap is set only if the class offers such a bean property; any
						// failure here is ignored so extendResult still runs.
						BeanUtils.setProperty(preprocess, "parameterMap", xmlParametersMap);
					} catch (Exception e) {
						// ignored
					}
					// extendResult may change the list in place; whatever it leaves in the list is
					// what the report sees.
					preprocess.extendResult(list);
				} catch (ClassNotFoundException exception) {
					LOGGER.error("Could not load preprocess", exception);
					throw new ReportBusinessException(exception);
				} catch (Exception exception) {
					LOGGER.error("Could not load preprocess", exception);
					throw new ReportBusinessException(exception);
				}
				jasperResultSet = new JRMapCollectionDataSource(list);
			}
			// This changes the caller's parameter map: REPORT_CONNECTION is the JasperReports
			// built-in parameter for a connection, letting subreports and report-side queries run
			// on the same connection.
			xmlParametersMap.put("REPORT_CONNECTION", conn);
			loJasperPrint = JasperFillManager.fillReport(jasperReport, xmlParametersMap, jasperResultSet);
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Query=" + query);
			LOGGER.error("SQL Exception in GetJasperPrintObjectFromFillManager()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("SQL Query=" + query);
			LOGGER.error("Exception in GetJasperPrintObjectFromFillManager()", exception);
			throw new ReportBusinessException(exception);
		} catch (Throwable t) {
			LOGGER.error("Unexcpected Exception in GetJasperPrintObjectFromFillManager()", t);
			throw new ReportBusinessException(t);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loJasperPrint;
	}

	/**
	 * Copies every entry of fromMap into toMap.
	 * 
	 * @param fromMap
	 * @param toMap
	 * @throws ReportBusinessException
	 */
	public void appendParametersMap(final HashMap fromMap, final HashMap toMap) throws ReportBusinessException {
		try {
			// Keys already in toMap are overwritten by fromMap's values; a non-String key in
			// fromMap raises ClassCastException, rethrown wrapped.
			Iterator i = fromMap.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				Object value = fromMap.get(key);
				toMap.put(key, value);
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * Returns whether the report identified by reportId has any sub reports.
	 * 
	 * @param reportId
	 * @return boolean
	 * @throws ReportBusinessException
	 */
	public boolean isSubReportExists(int reportId) throws ReportBusinessException {
		boolean isSubReportExist = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// COUNT always returns one row, so the answer depends only on whether at least one
			// child is linked to this parent.
			pstmt = conn.prepareStatement("SELECT COUNT(CHILD_REPORT) AS REPORT_COUNT FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				int reportCount = rs.getInt("REPORT_COUNT");
				if (reportCount > 0) {
					isSubReportExist = true;
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return isSubReportExist;
	}

	/**
	 * Same count as isSubReportExists but on CHILD_REPORT: true when the report is listed as the
	 * child of any parent. Every listing method calls it once per report row to drop child
	 * reports.
	 */
	public boolean isChildReport(int reportId) throws ReportBusinessException {
		boolean isChildReport = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement("SELECT COUNT(CHILD_REPORT) AS REPORT_COUNT FROM CAS_REPORT_SUBREPORT_ML WHERE CHILD_REPORT = ?");
			pstmt.setInt(1, reportId);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				int reportCount = rs.getInt("REPORT_COUNT");
				if (reportCount > 0) {
					isChildReport = true;
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return isChildReport;
	}

	/**
	 * Returns the details of the immediate sub reports of the given parent reports.
	 * 
	 * @param parentReportIds
	 * @return array of ReportDvo, or null when there are none
	 * @throws ReportBusinessException
	 */
	public ReportDvo[] getImmediateSubReportElements(final int[] parentReportIds) throws ReportBusinessException {
		// Walks only one level: for each parent id, each linked child becomes a ReportDvo holding
		// parent id, child id, CHILD_NAME as its report parameter name, and fields copied from
		// getReportElements. No children at all returns null, not an empty array.
		ReportDvo[] list = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList subReportList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT CHILD_REPORT,CHILD_NAME FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?");
			for (int i = 0; i < parentReportIds.length; i++) {
				pstmt.setInt(1, parentReportIds[i]);
				// Re-executing the statement for the next parent closes the previous ResultSet, so
				// only the last one reaches the finally block.
				rs = pstmt.executeQuery();
				while (rs != null && rs.next()) {
					ReportDvo loReportDvo = new ReportDvo();
					loReportDvo.setParentReportId(parentReportIds[i]);
					loReportDvo.setReportId(rs.getInt("CHILD_REPORT"));
					loReportDvo.setReportParameterName(rs.getString("CHILD_NAME"));
					// This nested call opens its own statement on the same connection while the
					// outer ResultSet is still open.
					ReportDvo r1 = getReportElements(loReportDvo.getReportId());
					loReportDvo.setReportName(r1.getReportName());
					loReportDvo.setSearchId(r1.getSearchId());
					loReportDvo.setQueryId(r1.getQueryId());
					loReportDvo.setAllowQuery(r1.getAllowQuery());
					loReportDvo.setReportDefinition(r1.getReportDefinition());
					subReportList.add(loReportDvo);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		// The array is built after the finally block, so statements are already closed; results
		// keep parent order and, within each parent, database order.
		if (subReportList.size() > 0) {
			list = new ReportDvo[subReportList.size()];
			for (int i = 0; i < subReportList.size(); i++) {
				list[i] = new ReportDvo();
				list[i] = (ReportDvo) subReportList.get(i);
			}
		}
		return list;
	}

	/**
	 * Collects the child ids of all given parents in query order; a child linked to two listed
	 * parents appears twice, and null is returned when there are none. A null entry in
	 * parentReportIds throws NullPointerException when unboxed, which is rethrown wrapped.
	 */
	public Integer[] getImmediateSubReportIDS(final Integer[] parentReportIds) throws ReportBusinessException {
		Integer[] list = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList subReportList = new ArrayList();
		try {
			pstmt = conn.prepareStatement("SELECT CHILD_REPORT,CHILD_NAME FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?");
			for (int i = 0; i < parentReportIds.length; i++) {
				pstmt.setInt(1, parentReportIds[i]);
				rs = pstmt.executeQuery();
				while (rs != null && rs.next()) {
					int childReportId = rs.getInt("CHILD_REPORT");
					subReportList.add(new Integer(childReportId));
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		if (subReportList.size() > 0) {
			list = new Integer[subReportList.size()];
			for (int i = 0; i < subReportList.size(); i++) {
				list[i] = (Integer) subReportList.get(i);
			}
		}
		return list;
	}

	/**
	 * 
	 * @param reportType
	 * @param reportExecType
	 * @return ArrayList
	 */
	@Deprecated
	public ArrayList getReportList(final String reportType, final int reportExecType) throws ReportBusinessException {
		// Same category listing as getReportList(String) but without the role lookups.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList loList = new ArrayList();
		try {
			String sql = "SELECT A.REPORT_ID,B.REPORT_NAME,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT, B.POST_PROCESSOR_CLASS_NAME,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B ON A.REPORT_ID = B.ID WHERE A.CATEGORY_NAME = ? ORDER BY REPORT_NAME ASC";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, reportType);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				ReportDvo loReportDvo = new ReportDvo();
				int reportId = rs.getInt("REPORT_ID");
				String reportName = rs.getString("REPORT_NAME");
				String allowQuery = rs.getString("ALLOW_QUERY");
				String outputType = rs.getString("OUTPUT_FORMAT");
				String customClass = rs.getString("POST_PROCESSOR_CLASS_NAME");
				String hasOnline = rs.getString("ALLOW_ONLINE");
				String hasOnDemand = rs.getString("ALLOW_ONDEMAND");
				loReportDvo.setReportId(reportId);
				loReportDvo.setReportName(reportName);
				loReportDvo.setReportType(reportType);
				loReportDvo.setAllowQuery(allowQuery);
				// Here the flags are set from the comparison result, so false is written
				// explicitly instead of leaving the default.
				loReportDvo.setHasOnline(hasOnline != null && hasOnline.equalsIgnoreCase("Y"));
				loReportDvo.setHasOnDemand(hasOnDemand != null && hasOnDemand.equalsIgnoreCase("Y"));
				loReportDvo.setOutputType(outputType);
				loReportDvo.setCustomReportClass(customClass);
				String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
				if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
					loReportDvo.setReportFilterInSeparateSheet(false);
				}
				String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
				if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
					loReportDvo.setBlankReportExportOnNoData(true);
				}
				boolean isChildReport = isChildReport(reportId);
				if (!isChildReport) {
					loList.add(loReportDvo);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return loList;
	}

	public Date getNextFireTime(Date jobStartTime, Date previousFireTime, int interVal) throws ReportBusinessException {
		// Example: interVal 1 adds 0 to PERIOD_BEGIN_DATE, so each fiscal period's first day is
		// the candidate; interVal is written into the SQL text as a number rather than bound.
		String sql = "SELECT ID,MONTH_YY,";
		sql = sql + "PERIOD_BEGIN_DATE + " + (interVal - 1) + " AS NEXT_FIRE_DATE,";
		sql = sql + "DESCRIPTION FROM CAS_QUARTZ_FISCAL_CALENDER_MT ORDER BY PERIOD_BEGIN_DATE";
		return getNextFireTime(jobStartTime, previousFireTime, sql);

	}

	public Date getNextFireTimeForLastDay(Date jobStartTime, Date previousFireTime) throws ReportBusinessException {
		// Uses each period's end date as the candidate fire date, for triggers that fire on the
		// last day of a fiscal period.
		String sql = "SELECT ID,MONTH_YY,PERIOD_END_DATE AS NEXT_FIRE_DATE,";
		sql = sql + "DESCRIPTION FROM CAS_QUARTZ_FISCAL_CALENDER_MT ORDER BY PERIOD_BEGIN_DATE";
		return getNextFireTime(jobStartTime, previousFireTime, sql);
	}

	/**
	 * This method is used to find the next fire time. @Param jobStartTime @Param previousFireTime @Param sql @return
	 * Date @throws ReportBusinessException
	 */
	public Date getNextFireTime(Date jobStartTime, Date previousFireTime, String sql) throws ReportBusinessException {
		// The sql must return a NEXT_FIRE_DATE column in date order; each date is joined with the
		// trigger time of day, and the first one strictly after now and not before jobStartTime is
		// returned, or null if none qualifies.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date nextFireTime = null;
		boolean nextFireTimeYes = false;
		// The time of day comes from previousFireTime when present, otherwise from jobStartTime;
		// with both null the text to parse ends in null and the parse fails into
		// ReportBusinessException.
		String triggerTime = previousFireTime != null ? timeFormat.format(previousFireTime) : jobStartTime != null ? timeFormat.format(jobStartTime) : null;

		try {
			LOGGER.debug(" SQL= " + sql);
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Date execFireDate = rs.getDate("NEXT_FIRE_DATE");
				// Example: a date formatted as MM/dd/yyyy, a space and 09:30 parse with
				// timeStampFormat into that day at 09:30; seconds are dropped.
				Date execFireTime = timeStampFormat.parse(dateFormat.format(execFireDate) + " " + triggerTime);
				Date currentDate = new Date();
				// After the first match the flag keeps later rows from replacing it, while the
				// loop still reads the remaining rows.
				if (!(nextFireTimeYes)) {
					// compareTo equal to 1 holds when the candidate is later than now;
					// jobStartTime must be non-null once such a future candidate is met, or the
					// second comparison throws.
					if ((execFireTime.compareTo(currentDate) == 1) && (execFireTime.compareTo(jobStartTime) >= 0)) {
						nextFireTimeYes = true;
						nextFireTime = execFireTime;
					}
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return nextFireTime;
	}

	public Date getLastFireTime() throws ReportBusinessException {
		// Returns the latest period end date when it is not before now, else null. getDate gives
		// that day at midnight, so an end date equal to today already lies before now and yields
		// null; an empty calendar makes MAX return NULL and the comparison throws, ending as
		// ReportBusinessException.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date lastFireFireTime = null;

		String sql = "SELECT MAX(PERIOD_END_DATE) AS LAST_FIRE_TIME FROM CAS_QUARTZ_FISCAL_CALENDER_MT";

		try {
			LOGGER.debug(" SQL= " + sql);
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				Date execFireTime = rs.getDate("LAST_FIRE_TIME");
				Date currentDate = new Date();
				if (execFireTime.compareTo(currentDate) >= 0) {
					lastFireFireTime = execFireTime;
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return lastFireFireTime;
	}

	/**
	 * This method is used to find the next fire time and set FinalFireTime for all kinds of jobs.
	 */
	public void setNextFireDetails(FiscalTrigger fTrigger) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date nextExecutionFireTime = null;
		Date lastCalenderFireTime = null;
		boolean nextFireTimeYes = false;

		Date jobStartTime = fTrigger.getJobStartTime();
		// A start time that is null or already past is replaced by now, so no candidate before now
		// can be chosen and the time of day comes from the effective start. Example: a start last
		// week at 06:00 becomes now, and now's HH:mm is used instead of 06:00.
		jobStartTime = jobStartTime != null ? (jobStartTime.compareTo(new Date()) > 0 ? jobStartTime : new Date()) : new Date();
		String triggerTime = timeFormat.format(jobStartTime);

		int interVal = fTrigger.getNextInterval();
		// One query returns, per period, the begin date, the end date and the begin date plus
		// interVal - 1, with the calendar's overall last end date repeated on every row, so the
		// trigger type can pick a column for each row.
		String sql = "SELECT ID,PERIOD_BEGIN_DATE AS START_MONTH_FIRE_DATE, PERIOD_END_DATE AS END_MONTH_FIRE_DATE,";
		sql = sql + "PERIOD_BEGIN_DATE + " + (interVal - 1) + " AS INTERVAL_MONTH_FIRE_DATE,";
		sql = sql + "DESCRIPTION,(SELECT MAX(PERIOD_END_DATE)  FROM CAS_QUARTZ_FISCAL_CALENDER_MT) AS LAST_CALENDER_FIRE_DATE";
		sql = sql + " FROM CAS_QUARTZ_FISCAL_CALENDER_MT ORDER BY PERIOD_BEGIN_DATE";

		try {
			LOGGER.debug(" SQL= " + sql);
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Date startMonthFireDate = rs.getDate("START_MONTH_FIRE_DATE");
				Date endMonthFireDate = rs.getDate("END_MONTH_FIRE_DATE");
				Date intervalFireDate = rs.getDate("INTERVAL_MONTH_FIRE_DATE");
				// Every row carries the same maximum, so the value left after the loop is that
				// maximum, or null when the table has no rows.
				lastCalenderFireTime = rs.getDate("LAST_CALENDER_FIRE_DATE");

				Date execFireDate = null;
				// Last-day triggers take precedence over first-day triggers; only when neither
				// flag is set is the interval column used.
				if (fTrigger.isLastDayOfMonth()) {
					execFireDate = endMonthFireDate;
				} else if (fTrigger.isFirstDayOfMonth()) {
					execFireDate = startMonthFireDate;
				} else {
					execFireDate = intervalFireDate;
				}

				// Example: interval 3 selects the third day of each period, combined with the
				// effective start's HH:mm.
				Date execFireTime = timeStampFormat.parse(dateFormat.format(execFireDate) + " " + triggerTime);
				Date currentDate = new Date();
				if (!(nextFireTimeYes)) {
					// Selection matches getNextFireTime: the first period date, in begin-date
					// order, strictly after now and not before the effective start.
					if ((execFireTime.compareTo(currentDate) == 1) && (execFireTime.compareTo(jobStartTime) >= 0)) {
						nextFireTimeYes = true;
						nextExecutionFireTime = execFireTime;
					}
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		// The next fire time stays null when no period qualifies; the final fire time is the
		// trigger's own end time or, without one, the calendar's last end date.
		fTrigger.setNextFireTime(nextExecutionFireTime);
		fTrigger.setFinalFireTime(fTrigger.getEndTime() == null ? lastCalenderFireTime : fTrigger.getEndTime());
		LOGGER.debug("Set Next Fire Detail Start");
		LOGGER.debug("Previous Fire Time" + fTrigger.getPreviousFireTime());
		LOGGER.debug("Next Execution Fire Time" + fTrigger.getNextFireTime());
		LOGGER.debug("Final Fire Time" + fTrigger.getFinalFireTime());
		LOGGER.debug("Set Next Fire Detail End");

	}

	public String applyReportDataVariables(String sql) throws ReportBusinessException {
		try {
			if (sql != null && sql.length() > 0) {
				// For each variable constant the SQL is scanned for single-quoted literals that
				// start with it, optionally followed by a dollar offset, and every copy of such a
				// literal is replaced by the resolved MM/dd/yyyy date in quotes.
				String[] vConstants = CodeConstants.variableConstants;
				for (int i = 0; i < vConstants.length; i++) {
					int startIndex = 0;
					while (startIndex < sql.length()) {
						// The opening quote is part of the search text and the search is
						// case-sensitive, while the replacement regex built later ignores case.
						String vConstant = "'" + vConstants[i];
						int index1 = sql.indexOf(vConstant, startIndex);
						if (index1 != -1) {
							int endIndex1 = index1 + vConstant.length();
							// str1 is the constant exactly as it appears in the SQL, without the
							// opening quote.
							String str1 = sql.substring(index1 + 1, endIndex1);
							startIndex = endIndex1;
							String str2 = "";
							// The text between the constant and the next quote is the offset
							// suffix; with no closing quote str2 stays empty, the offset is 0 and
							// the scan resumes right after the constant.
							int endIndex2 = sql.indexOf("'", startIndex);
							if (endIndex2 != -1) {
								String str = sql.substring(startIndex, endIndex2);
								if (str.length() > 0) {
									str2 = str;
								}
								startIndex = endIndex2;
							}
							int offset = 0;
							if (str2 != null && str2.length() > 0) {
								// Offset syntax is a dollar sign followed by an optionally signed
								// integer. Example: suffix $+5 gives offstr +5, the plus is
								// stripped and offset is 5; suffix $-3 gives offstr -3, parsed
								// directly as -3. A suffix without a dollar sign leaves offset 0,
								// and non-numeric text throws NumberFormatException, wrapped
								// below.
								int dIndex = str2.indexOf("$");
								if (dIndex != -1) {
									String offstr = str2.substring(1, str2.length());
									int offIndex = offstr.indexOf("+");
									if (offIndex != -1) {
										offset = Integer.parseInt(offstr.substring(1, offstr.length()));
									} else {
										offset = Integer.parseInt(offstr);
									}
								}
							}
							// The constant and offset are resolved to a date string before the
							// regex is built; a null result leaves the SQL unchanged for this
							// occurrence.
							String vDataSQL = replaceVariableWithValue(str1, offset);
							if (vDataSQL != null) {
								// The regex rebuilds the literal with the dollar, plus and minus
								// characters escaped; example: constant V with suffix $+5 yields
								// the pattern \'V\$\+5\', which matches that literal in any case.
								String regExpr = "";
								// A constant that contains a dollar sign is taken to start with
								// it: its first character is dropped and an escaped dollar is put
								// in its place.
								if (str1 != null && str1.length() > 0 && str1.indexOf("$") != -1) {
									str1 = str1.substring(1, str1.length());
									regExpr = regExpr + "\\$";
								}
								if (str1 != null) {
									regExpr = regExpr + str1;
								}

								if (str2 != null && str2.length() > 0 && str2.indexOf("$") != -1) {
									str2 = str2.substring(1, str2.length());
									regExpr = regExpr + "\\$";
								}
								// These checks run in the order dollar, plus, minus, each
								// stripping one leading character, so a suffix must follow that
								// shape for the pattern to match the original text.
								if (str2 != null && str2.length() > 0 && str2.indexOf("+") != -1) {
									str2 = str2.substring(1, str2.length());
									regExpr = regExpr + "\\+";
								}
								if (str2 != null && str2.length() > 0 && str2.indexOf("-") != -1) {
									str2 = str2.substring(1, str2.length());
									regExpr = regExpr + "\\-";
								}
								if (str2 != null) {
									regExpr = regExpr + str2;
								}
								regExpr = "\\'" + regExpr + "\\'";
								Pattern pat = Pattern.compile(regExpr, Pattern.CASE_INSENSITIVE);
								Matcher matcher = pat.matcher(sql);
								if (matcher.find()) {
									// The resolved value is quoted again so it stays a SQL string
									// literal; as MM/dd/yyyy text it holds no dollar sign or
									// backslash that replaceAll would treat specially.
									vDataSQL = "'" + vDataSQL + "'";
									sql = matcher.replaceAll(vDataSQL);
								}
							}
						} else {
							// No further occurrence ends the scan for this constant and moves on
							// to the next one.
							startIndex = sql.length();
						}
					}
				}
			}
			return sql;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} catch (Throwable t) {
			LOGGER.error("Exception", t);
			throw new ReportBusinessException(t);
		}
	}

	public String replaceVariableWithValue(String variable, int offset) throws ReportBusinessException {
		// Dispatch by position in CodeConstants.variableConstants: entries 0 to 9 resolve from
		// calendar helpers, 10 to 13 from the fiscal period containing today, 14 to 17 from fiscal
		// quarters. Names that match nothing earlier are compared up to entry 17, so the array
		// needs at least 18 entries.
		if (CodeConstants.variableConstants[0].equalsIgnoreCase(variable) || CodeConstants.variableConstants[1].equalsIgnoreCase(variable) || CodeConstants.variableConstants[2].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[3].equalsIgnoreCase(variable) || CodeConstants.variableConstants[4].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[5].equalsIgnoreCase(variable) || CodeConstants.variableConstants[6].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[7].equalsIgnoreCase(variable) || CodeConstants.variableConstants[8].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[9].equalsIgnoreCase(variable)) {
			return convertNonFiscalVariable(variable, offset);
		} else if (CodeConstants.variableConstants[10].equalsIgnoreCase(variable) || CodeConstants.variableConstants[11].equalsIgnoreCase(variable) || CodeConstants.variableConstants[12].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[13].equalsIgnoreCase(variable)) {
			return convertFiscalMonthVariable(variable, offset);
		} else if (CodeConstants.variableConstants[14].equalsIgnoreCase(variable) || CodeConstants.variableConstants[15].equalsIgnoreCase(variable) || CodeConstants.variableConstants[16].equalsIgnoreCase(variable)
				|| CodeConstants.variableConstants[17].equalsIgnoreCase(variable)) {
			return convertFiscalQuarterVariable(variable, offset);
		} else {
			// Any other name falls back to entry 0 with offset 0, so the offset given by the
			// caller is not applied.
			return convertNonFiscalVariable(CodeConstants.variableConstants[0], 0);
		}
	}

	public String convertNonFiscalVariable(String variable, int offset) throws ReportBusinessException {
		// Each entry picks a base day from CalendarUtils and shifts it by offset days. Example:
		// entry 0 with offset -1 is the day before getToday(), formatted MM/dd/yyyy; an unmatched
		// name also resolves to today plus offset.
		if (CodeConstants.variableConstants[0].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getToday(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[1].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getYesterday(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[2].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getFirstdayOfThisMonth(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[3].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getFirstdayOfLastMonth(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[4].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getLastdayOfThisMonth(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[5].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getLastdayOfLastMonth(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[6].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getFirstdayOfThisYear(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[7].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getLastdayOfThisYear(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[8].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getFirstdayOfLastYear(), Calendar.DAY_OF_MONTH, offset));
		} else if (CodeConstants.variableConstants[9].equalsIgnoreCase(variable)) {
			return dateFormat.format(CalendarUtils.add(CalendarUtils.getLastdayOfLastYear(), Calendar.DAY_OF_MONTH, offset));
		}
		return dateFormat.format(CalendarUtils.add(CalendarUtils.getToday(), Calendar.DAY_OF_MONTH, offset));
	}

	public String convertFiscalMonthVariable(String variableName, int offset) throws ReportBusinessException {
		// Builds a one-row query on CAS_QUARTZ_FISCAL_CALENDER_MT through the JDBC delegate's
		// add-days and system-date functions, always anchored on the fiscal period whose range
		// contains the system date.
		StringBuffer buffer = new StringBuffer();
		// Entry 10: begin date of the current period plus offset days.
		if (CodeConstants.variableConstants[10].equalsIgnoreCase(variableName)) {
			buffer.append("SELECT\t");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("A.PERIOD_BEGIN_DATE ", offset)).append(" AS VARIABLE_DATE ");
			buffer.append(" FROM CAS_QUARTZ_FISCAL_CALENDER_MT A");
			buffer.append(" WHERE ");
			buffer.append(super.getJdbcDelegate().applySystemDateFunc());
			buffer.append(" BETWEEN A.PERIOD_BEGIN_DATE AND A.PERIOD_END_DATE");
		} else if (CodeConstants.variableConstants[11].equalsIgnoreCase(variableName)) {
			buffer.append("SELECT ");
			buffer.append("( ");
			buffer.append("    SELECT\t");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("PERIOD_BEGIN_DATE ", offset));
			buffer.append("    FROM CAS_QUARTZ_FISCAL_CALENDER_MT");
			buffer.append("   WHERE ");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("A.PERIOD_BEGIN_DATE", -1));
			buffer.append(" BETWEEN PERIOD_BEGIN_DATE AND PERIOD_END_DATE");
			buffer.append(") AS VARIABLE_DATE ");
			buffer.append(" FROM  CAS_QUARTZ_FISCAL_CALENDER_MT A");
			buffer.append(" WHERE ");
			buffer.append(super.getJdbcDelegate().applySystemDateFunc());
			buffer.append(" BETWEEN A.PERIOD_BEGIN_DATE AND A.PERIOD_END_DATE");
		} else if (CodeConstants.variableConstants[12].equalsIgnoreCase(variableName)) {
			// Entry 12: end date of the current period plus offset days.
			buffer.append("SELECT\t");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("A.PERIOD_END_DATE ", offset)).append(" AS VARIABLE_DATE ");
			buffer.append(" FROM CAS_QUARTZ_FISCAL_CALENDER_MT A");
			buffer.append(" WHERE ");
			buffer.append(super.getJdbcDelegate().applySystemDateFunc());
			buffer.append(" BETWEEN A.PERIOD_BEGIN_DATE AND A.PERIOD_END_DATE");
		} else if (CodeConstants.variableConstants[13].equalsIgnoreCase(variableName)) {
			// Entry 13: end date of the previous period plus offset, found the same way as for
			// entry 11.
			buffer.append("SELECT ");
			buffer.append("( ");
			buffer.append("    SELECT\t");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("PERIOD_END_DATE ", offset));
			buffer.append("    FROM CAS_QUARTZ_FISCAL_CALENDER_MT");
			buffer.append("   WHERE ");
			buffer.append(super.getJdbcDelegate().applyAddDaysFunc("A.PERIOD_BEGIN_DATE", -1));
			buffer.append(" BETWEEN PERIOD_BEGIN_DATE AND PERIOD_END_DATE");
			buffer.append(") AS VARIABLE_DATE ");
			buffer.append(" FROM  CAS_QUARTZ_FISCAL_CALENDER_MT A");
			buffer.append(" WHERE ");
			buffer.append(super.getJdbcDelegate().applySystemDateFunc());
			buffer.append(" BETWEEN A.PERIOD_BEGIN_DATE AND A.PERIOD_END_DATE");
		} else {
			// Unmatched names give today with no offset, without running any query.
			return convertNonFiscalVariable(CodeConstants.variableConstants[0], 0);
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date varaibleDate = null;
		try {
			String sql = buffer.toString();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// When no period covers the system date the date stays null and formatting it throws,
			// ending as ReportBusinessException.
			if (rs != null && rs.next()) {
				varaibleDate = rs.getDate("VARIABLE_DATE");
			}
			return dateFormat.format(varaibleDate);
		} catch (SQLException sqlException) {
			LOGGER.error("Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}

	}

	/**
	 * Returns the first or last day of the current or previous fiscal quarter for the given variable. @Param variable
	 * @Param offset @return String @throws ReportBusinessException
	 */
	public String convertFiscalQuarterVariable(String variable, int offset) throws ReportBusinessException {
		// Every call clears and reloads fiscalYrDataMap with dates already shifted by offset, then
		// returns the begin or end string of the month chosen by findFiscalQuarter: entry 14 first
		// day of the current quarter, 15 first day of the previous one, 16 last day of the current
		// one, 17 last day of the previous one.
		String variableDate = null;
		try {
			fiscalYrDataMap.clear();
			load3YearsFiscalMonthsInToMap(offset);
			if (CodeConstants.variableConstants[14].equalsIgnoreCase(variable)) {
				ArrayList fQuarter = findFiscalQuarter(true, true);
				// If the search found no month, the null list makes this get throw
				// NullPointerException, which the catch rethrows as ReportBusinessException.
				return (String) fQuarter.get(PERIOD_BEGIN_DATE);
			} else if (CodeConstants.variableConstants[15].equalsIgnoreCase(variable)) {
				ArrayList fQuarter = findFiscalQuarter(false, true);
				return (String) fQuarter.get(PERIOD_BEGIN_DATE);
			} else if (CodeConstants.variableConstants[16].equalsIgnoreCase(variable)) {
				ArrayList fQuarter = findFiscalQuarter(true, false);
				return (String) fQuarter.get(PERIOD_END_DATE);
			} else if (CodeConstants.variableConstants[17].equalsIgnoreCase(variable)) {
				ArrayList fQuarter = findFiscalQuarter(false, false);
				return (String) fQuarter.get(PERIOD_END_DATE);
			} else {
				return convertNonFiscalVariable(CodeConstants.variableConstants[0], 0);
			}
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * Finds the fiscal month that starts or ends the current or previous fiscal quarter, based on the month marked as
	 * current in the loaded fiscal year data. When the previous quarter lies in the last fiscal year, it is taken from
	 * that year's data.
	 */
	public ArrayList findFiscalQuarter(boolean isCurrentFiscal, boolean isFirstDay) throws ReportBusinessException {
		// Requires fiscalYrDataMap to be loaded. Only current-year keys are checked; the month
		// marked C gives a 0-based month index from its key. Example: CFISCALYEARDATA7 gives index
		// 7, so the current quarter spans months 6 to 8 and the previous one months 3 to 5.
		ArrayList fiscalMonth = null;
		try {
			Iterator i = fiscalYrDataMap.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				if (key != null && key.startsWith(CFISCALYEARDATA)) {
					ArrayList list = (ArrayList) fiscalYrDataMap.get(key);
					if (list != null) {
						String fMStatus = (String) list.get(FISCAL_MONTH_STATUS);
						if (fMStatus != null && fMStatus.equalsIgnoreCase("C")) {
							// substring(15) strips the 15-character prefix, leaving the month
							// counter assigned during loading.
							int cDateIndex = Integer.parseInt(key.substring(15));
							if (isCurrentFiscal) {
								if (isFirstDay) {
									int rIndex = findFOCFiscalQuarterIndex(cDateIndex);
									String fKey = CFISCALYEARDATA + String.valueOf(rIndex);
									fiscalMonth = (ArrayList) fiscalYrDataMap.get(fKey);
									return fiscalMonth;
								} else {
									int rIndex = findLOCFiscalQuarterIndex(cDateIndex);
									String fKey = CFISCALYEARDATA + String.valueOf(rIndex);
									fiscalMonth = (ArrayList) fiscalYrDataMap.get(fKey);
									return fiscalMonth;
								}
							} else {
								if (isFirstDay) {
									int rIndex = findFOLFiscalQuarterIndex(cDateIndex);
									// Index -1 means the current month is in the first quarter, so
									// the previous quarter is taken from the previous fiscal
									// year's data.
									if (rIndex == -1) {
										fiscalMonth = findLastYearLastMonthFiscalQuarter(isFirstDay);
										return fiscalMonth;
									} else {
										String fKey = CFISCALYEARDATA + String.valueOf(rIndex);
										fiscalMonth = (ArrayList) fiscalYrDataMap.get(fKey);
										return fiscalMonth;
									}
								} else {
									int rIndex = findLOLFiscalQuarterIndex(cDateIndex);
									if (rIndex == -1) {
										fiscalMonth = findLastYearLastMonthFiscalQuarter(false);
										return fiscalMonth;
									} else {
										String fKey = CFISCALYEARDATA + String.valueOf(rIndex);
										fiscalMonth = (ArrayList) fiscalYrDataMap.get(fKey);
										return fiscalMonth;
									}
								}
							}
						}
					}
				}
			}
			// Null when no current-year month is marked C, for example when the system date falls
			// in no loaded period.
			return fiscalMonth;
		} catch (Exception exception) {
			LOGGER.error("Exception in findFirstOfThisFiscalQuarter()", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * Finds the first or last fiscal month of the last quarter of the previous fiscal year.
	 */
	public ArrayList findLastYearLastMonthFiscalQuarter(boolean isFirstDay) throws ReportBusinessException {
		// Finds the highest previous-year index, that year's last loaded month, and applies the
		// current-quarter helpers to it. Example: twelve months PFISCALYEARDATA0 to 11 give
		// maxIndex 11, so the first day comes from index 9 and the last day from index 11. No
		// previous-year data returns null.
		ArrayList fiscalMonth = null;
		int maxIndex = -1;
		try {
			Iterator i = fiscalYrDataMap.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				if (key != null && key.startsWith(PFISCALYEARDATA)) {
					ArrayList list = (ArrayList) fiscalYrDataMap.get(key);
					if (list != null) {
						int index = Integer.parseInt(key.substring(15));
						if (index > maxIndex) {
							maxIndex = index;
						}
					}
				}
			}
			if (maxIndex != -1) {
				if (isFirstDay) {
					int rIndex = findFOCFiscalQuarterIndex(maxIndex);
					String key = PFISCALYEARDATA + rIndex;
					fiscalMonth = (ArrayList) fiscalYrDataMap.get(key);
				} else {
					int rIndex = findLOCFiscalQuarterIndex(maxIndex);
					String key = PFISCALYEARDATA + rIndex;
					fiscalMonth = (ArrayList) fiscalYrDataMap.get(key);
				}
			}
			return fiscalMonth;
		} catch (Exception exception) {
			LOGGER.error("Exception in findLastYearLastMonthFiscalQuarter()", exception);
			throw new ReportBusinessException(exception);
		}
	}

	/**
	 * Quarters are fixed blocks of three month indexes, 0-2, 3-5, 6-8 and 9-11; this returns the
	 * first index of the block, so 4 gives 3. Any index up to 2, negatives included, gives 0, and
	 * an index above 11 gives FYEAR_INDEX_ERROR.
	 */
	public int findFOCFiscalQuarterIndex(int i) {
		if (i <= 2) {
			return 0;
		} else if (i <= 5) {
			return 3;
		} else if (i <= 8) {
			return 6;
		} else if (i <= 11) {
			return 9;
		}
		return FYEAR_INDEX_ERROR;
	}

	/**
	 * Last index of the same block, so 4 gives 5 and 10 gives 11.
	 */
	public int findLOCFiscalQuarterIndex(int i) {
		if (i <= 2) {
			return 2;
		} else if (i <= 5) {
			return 5;
		} else if (i <= 8) {
			return 8;
		} else if (i <= 11) {
			return 11;
		}
		return FYEAR_INDEX_ERROR;
	}

	/**
	 * First index of the previous block, so 7 gives 3; the first block has no earlier block within
	 * the year and returns -1.
	 */
	public int findFOLFiscalQuarterIndex(int i) {
		if (i <= 2) {
			return -1;
		} else if (i <= 5) {
			return 0;
		} else if (i <= 8) {
			return 3;
		} else if (i <= 11) {
			return 6;
		}
		return FYEAR_INDEX_ERROR;
	}

	/**
	 * Last index of the previous block, so 7 gives 5; again -1 for the first block.
	 */
	public int findLOLFiscalQuarterIndex(int i) {
		if (i <= 2) {
			return -1;
		} else if (i <= 5) {
			return 2;
		} else if (i <= 8) {
			return 5;
		} else if (i <= 11) {
			return 8;
		}
		return FYEAR_INDEX_ERROR;
	}

	public void load3YearsFiscalMonthsInToMap(int offset) throws ReportBusinessException {
		// Reads the periods of the fiscal years equal to the system year and one on either side,
		// with begin and end dates shifted by offset days, and classifies each by month and year
		// status. With twelve periods per year the current year becomes CFISCALYEARDATA0 to 11 in
		// begin-date order.
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append(" A1.FISCAL_YEAR,");
		buffer.append(super.getJdbcDelegate().applyAddDaysFunc(" A1.PERIOD_BEGIN_DATE", offset)).append(" AS PERIOD_BEGIN_DATE,");
		buffer.append(super.getJdbcDelegate().applyAddDaysFunc(" A1.PERIOD_END_DATE", offset)).append(" AS PERIOD_END_DATE,");
		buffer.append(" CASE ");
		// Month status uses unshifted dates and the first match wins: P when the system date is on
		// or after the end date, C when it lies inside the period, F when it is before the begin
		// date. A period ending on the system date is therefore P, not C.
		buffer.append("  WHEN  ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" >= A1.PERIOD_BEGIN_DATE  AND ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" >= A1.PERIOD_END_DATE THEN 'P'");
		buffer.append("  WHEN  ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" >= A1.PERIOD_BEGIN_DATE  AND ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" <= A1.PERIOD_END_DATE THEN 'C'");
		buffer.append("  WHEN  ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" <= A1.PERIOD_BEGIN_DATE  AND ").append(super.getJdbcDelegate().applySystemDateFunc()).append(" <= A1.PERIOD_END_DATE THEN 'F'");
		buffer.append("  ELSE 'N' END FISCAL_MONTH_STATUS,");

		buffer.append(" CASE ");
		// Year status compares the FISCAL_YEAR column with the calendar year of the system date.
		buffer.append("  WHEN    A1.FISCAL_YEAR < EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append(")  THEN 'P'");
		buffer.append("  WHEN    A1.FISCAL_YEAR = EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append(")  THEN 'C'");
		buffer.append("  WHEN    A1.FISCAL_YEAR > EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append(")  THEN 'F'");
		buffer.append("  ELSE 'N' END FISCAL_YEAR_STATUS");
		buffer.append(" FROM CAS_QUARTZ_FISCAL_CALENDER_MT A1");
		buffer.append(" WHERE A1.FISCAL_YEAR IN(");
		buffer.append(" EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append(") - 1,");
		buffer.append(" EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append("), ");
		buffer.append(" EXTRACT(YEAR FROM ").append(super.getJdbcDelegate().applySystemDateFunc()).append(") + 1)");
		buffer.append(" ORDER BY A1.PERIOD_BEGIN_DATE");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = buffer.toString();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// Counters start at 0 on every load and advance separately per status, so each year's
			// months get consecutive indexes.
			int pYrIndex = 0;
			int cYrIndex = 0;
			int fYrIndex = 0;
			int nYrIndex = 0;
			while (rs != null && rs.next()) {
				ArrayList list = new ArrayList();
				String key = NFISCALYEARDATA;
				Date pBeginDate = rs.getDate("PERIOD_BEGIN_DATE");
				Date pEndDate = rs.getDate("PERIOD_END_DATE");
				String fMonthStatus = rs.getString("FISCAL_MONTH_STATUS");
				String fYrStatus = rs.getString("FISCAL_YEAR_STATUS");
				// add(index, value) with indexes 0 to 3 in rising order simply appends; reordering
				// these lines would throw IndexOutOfBoundsException.
				list.add(PERIOD_BEGIN_DATE, dateFormat.format(pBeginDate));
				list.add(PERIOD_END_DATE, dateFormat.format(pEndDate));
				list.add(FISCAL_MONTH_STATUS, fMonthStatus);
				list.add(FISCAL_YEAR_STATUS, fYrStatus);

				if (fYrStatus != null && fYrStatus.equalsIgnoreCase("P")) {
					key = PFISCALYEARDATA + String.valueOf(pYrIndex);
					pYrIndex++;
				} else if (fYrStatus != null && fYrStatus.equalsIgnoreCase("C")) {
					key = CFISCALYEARDATA + String.valueOf(cYrIndex);
					cYrIndex++;
				} else if (fYrStatus != null && fYrStatus.equalsIgnoreCase("F")) {
					key = FFISCALYEARDATA + String.valueOf(fYrIndex);
					fYrIndex++;
				} else {
					key = NFISCALYEARDATA + String.valueOf(nYrIndex);
					nYrIndex++;
				}
				// The map is not cleared here; convertFiscalQuarterVariable clears it before
				// loading so keys from an earlier load do not remain.
				fiscalYrDataMap.put(key, list);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
	}

	/**
	 * This method is used to get the user accessible Category Options in the format key-key
	 * 
	 * @param userGroup
	 * @return map
	 * @throws ReportBusinessException
	 */
	public HashMap getCategoryOptions(String[] userGroup) throws ReportBusinessException {
		// Distinct category names visible to the groups, as a map from each name to itself; with
		// null or empty groups the WHERE is left out, bindStrings binds nothing and every category
		// is returned.
		HashMap categoryNameMap = new HashMap();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT CATEGORY_NAME FROM CAS_REPORT_SEARCH_MV ";
			if (userGroup != null && userGroup.length > 0) {
				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " WHERE GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY CATEGORY_NAME ";
			LOGGER.debug("CATEGORY NAME SQL=========" + sql);
			pstmt = conn.prepareStatement(sql);
			bindStrings(pstmt, 1, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String categoryName = rs.getString("CATEGORY_NAME");
				if (categoryName != null) {
					categoryNameMap.put(categoryName, categoryName);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getCategoryOptions()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getCategoryOptions()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return categoryNameMap;
	}

	/**
	 * This method is used to get the user accessible report Set Options in the format key-key
	 * 
	 * @param userGroup
	 * @return map
	 * @throws ReportBusinessException
	 */
	public HashMap getReportSetOptions(String[] userGroup) throws ReportBusinessException {
		// Same pattern as getCategoryOptions for report sets: each distinct non-null set maps to
		// itself, and null or empty groups mean no group filter.
		HashMap reportSetMap = new HashMap();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT REPORT_SET FROM CAS_REPORT_SEARCH_MV ";
			if (userGroup != null && userGroup.length > 0) {
				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " WHERE GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY REPORT_SET ";
			LOGGER.info("REPORT SET SQL=========" + sql);
			pstmt = conn.prepareStatement(sql);
			bindStrings(pstmt, 1, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String reportSet = rs.getString("REPORT_SET");
				if (reportSet != null) {
					reportSetMap.put(reportSet, reportSet);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getReportSetOptions()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getReportSetOptions()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return reportSetMap;
	}

	/**
	 * This method is used to get the user accessible sort order Options in the format key-key
	 * 
	 * @param userGroup
	 * @return map
	 * @throws ReportBusinessException
	 */
	public HashMap getSortOrderOptions(String[] userGroup) throws ReportBusinessException {
		// Same pattern for sort orders: each distinct non-null value maps to itself, restricted to
		// the groups when any are given.
		HashMap sortOrderMap = new HashMap();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT SORT_ORDER FROM CAS_REPORT_SEARCH_MV ";
			if (userGroup != null && userGroup.length > 0) {
				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " WHERE GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY SORT_ORDER ";
			LOGGER.debug("SORT ORDER SQL=========" + sql);
			pstmt = conn.prepareStatement(sql);
			bindStrings(pstmt, 1, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String sortOrder = rs.getString("SORT_ORDER");
				if (sortOrder != null) {
					sortOrderMap.put(sortOrder, sortOrder);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getSortOrderOptions()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getSortOrderOptions()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return sortOrderMap;
	}

	/**
	 * This method is used to get the user accessible OutputFormat Options in the format key-key
	 * 
	 * @param userGroup
	 * @return map
	 * @throws ReportBusinessException
	 */
	public HashMap getOutputFormatOptions(String[] userGroup) throws ReportBusinessException {
		// Same pattern for output formats: each distinct non-null format maps to itself,
		// restricted to the groups when any are given.
		HashMap outputFormatMap = new HashMap();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT OUTPUT_FORMAT FROM CAS_REPORT_SEARCH_MV ";
			if (userGroup != null && userGroup.length > 0) {
				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " WHERE GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY OUTPUT_FORMAT ";
			LOGGER.debug("OUTPUT FORMAT SQL=========" + sql);
			pstmt = conn.prepareStatement(sql);
			bindStrings(pstmt, 1, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String outputFormat = rs.getString("OUTPUT_FORMAT");
				if (outputFormat != null) {
					outputFormatMap.put(outputFormat, outputFormat);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getOutputFormatList()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getOutputFormatList()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return outputFormatMap;
	}

	/**
	 * This method is used to get the user accessible report Set Options based on reportCategory in the format key-value
	 * 
	 * @param categoryName
	 * @param userGroup
	 * @return list
	 * @throws ReportBusinessException
	 */
	public List getReportSetList(String categoryName, String[] userGroup) throws ReportBusinessException {
		ArrayList reportSetList = new ArrayList();
		// A leading ALL entry with an empty value is always first, so the list is never empty even
		// when the query finds nothing.
		reportSetList.add(new LabelValueBean("ALL", ""));
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			boolean whereClauseAdded = false;
			String sql = "SELECT REPORT_SET FROM CAS_REPORT_SEARCH_MV ";
			// A null or empty category is treated as ALL, and so is a category literally named
			// ALL, meaning no category filter.
			if (categoryName == null || "".equals(categoryName)) {
				categoryName = "ALL";
			}
			// Example: category X and groups g1, g2 give WHERE CATEGORY_NAME = ? AND GROUP_NAME IN
			// (?,?) GROUP BY REPORT_SET, bound as 1=X, 2=g1, 3=g2; the binding below runs the same
			// tests in the same order.
			if (!"ALL".equals(categoryName)) {
				if (!whereClauseAdded) {
					sql = sql + " WHERE ";
					whereClauseAdded = true;
				}
				sql = sql + " CATEGORY_NAME = ? ";
			}
			if (userGroup != null && userGroup.length > 0) {
				if (!whereClauseAdded) {
					sql = sql + " WHERE ";
					whereClauseAdded = true;
				} else {
					sql = sql + " AND ";
				}

				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY REPORT_SET";
			LOGGER.debug("REPORT SET SQL=========" + sql);
			int columnCnt = 1;
			pstmt = conn.prepareStatement(sql);
			if (!"ALL".equals(categoryName)) {
				pstmt.setString(columnCnt++, categoryName);
			}
			// bindStrings continues from the next free position and returns the one after its last
			// bind.
			columnCnt = bindStrings(pstmt, columnCnt, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String reportSet = rs.getString("REPORT_SET");
				if (reportSet != null) {
					reportSetList.add(new LabelValueBean(reportSet, reportSet));
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getReportSetList()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getReportSetList()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return reportSetList;
	}

	/**
	 * This method is used to get the user accessible sort order Options based on report set name in the format
	 * key-value
	 * 
	 * @param categoryName
	 * @param reportSetName
	 * @param userGroup
	 * @return
	 * @throws ReportBusinessException
	 */
	public List getSortOrderList(String categoryName, String reportSetName, String[] userGroup) throws ReportBusinessException {
		// Filters are appended in the fixed order category, report set, groups, and bound in that
		// same order, with the flag choosing between WHERE and AND. Example: only a report set R
		// and one group g give WHERE REPORT_SET = ? AND GROUP_NAME IN (?), bound as 1=R, 2=g.
		ArrayList sortOrderList = new ArrayList();
		sortOrderList.add(new LabelValueBean("ALL", ""));
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean whereClauseAdded = false;
		try {
			String sql = "SELECT SORT_ORDER FROM CAS_REPORT_SEARCH_MV ";
			if (categoryName == null || "".equals(categoryName)) {
				categoryName = "ALL";
			}
			if (reportSetName == null || "".equals(reportSetName)) {
				reportSetName = "ALL";
			}
			if (!"ALL".equals(categoryName)) {
				if (!whereClauseAdded) {
					sql = sql + " WHERE ";
					whereClauseAdded = true;
				}
				sql = sql + " CATEGORY_NAME = ? ";
			}

			if (!"ALL".equals(reportSetName)) {
				if (!whereClauseAdded) {
					sql = sql + " WHERE ";
					whereClauseAdded = true;
				} else {
					sql = sql + " AND ";
				}
				sql = sql + " REPORT_SET = ? ";
			}

			if (userGroup != null && userGroup.length > 0) {
				if (!whereClauseAdded) {
					sql = sql + " WHERE ";
					whereClauseAdded = true;
				} else {
					sql = sql + " AND ";
				}
				String inClause = "IN (" + bindMarkers(userGroup.length) + ")";
				sql = sql + " GROUP_NAME " + inClause;
			}
			sql = sql + " GROUP BY SORT_ORDER";
			LOGGER.debug("SORT ORDER SQL=========" + sql);
			int columnCnt = 1;
			pstmt = conn.prepareStatement(sql);
			if (!"ALL".equals(categoryName)) {
				pstmt.setString(columnCnt++, categoryName);
			}
			if (!"ALL".equals(reportSetName)) {
				pstmt.setString(columnCnt++, reportSetName);
			}
			columnCnt = bindStrings(pstmt, columnCnt, userGroup);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String sortOrder = rs.getString("SORT_ORDER");
				if (sortOrder != null) {
					sortOrderList.add(new LabelValueBean(sortOrder, sortOrder));
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getSortOrderList()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getSortOrderList()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return sortOrderList;
	}

	/**
	 * This method is used to get all report Roles
	 * 
	 * @return list
	 * @throws ReportBusinessException
	 */
	public List<String> getAllReportRoles() throws ReportBusinessException {
		// Distinct group names across all reports; NULL names are skipped.
		List<String> rGroupList = new ArrayList<String>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT GROUP_NAME FROM CAS_REPORT_GROUP_MT GROUP BY GROUP_NAME";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String groupName = rs.getString("GROUP_NAME");
				if (groupName != null) {
					rGroupList.add(groupName);
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getAllReportGroups()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getAllReportGroups()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return rGroupList;
	}

	/**
	 * Example: 3 gives ?,?,? and 0 or less gives the empty string; the callers here add it only
	 * for non-empty lists.
	 */
	private static String bindMarkers(int count) {
		StringBuffer markers = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				markers.append(",");
			}
			markers.append("?");
		}
		return markers.toString();
	}

	/**
	 * Binds values in order starting at startIndex and returns the next free index; a null array
	 * binds nothing and returns startIndex, so the option queries can call it without checking.
	 */
	private static int bindStrings(PreparedStatement pstmt, int startIndex, String[] values) throws SQLException {
		int index = startIndex;
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(index++, values[i]);
			}
		}
		return index;
	}

	/**
	 * Builds a literal IN list with single quotes doubled; example: A and O'B give IN
	 * ('A','O''B'). A null element becomes the quoted text null, and a null or empty array gives
	 * the empty string.
	 */
	public String formatGroupNameInCluase(String[] groupName) {
		String str = "";
		if (groupName != null && groupName.length > 0) {
			for (int i = 0; i < groupName.length; i++) {
				str = str + "'" + String.valueOf(groupName[i]).replace("'", "''") + "'" + ",";
			}
		}
		if (str.length() > 0) {
			// Drops the trailing comma the loop leaves after the last name.
			int lastIndex = str.lastIndexOf(",");
			str = str.substring(0, lastIndex);
			str = "IN (" + str + ")";
		}
		return str;
	}

	/**
	 * This method is used to get the report Ids that are accessible by user based on the UserGroups
	 * 
	 * @param userGroups
	 * @return
	 * @throws ReportBusinessException
	 */
	public String[] getUserAccessReportIDS(List userGroups) throws ReportBusinessException {
		// Flattens the category map from getReportList(List) into distinct report id strings,
		// skipping null or zero ids, since a report filed under several categories appears in
		// each. No ids gives null rather than an empty array.
		String[] reportIDArray = null;
		ReportDvo report;
		try {
			Map reportMap = getReportList(userGroups);
			if (reportMap != null) {
				List newList = new ArrayList();
				Iterator i = reportMap.keySet().iterator();
				while (i.hasNext()) {
					String key = (String) i.next();
					List reportList = (List) reportMap.get(key);
					for (int j = 0; j < reportList.size(); j++) {
						report = (ReportDvo) reportList.get(j);
						Integer reportIDObject = report.getRptId();
						int reportID = 0;
						if (reportIDObject != null) {
							reportID = reportIDObject.intValue();
						}
						if (reportID != 0 && !newList.contains(String.valueOf(reportID))) {
							newList.add(String.valueOf(reportID));
						}
					}
				}
				if (newList != null && newList.size() > 0) {
					reportIDArray = new String[newList.size()];
					newList.toArray(reportIDArray);
				}
			}
		} catch (Exception exception) {
			LOGGER.error("Exception in getUserAccessReports()", exception);
			throw new ReportBusinessException(exception);
		}
		return reportIDArray;
	}

	/**
	 * This method is used to delete the report filter messages that are configured for every report
	 * 
	 * @param queryId
	 * @param reportId
	 * @throws ReportBusinessException
	 */
	public void deleteReportFilter(int queryId, int reportId) throws ReportBusinessException {
		// Deletes by query id only, so every filter row of that query goes whatever its report id.
		PreparedStatement pstmt = null;
		try {
			String sql = "DELETE FROM CAS_REPORT_FILTER_MT WHERE QUERY_ID = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, queryId);
			pstmt.executeUpdate();

		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(pstmt);
		}
	}

	/**
	 * This method is used to insert the report filter messages that are configured for every report
	 * 
	 * @param queryId
	 * @param reportId
	 * @param filters
	 * @param userId
	 * @throws ReportBusinessException
	 */
	public void insertReportFilter(int queryId, int reportId, ArrayList filters, String userId) throws ReportBusinessException {
		// Inserts one row per attribute with its own executeUpdate; a null label is turned into
		// the empty string first, so only a null filter value skips an attribute. Both timestamps
		// take the current time, and an empty choice is stored as SQL NULL.
		PreparedStatement pstmt = null;
		try {
			if (filters != null && filters.size() > 0) {
				String sql = "INSERT INTO " + "CAS_REPORT_FILTER_MT ";
				sql = sql + " (REPORT_ID,FILTER_NAME,FILTER_VALUE,CREATE_USER,LAST_UPDATE_USER,QUERY_ID,CHOICE,CREATE_DATE,LAST_UPDATE_DATE) " + "VALUES(?,?,?,?,?,?,?,?,?)";
				pstmt = conn.prepareStatement(sql);
				int param = 1;
				for (int i = 0; i < filters.size(); i++) {
					QueryAttribute att = (QueryAttribute) filters.get(i);
					String column = att.getColumnLabel();
					column = column != null ? column.trim() : "";
					String value = att.getFilterValue();
					if (column == null || value == null) {
						continue;
					} else {
						// param is reset for every attribute because the same statement is reused
						// with fresh values.
						param = 1;
						pstmt.setInt(param++, reportId);
						pstmt.setString(param++, column);
						pstmt.setString(param++, value);
						pstmt.setString(param++, userId);
						pstmt.setString(param++, userId);
						pstmt.setInt(param++, queryId);
						String choice = att.getChoice();
						if (choice != null && choice.length() > 0) {
							pstmt.setString(param++, choice);
						} else {
							pstmt.setNull(param++, Types.VARCHAR);
						}
						pstmt.setTimestamp(param++, new Timestamp(System.currentTimeMillis()));
						pstmt.setTimestamp(param++, new Timestamp(System.currentTimeMillis()));
						pstmt.executeUpdate();
					}
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(pstmt);
		}
	}

	/**
	 * This method is used to insert all the JobData
	 * 
	 * @param jobVO
	 * @throws ReportBusinessException
	 */
	public void insertJobData(JobVO jobVO) throws ReportBusinessException {
		// The 27 markers take the values in exactly the listed column order, tracked by columnCnt;
		// adding a column means adding a marker and a setter at the same position.
		PreparedStatement pstmt = null;
		try {
			String sql = "INSERT INTO CAS_REPORT_SCHEDULER_DATA_MT ";
			sql = sql + "(REPORT_SCHEDULER_DATA_ID,JOB_NAME,JOB_GROUP,TRIGGER_NAME,TRIGGER_GROUP,LISTENER_NAME,";
			sql = sql + "REPORT_ID,REPORT_NAME,SEARCH_ID,QUERY_ID,EXPORT_TYPE,";
			sql = sql + "SCHEDULED_AT,START_TIME,END_TIME,PRIORITY,";
			sql = sql + "EMAIL_TO,EMAIL_FAILURE_TO,EMAIL_FROM,EMAIL_MESSAGE,";
			sql = sql + "USER_NAME,USER_TYPE,USER_DEFINED_PARAMETERS,SCHEDULER_PARAMETERS,FILTER_PARAMETERS,CREATE_USER,LAST_UPDATE_USER,JOB_DESCRIPTION)";
			sql = sql + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			pstmt = conn.prepareStatement(sql);
			int columnCnt = 1;
			pstmt.setLong(columnCnt++, jobVO.getJobId());
			pstmt.setString(columnCnt++, jobVO.getJobName());
			pstmt.setString(columnCnt++, jobVO.getJobGroup());
			pstmt.setString(columnCnt++, jobVO.getTriggerName());
			pstmt.setString(columnCnt++, jobVO.getTriggerGroup());
			pstmt.setString(columnCnt++, jobVO.getListenerName());
			pstmt.setInt(columnCnt++, jobVO.getReportId());// 7
			pstmt.setString(columnCnt++, jobVO.getReportName());
			pstmt.setInt(columnCnt++, jobVO.getSearchId());
			pstmt.setInt(columnCnt++, jobVO.getQueryId());
			pstmt.setInt(columnCnt++, jobVO.getExportType());
			pstmt.setString(columnCnt++, jobVO.getScheduledAt());
			String s1 = jobVO.getStartTime();
			// An empty start time means now; otherwise CronPattern.parse turns the stored text
			// into a Date.
			Date sDate = (s1 != null && !"".equals(s1)) ? CronPattern.parse(s1) : new Date(System.currentTimeMillis());
			pstmt.setTimestamp(columnCnt++, new Timestamp(sDate.getTime()));
			String e1 = jobVO.getEndTime();
			// An empty end time or CronPattern.FOREVER_TIME_STAMP is stored as NULL;
			// getJobDataMapFromDatabase maps NULL back to FOREVER_TIME_STAMP.
			if (e1 != null && !"".equals(e1) && !(e1.equals(CronPattern.FOREVER_TIME_STAMP))) {
				Date eDate = CronPattern.parse(e1);
				pstmt.setTimestamp(columnCnt++, new Timestamp(eDate.getTime()));
			} else {
				pstmt.setNull(columnCnt++, Types.DATE);
			}
			pstmt.setString(columnCnt++, jobVO.getPriority());
			pstmt.setString(columnCnt++, jobVO.getEmailTo());
			pstmt.setString(columnCnt++, jobVO.getEmailFailureTo());
			pstmt.setString(columnCnt++, jobVO.getEmailFrom());
			pstmt.setString(columnCnt++, jobVO.getEmailMessage());
			pstmt.setString(columnCnt++, jobVO.getUserName());
			pstmt.setString(columnCnt++, jobVO.getUserType());
			// Each parameter map is Java-serialized into a byte array and bound as a binary stream
			// of that exact length; getJobDataMapFromDatabase reads it back with
			// ObjectInputStream. A null map is written as a null reference and reads back as null,
			// and any value that is not Serializable makes writeObject throw.
			Map userDParam = jobVO.getUserDefinedParameters();
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			ObjectOutputStream oos2 = new ObjectOutputStream(baos2);
			oos2.writeObject(userDParam);
			byte[] userDParamBytes = baos2.toByteArray();
			ByteArrayInputStream baInputStream2 = new ByteArrayInputStream(userDParamBytes);
			pstmt.setBinaryStream(columnCnt++, baInputStream2, userDParamBytes.length);
			Map schedularParam = jobVO.getSchedulerParameters();
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			ObjectOutputStream oos1 = new ObjectOutputStream(baos1);
			oos1.writeObject(schedularParam);
			byte[] schedulerParamBytes = baos1.toByteArray();
			ByteArrayInputStream baInputStream1 = new ByteArrayInputStream(schedulerParamBytes);
			pstmt.setBinaryStream(columnCnt++, baInputStream1, schedulerParamBytes.length);
			Map filterParam = jobVO.getFilterParameters();
			ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
			ObjectOutputStream oos3 = new ObjectOutputStream(baos3);
			oos3.writeObject(filterParam);
			byte[] filterParamBytes = baos3.toByteArray();
			ByteArrayInputStream baInputStream3 = new ByteArrayInputStream(filterParamBytes);
			pstmt.setBinaryStream(columnCnt++, baInputStream3, filterParamBytes.length);
			// The user name fills both audit columns, create user and last update user.
			pstmt.setString(columnCnt++, jobVO.getUserName());
			pstmt.setString(columnCnt++, jobVO.getUserName());
			pstmt.setString(columnCnt++, jobVO.getJobDescription());
			int recordCount = pstmt.executeUpdate();
			// A row count other than 1 is only logged; no exception is raised.
			if (recordCount == 1) {
				LOGGER.debug("Job data inserted Sucessful");
			} else {
				LOGGER.debug("Failure to insert Job data");
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in insertJobData()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in insertJobData()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(pstmt);
		}
	}

	/**
	 * This method is used to get the jobDatas for particular triggerName from database, will return jobDataMap
	 * 
	 * @param triggerName
	 * @return jobDataParam
	 * @throws ReportBusinessException
	 */
	@Deprecated
	public Map getJobDataMapFromDatabase(String triggerName) throws ReportBusinessException {
		// Rebuilds the job data map under the ReportGenerateV1 key names, adding only values that
		// are non-null or non-zero; if several rows share the trigger name, later rows overwrite
		// earlier keys. The three blobs are deserialized back into Maps.
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		Map jobDataParam = new HashMap();
		try {

			String sql = "SELECT REPORT_SCHEDULER_DATA_ID,JOB_NAME,JOB_GROUP,TRIGGER_NAME,TRIGGER_GROUP,LISTENER_NAME,";
			sql = sql + "REPORT_ID,REPORT_NAME,SEARCH_ID,QUERY_ID,EXPORT_TYPE,";
			sql = sql + "SCHEDULED_AT,START_TIME,END_TIME,PRIORITY,";
			sql = sql + "EMAIL_TO,EMAIL_FAILURE_TO,EMAIL_FROM,EMAIL_MESSAGE,";
			sql = sql + "USER_NAME,USER_TYPE,USER_DEFINED_PARAMETERS,SCHEDULER_PARAMETERS,FILTER_PARAMETERS,JOB_DESCRIPTION ";
			sql = sql + " FROM CAS_REPORT_SCHEDULER_DATA_MT ";
			sql = sql + " WHERE TRIGGER_NAME = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, triggerName);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				long jobID = rs.getLong("REPORT_SCHEDULER_DATA_ID");
				String jobName = rs.getString("JOB_NAME");
				String jobGroup = rs.getString("JOB_GROUP");
				String triggerGroup = rs.getString("TRIGGER_GROUP");
				String listenerName = rs.getString("LISTENER_NAME");
				int reportID = rs.getInt("REPORT_ID");
				String reportName = rs.getString("REPORT_NAME");
				int searchID = rs.getInt("SEARCH_ID");
				int queryId = rs.getInt("QUERY_ID");
				int exportType = rs.getInt("EXPORT_TYPE");
				String scheduledAt = rs.getString("SCHEDULED_AT");
				Timestamp sTimeStamp = rs.getTimestamp("START_TIME");
				String startTime = CronPattern.format(sTimeStamp);

				Date eTimeStamp = rs.getTimestamp("END_TIME");
				// A NULL END_TIME becomes FOREVER_TIME_STAMP, the inverse of what insertJobData
				// stores.
				String endTime = eTimeStamp == null ? CronPattern.FOREVER_TIME_STAMP : CronPattern.format(eTimeStamp);

				String priority = rs.getString("PRIORITY");
				String emailTo = rs.getString("EMAIL_TO");
				String emailFailureTo = rs.getString("EMAIL_FAILURE_TO");
				String emailFrom = rs.getString("EMAIL_FROM");
				String emailMessage = rs.getString("EMAIL_MESSAGE");
				String userName = rs.getString("USER_NAME");
				String userType = rs.getString("USER_TYPE");
				String jobDescription = rs.getString("JOB_DESCRIPTION");
				Map userDPMap = null;
				Blob blob1 = rs.getBlob("USER_DEFINED_PARAMETERS");
				if (blob1 != null) {
					InputStream ios1 = blob1.getBinaryStream();
					ObjectInputStream ois1 = new ObjectInputStream(ios1);
					userDPMap = (Map) ois1.readObject();
				}
				Map schedulePMap = null;
				Blob blob2 = rs.getBlob("SCHEDULER_PARAMETERS");
				if (blob2 != null) {
					InputStream ios2 = blob2.getBinaryStream();
					ObjectInputStream ois2 = new ObjectInputStream(ios2);
					schedulePMap = (Map) ois2.readObject();
				}
				Map filterPMap = null;
				Blob blob3 = rs.getBlob("FILTER_PARAMETERS");
				if (blob3 != null) {
					InputStream ios3 = blob3.getBinaryStream();
					ObjectInputStream ois3 = new ObjectInputStream(ios3);
					filterPMap = (Map) ois3.readObject();
				}
				if (jobID != 0L) {
					jobDataParam.put(ReportGenerateV1.JOB_ID, new Long(jobID));
				}
				if (jobName != null) {
					jobDataParam.put(ReportGenerateV1.JOB_NAME, jobName);
				}
				if (jobGroup != null) {
					jobDataParam.put(ReportGenerateV1.JOB_GROUP, jobGroup);
				}
				if (triggerName != null) {
					jobDataParam.put(ReportGenerateV1.TRIGGER_NAME, triggerName);
				}
				if (triggerGroup != null) {
					jobDataParam.put(ReportGenerateV1.TRIGGER_GROUP, triggerGroup);
				}
				if (listenerName != null) {
					jobDataParam.put(ReportGenerateV1.LISTENER_NAME, listenerName);
				}
				if (reportID != 0) {
					jobDataParam.put(ReportGenerateV1.REPORT_ID, new Integer(reportID));
				}
				if (reportName != null) {
					jobDataParam.put(ReportGenerateV1.REPORT_NAME, reportName);
				}
				if (searchID != 0) {
					jobDataParam.put(ReportGenerateV1.SEARCH_ID, new Integer(searchID));
				}
				if (queryId != 0) {
					jobDataParam.put(ReportGenerateV1.QUERY_ID, new Integer(queryId));
				}
				if (exportType != 0) {
					jobDataParam.put(ReportGenerateV1.EXPORT_TYPE, new Integer(exportType));
				}
				if (scheduledAt != null) {
					jobDataParam.put(ReportGenerateV1.SCHEDULED_AT, scheduledAt);
				}
				if (startTime != null) {
					jobDataParam.put(ReportGenerateV1.START_TIME, startTime);
				}
				if (endTime != null) {
					jobDataParam.put(ReportGenerateV1.END_TIME, endTime);
				}
				if (priority != null) {
					jobDataParam.put(ReportGenerateV1.PRIORITY, priority);
				}
				if (emailTo != null) {
					jobDataParam.put(ReportGenerateV1.EMAIL_TO, emailTo);
				}
				if (emailFailureTo != null) {
					jobDataParam.put(ReportGenerateV1.EMAIL_FAILURE_TO, emailFailureTo);
				}
				if (emailFrom != null) {
					jobDataParam.put(ReportGenerateV1.EMAIL_FROM, emailFrom);
				}
				if (emailMessage != null) {
					jobDataParam.put(ReportGenerateV1.EMAIL_MESSAGE, emailMessage);
				}
				if (userName != null) {
					jobDataParam.put(ReportGenerateV1.USER_NAME, userName);
				}
				if (userType != null) {
					jobDataParam.put(ReportGenerateV1.USER_TYPE, userType);
				}
				if (userDPMap != null) {
					jobDataParam.put(ReportGenerateV1.USER_DEFINED_PARAMETERS, userDPMap);
				}
				if (schedulePMap != null) {
					jobDataParam.put(ReportGenerateV1.SCHEDULER_PARAMETERS, schedulePMap);
				}
				if (filterPMap != null) {
					jobDataParam.put(ReportGenerateV1.FILTER_PARAMETERS, filterPMap);
				}
				if (jobDescription != null) {
					jobDataParam.put(ReportGenerateV1.JOB_DESCRIPTION, jobDescription);
				}
			}
			return jobDataParam;
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in getJobDataMapFromDatabase()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getJobDataMapFromDatabase()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
	}

	/**
	 * This method is used to delete the job data for particular triggerName
	 * 
	 * @param triggerName
	 * @throws ReportBusinessException
	 */
	public void deleteJobData(String triggerName) throws ReportBusinessException {
		// Counts other than 1, including 0 when nothing matched, are only logged.
		PreparedStatement pstmt = null;
		try {
			String sql = "DELETE FROM CAS_REPORT_SCHEDULER_DATA_MT ";
			sql = sql + " WHERE TRIGGER_NAME = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, triggerName);
			int recordCount = pstmt.executeUpdate();
			if (recordCount == 1) {
				LOGGER.debug("Job data deleted Sucessful");
			} else {
				LOGGER.debug("Failure to delete Job data");
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in deleteJobData()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in deleteJobData()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(pstmt);
		}
	}

	/**
	 * This method is used to get the triggerNameList by user name and user type
	 * 
	 * @param userName
	 * @param userType
	 * @return triggerList
	 * @throws ReportBusinessException
	 */
	@Deprecated
	public List getAcessedTriggerNameList(String userName, String userType) throws ReportBusinessException {
		// Trigger names of jobs stored for exactly this user name and user type, in the order the
		// database returns them.
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		List triggerList = new ArrayList();
		try {
			String sql = "SELECT TRIGGER_NAME FROM CAS_REPORT_SCHEDULER_DATA_MT ";
			sql = sql + " WHERE USER_NAME = ? AND USER_TYPE = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, userName);
			pstmt.setString(2, userType);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String triggerName = rs.getString("TRIGGER_NAME");
				triggerList.add(triggerName);
			}
			return triggerList;
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in getTriggerNameList()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getTriggerNameList()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
	}

	/**
	 * This method is used to get the report filter message
	 * 
	 * @param queryId
	 * @param reportId
	 * @return
	 * @throws ReportBusinessException
	 */

	public String getReportFilterMessage(int queryId, int reportId) throws ReportBusinessException {
		// Builds the filter header: a Date Generated line with today in MM/dd/yyyy, a blank line,
		// Filter Criteria:, then one line per filter row ordered by FILTER_ID as name, colon and
		// value. With no filter rows the header is dropped and the empty string is returned.
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		// Minimum width of the name column; the longest filter name of the query can only raise
		// it.
		int maxSize = 14;
		try {
			StringBuffer buf = new StringBuffer();
			// queryId is an int, so only digits are written into the SQL; the subquery repeats the
			// same condition, so its maximum is the same on every row.
			String whereCluase = " WHERE QUERY_ID = " + queryId;
			String sql = "SELECT FILTER_NAME,FILTER_VALUE,CHOICE, ";
			sql = sql + "(SELECT MAX(LENGTH(FILTER_NAME))  FROM  CAS_REPORT_FILTER_MT ";
			sql = sql + whereCluase + ") AS MAX_FILTER_NAME_SIZE ";
			sql = sql + " FROM CAS_REPORT_FILTER_MT ";
			sql = sql + whereCluase;
			sql = sql + " ORDER BY FILTER_ID ASC";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String filterName = rs.getString("FILTER_NAME");

				String filterValue = rs.getString("FILTER_VALUE");
				String choice = rs.getString("CHOICE");

				int maxFilterSize = rs.getInt("MAX_FILTER_NAME_SIZE");
				if (maxFilterSize > maxSize) {
					maxSize = maxFilterSize;
				}

				// DATE-choice values holding variable literals are resolved to actual dates before
				// they are shown.
				filterValue = formatVariableDateFilter(choice,filterValue);

				// Names are right-aligned: with width 14, a 6-character name gets 8 leading
				// spaces.
				String column = buffer(filterName, maxSize);
				column = column != null ? column : "";
				buf.append(column);
				buf.append(": ");
				buf.append(filterValue);
				buf.append("\n");
			}
			StringBuffer defaultBuffer = new StringBuffer();
			defaultBuffer.append("Date Generated:");
			defaultBuffer.append(dateFormat.format(new Date(System.currentTimeMillis())));

			defaultBuffer.append("\n");
			defaultBuffer.append("\n");
			defaultBuffer.append("Filter Criteria:");
			defaultBuffer.append("\n");
			return buf.length() > 0 ? defaultBuffer.toString() + buf.toString() : buf.toString();
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in getReportFilterMessage()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getReportFilterMessage()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}

	}

	/**
	 * Pads on the left with spaces up to size; text that is already as long or longer comes back
	 * unchanged, and a null text throws NullPointerException.
	 */
	private String buffer(String text, int size) {
		if (text.length() < size) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < (size - text.length()); i++) {
				buf.append(" ");
			}
			buf.append(text);
			text = buf.toString();
		}
		LOGGER.debug(text + " = " + text.length());
		return text;
	}

	/**
	 * Resolves a comma-separated DATE filter through the database: each token becomes a quoted
	 * literal, the list runs as SELECT 'a','b' AS ACTUAL_DATE FROM DUAL after
	 * applyReportDataVariables, and the first row's value replaces filterValue. Other choices or a
	 * null value pass through unchanged.
	 */
	public String formatVariableDateFilter(String choice,String filterValue) throws ReportBusinessException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			if ("DATE".equals(choice) && filterValue != null) {
				boolean canDateConvert = true;
				String vSQL = "";
				StringTokenizer tokenizer = new StringTokenizer(filterValue, ",");
				while (tokenizer.hasMoreElements()) {
					String token = tokenizer.nextToken();
					int index = token.indexOf(",");
					if (index != -1) {
						canDateConvert = false;
						break;
					}
					// Single quotes inside a token are doubled so it stays one SQL literal.
					vSQL = vSQL + "'" + token.replace("'", "''") + "',";
				}
				if (canDateConvert && vSQL.length() > 0) {
					if (vSQL.length() > 0) {
						// Drops the trailing comma after the last literal.
						vSQL = vSQL.substring(0, vSQL.length() - 1);
					}
					vSQL = "SELECT " + vSQL + " AS ACTUAL_DATE FROM DUAL";
					String actaulDateSQL = this.applyReportDataVariables(vSQL);
					// Joining the literals turns several columns into one string. Example: with
					// tokens resolved to D1 and D2, SELECT 'D1','D2' AS ACTUAL_DATE becomes SELECT
					// 'D1 - D2' AS ACTUAL_DATE, so the filter shows D1 - D2.
					actaulDateSQL = actaulDateSQL.replaceAll("','"," - ");
					pstmt = conn.prepareStatement(actaulDateSQL);
					rs = pstmt.executeQuery();
					if (rs != null && rs.next()) {
						filterValue = rs.getString("ACTUAL_DATE");
					}
				}
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in formatVariableDateFilter()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in formatVariableDateFilter()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return filterValue;
	}

	@Deprecated
	public Map getUserSpecificTriggerData(String userName) throws ReportBusinessException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		Map returnMap = new HashMap();
		// Summaries of batch-user schedules for one user, keyed by trigger name; each value map
		// holds only the non-null and non-zero fields under ReportGenerateV1 keys, and a repeated
		// trigger name keeps the last row. REPORT_BATCH_USER is written into the SQL as a quoted
		// literal.
		try {
			String sql = "SELECT REPORT_SCHEDULER_DATA_ID,JOB_NAME,JOB_GROUP,JOB_DESCRIPTION,";
			sql = sql + "TRIGGER_NAME,TRIGGER_GROUP,LISTENER_NAME,REPORT_ID,REPORT_NAME";
			sql = sql + " FROM CAS_REPORT_SCHEDULER_DATA_MT ";
			sql = sql + " WHERE USER_NAME = ?";
			sql = sql + " AND USER_TYPE = '" + ReportGenerateV1.REPORT_BATCH_USER + "'";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, userName);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Map map = new HashMap();
				long jobID = rs.getLong("REPORT_SCHEDULER_DATA_ID");
				String jobName = rs.getString("JOB_NAME");
				String jobGroup = rs.getString("JOB_GROUP");
				String jobDescription = rs.getString("JOB_DESCRIPTION");
				String triggerName = rs.getString("TRIGGER_NAME");
				String triggerGroup = rs.getString("TRIGGER_GROUP");
				String listenerName = rs.getString("LISTENER_NAME");
				int reportID = rs.getInt("REPORT_ID");
				String reportName = rs.getString("REPORT_NAME");
				if (jobID != 0L) {
					map.put(ReportGenerateV1.JOB_ID, new Long(jobID));
				}
				if (jobName != null) {
					map.put(ReportGenerateV1.JOB_NAME, jobName);
				}
				if (jobGroup != null) {
					map.put(ReportGenerateV1.JOB_GROUP, jobGroup);
				}
				if (jobDescription != null) {
					map.put(ReportGenerateV1.JOB_DESCRIPTION, jobDescription);
				}
				if (triggerName != null) {
					map.put(ReportGenerateV1.TRIGGER_NAME, triggerName);
				}
				if (triggerGroup != null) {
					map.put(ReportGenerateV1.TRIGGER_GROUP, triggerGroup);
				}
				if (listenerName != null) {
					map.put(ReportGenerateV1.LISTENER_NAME, listenerName);
				}
				if (reportID != 0) {
					map.put(ReportGenerateV1.REPORT_ID, new Integer(reportID));
				}
				if (reportName != null) {
					map.put(ReportGenerateV1.REPORT_NAME, reportName);
				}
				returnMap.put(triggerName, map);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception in getAcessedTriggerData()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getAcessedTriggerData()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return returnMap;
	}

	@Deprecated
	public Map<String, Map<String, Object>> getAllReportSchedules() throws ReportBusinessException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		// Same summary maps as getUserSpecificTriggerData for every batch-user schedule, with no
		// user filter.
		Map<String, Map<String, Object>> reportSchedules = new HashMap<String, Map<String, Object>>();
		try {
			String sql = "SELECT A.REPORT_SCHEDULER_DATA_ID,A.JOB_NAME,A.JOB_GROUP,A.JOB_DESCRIPTION,";
			sql = sql + "A.TRIGGER_NAME,A.TRIGGER_GROUP,A.LISTENER_NAME,A.REPORT_ID,A.REPORT_NAME ";
			sql = sql + " FROM CAS_REPORT_SCHEDULER_DATA_MT A";
			sql = sql + " WHERE ";
			sql = sql + " A.USER_TYPE = '" + ReportGenerateV1.REPORT_BATCH_USER + "'";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				long jobID = rs.getLong("REPORT_SCHEDULER_DATA_ID");
				String jobName = rs.getString("JOB_NAME");
				String jobGroup = rs.getString("JOB_GROUP");
				String jobDescription = rs.getString("JOB_DESCRIPTION");
				String triggerName = rs.getString("TRIGGER_NAME");
				String triggerGroup = rs.getString("TRIGGER_GROUP");
				String listenerName = rs.getString("LISTENER_NAME");
				int reportID = rs.getInt("REPORT_ID");
				String reportName = rs.getString("REPORT_NAME");
				if (jobID != 0L) {
					map.put(ReportGenerateV1.JOB_ID, new Long(jobID));
				}
				if (jobName != null) {
					map.put(ReportGenerateV1.JOB_NAME, jobName);
				}
				if (jobGroup != null) {
					map.put(ReportGenerateV1.JOB_GROUP, jobGroup);
				}
				if (jobDescription != null) {
					map.put(ReportGenerateV1.JOB_DESCRIPTION, jobDescription);
				}
				if (triggerName != null) {
					map.put(ReportGenerateV1.TRIGGER_NAME, triggerName);
				}
				if (triggerGroup != null) {
					map.put(ReportGenerateV1.TRIGGER_GROUP, triggerGroup);
				}
				if (listenerName != null) {
					map.put(ReportGenerateV1.LISTENER_NAME, listenerName);
				}
				if (reportID != 0) {
					map.put(ReportGenerateV1.REPORT_ID, new Integer(reportID));
				}
				if (reportName != null) {
					map.put(ReportGenerateV1.REPORT_NAME, reportName);
				}
				reportSchedules.put(triggerName, map);
			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return reportSchedules;
	}

	/**
	 * True as soon as one filter has type code 1; null or empty lists give false.
	 * getJasperPrintObjectFromFillManager uses the answer to choose between setChar and setString.
	 */
	public boolean containsCharDataType(List bindFilters) {
		boolean unSupportedType = false;

		if (bindFilters != null && bindFilters.size() > 0) {
			for (int p = 0; p < bindFilters.size(); p++) {
				BindFilter bindFilter = (BindFilter) bindFilters.get(p);
				int columnType = bindFilter.getType();
				if (columnType == 1) {
					unSupportedType = true;
					return unSupportedType;
				}
			}
			return unSupportedType;
		}
		return unSupportedType;
	}

	/*
	 * Reads all remaining rows into a list of maps keyed by column label.
	 */
	public ArrayList query(ResultSet rs) throws SQLException {
		// Reads from the current cursor position to the end, one HashMap per row keyed by column
		// label; duplicate labels keep the later column's value, and the ResultSet is left
		// exhausted but open for the caller to close.
		ArrayList results = new ArrayList();
		ResultSetMetaData metaData = rs.getMetaData();
		int size = metaData.getColumnCount();
		while (rs.next()) {
			HashMap map = new HashMap();
			for (int i = 1; i <= size; i++) {
				map.put(metaData.getColumnLabel(i), rs.getObject(i));
			}
			results.add(map);
		}
		return results;
	}
	
	
	public List<String> getReportSortOrderParameters(int reportId)
   			throws ReportBusinessException {
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	// Distinct sort column names configured for the report; a report with none gives an empty
    	// list.
    	List sortParamList = new ArrayList();

    	try {
    		pstmt = conn
    				.prepareStatement("select distinct COLUMN_NAME from " +
    						"CAS_REPORT_SORT_COLUMN_MT "
    								+ " where report_id = ?");
    		pstmt.setInt(1, reportId);
    		rs = pstmt.executeQuery();
    		while (rs != null && rs.next()) {

    			String columnName = rs.getString("COLUMN_NAME");
    			sortParamList.add(columnName);
    		}
    	} catch (SQLException sqlException) {
    		LOGGER.error("SQL Exception", sqlException);
    		throw new ReportBusinessException(sqlException);
    	} catch (Exception exception) {
    		LOGGER.error("Exception", exception);
    		throw new ReportBusinessException(exception);
    	} finally {
    		close(rs);
    		close(pstmt);
    	}

    	return sortParamList;
    }
    
	public void printBindFilters(List bindFilters){
		// Logs name, value and type of each filter at info level; the logged index is the bind
		// position minus one.
		if (bindFilters != null && bindFilters.size() > 0) {
			for (int k = 0; k < bindFilters.size(); k++) {
				BindFilter bFilter = (BindFilter) bindFilters.get(k);
				LOGGER.info("Bind Filters["+k+"]="+bFilter.getName()+","+bFilter.getValue()+","+bFilter.getType());
			}
		}
	}
	
	/**
	 * Method returns a list of {@link ReportDvo} for reports for given report categories.
	 * 
	 * @param reportCategory
	 * @return
	 */
	
	public List<ReportDvo> getReportsByCategory(final String[] reportCategory)
			throws ReportBusinessException {
		// Lists non-child reports in any of the given categories with full run details and role
		// details; a report in two requested categories appears twice, once with each category
		// name. Null or empty input returns an empty list without a query.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<ReportDvo> reportList = new ArrayList<ReportDvo>();

		try {
			if (reportCategory == null || reportCategory.length == 0) {
				return reportList;
			}

			String inClause = bindMarkers(reportCategory.length);
			
			String sql = "SELECT A.REPORT_ID,B.REPORT_NAME,B.REPORT_DEFINITION,B.SEARCH_ID,B.QUERY_ID,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT,";
			sql = sql 	+"B.POST_PROCESSOR_CLASS_NAME,B.NUMBER_OF_SORT_ORDER,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA,";
			sql = sql 	+"A.CATEGORY_NAME ";
			sql = sql	+"FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B ON A.REPORT_ID = B.ID ";			
			sql = sql 	+"WHERE A.CATEGORY_NAME IN ("+ inClause + ") ORDER BY REPORT_NAME ASC";
			
			pstmt = conn.prepareStatement(sql);			
			bindStrings(pstmt, 1, reportCategory);
			rs = pstmt.executeQuery();
			
			while (rs != null && rs.next()) {
				int reportId = rs.getInt("REPORT_ID");
				// The child check and the role lookup below each cost one extra query per row.
				boolean isChildReport = isChildReport(reportId);
				if (!isChildReport) {
					
					ReportDvo loReportDvo = new ReportDvo();
					
					loReportDvo.setReportId(reportId);
					
					int searchId = rs.getInt("SEARCH_ID");
					int queryId = rs.getInt("QUERY_ID");
					String allowQuery = rs.getString("ALLOW_QUERY");
					String reportName = rs.getString("REPORT_NAME");
					String reportDefinition = rs.getString("REPORT_DEFINITION");
					String outputType = rs.getString("OUTPUT_FORMAT");
					String customClass = rs.getString("POST_PROCESSOR_CLASS_NAME");
					int maxSortOrder = rs.getInt("NUMBER_OF_SORT_ORDER");
					String categoryName = rs.getString("CATEGORY_NAME");					
					
					loReportDvo.setReportName(reportName);
					loReportDvo.setSearchId(searchId);
					loReportDvo.setQueryId(queryId);
					loReportDvo.setAllowQuery(allowQuery);
					loReportDvo.setReportDefinition(reportDefinition);
					loReportDvo.setOutputType(outputType);
					loReportDvo.setCustomReportClass(customClass);
					loReportDvo.setCategoryName(categoryName);

					String allowOnline = rs.getString("ALLOW_ONLINE");
					if ("Y".equalsIgnoreCase(allowOnline)) {
						loReportDvo.setHasOnline(true);
					}
					String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
					if ("Y".equalsIgnoreCase(allowOnDemand)) {
						loReportDvo.setHasOnDemand(true);
					}
					loReportDvo.setMaxSortOrder(maxSortOrder);

					// setting report roles.
					ArrayList<ReportRoleDetailDvo> reportRolesDetails = getReportRolesDetails(reportId);
					loReportDvo.setReportRolesDetails(reportRolesDetails);

					// setting whether the report filter is shown in a
					// separate sheet
					String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
					if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
						loReportDvo.setReportFilterInSeparateSheet(false);
					}

					// setting report should be exported when there is no data
					// resulted from query.
					String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
					if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
						loReportDvo.setBlankReportExportOnNoData(true);
					}
					reportList.add(loReportDvo);
				}
			}			
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}

		return reportList;
	}
	
	/**
	 * Method returns a Map with report ids as key and value is the list of
	 * group names to which the report is associated.
	 * 
	 * @return Map<Integer,List<String>>
	 * @throws ReportBusinessException
	 */
	public Map<Integer, List<String>> getReportGroups()
			throws ReportBusinessException {
		// Groups are appended per report in row order; ORDER BY only groups the rows, since the
		// HashMap keeps no key order.
		Map<Integer, List<String>> reportGroups = new HashMap<Integer, List<String>>();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			String sql = "SELECT REPORT_ID,GROUP_NAME FROM CAS_REPORT_GROUP_MT ORDER BY  REPORT_ID";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Integer reportIdObject = new Integer(rs.getInt("REPORT_ID"));
				String groupName = rs.getString("GROUP_NAME");
				List<String> groupList = reportGroups.get(reportIdObject);
				if (groupList == null) {
					groupList = new ArrayList<String>();
					reportGroups.put(reportIdObject, groupList);
				}
				groupList.add(groupName);
			}			
		} catch (SQLException sqlException) {
			LOGGER.error("Exception in getAllReportGroups()", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception in getAllReportGroups()", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}

		return reportGroups;
	}
	
	/**
	 * Method to fetch report elements for reports in reportIDS.
	 * 
	 * @param reportIDS
	 * @return
	 * @throws ReportBusinessException
	 */
	public List<ReportDvo> getReportElements(final List<Long> reportIDS)
			throws ReportBusinessException {
		// Like getReportElements(int) for many ids, but child reports are left out and role names
		// are attached; the ids are written into the SQL text rather than bound.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<ReportDvo> reportList = new ArrayList<ReportDvo>();

		try {
			if (reportIDS == null || reportIDS.size() == 0) {
				return reportList;
			}

			String inClause = "";
			// Each Long is narrowed to int before formatting; example: ids 5 and 9 give IN (5,9)
			// once the trailing comma is cut. A null element throws NullPointerException when
			// unboxed, rethrown wrapped.
			for (int i = 0; i < reportIDS.size(); i++) {
				inClause += String
						.valueOf(new Long(reportIDS.get(i)).intValue())
						+ ",";
			}
			int lastIndex = inClause.lastIndexOf(",");
			inClause = inClause.substring(0, lastIndex);
			
			String sql = "SELECT B.ID AS REPORT_ID,B.REPORT_NAME,B.REPORT_DEFINITION,B.SEARCH_ID,B.QUERY_ID,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT,";
			sql = sql 	+"B.POST_PROCESSOR_CLASS_NAME,B.NUMBER_OF_SORT_ORDER,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA ";
			sql = sql	+"FROM CAS_REPORT_MT B ";			
			sql = sql	+"WHERE B.ID IN (" +inClause + ") ORDER BY B.ID ASC";
			
			pstmt = conn.prepareStatement(sql);
			
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				int reportId = rs.getInt("REPORT_ID");
				boolean isChildReport = isChildReport(reportId);
				if (!isChildReport) {
					ReportDvo loReportDvo = new ReportDvo();
					
					loReportDvo.setReportId(reportId);
					
					int searchId = rs.getInt("SEARCH_ID");
					int queryId = rs.getInt("QUERY_ID");
					String allowQuery = rs.getString("ALLOW_QUERY");
					String reportName = rs.getString("REPORT_NAME");
					String reportDefinition = rs.getString("REPORT_DEFINITION");
					String outputType = rs.getString("OUTPUT_FORMAT");
					String customClass = rs.getString("POST_PROCESSOR_CLASS_NAME");
					int maxSortOrder = rs.getInt("NUMBER_OF_SORT_ORDER");
					loReportDvo.setReportName(reportName);
					loReportDvo.setSearchId(searchId);
					loReportDvo.setQueryId(queryId);
					loReportDvo.setAllowQuery(allowQuery);
					loReportDvo.setReportDefinition(reportDefinition);
					loReportDvo.setOutputType(outputType);
					loReportDvo.setCustomReportClass(customClass);
					String allowOnline = rs.getString("ALLOW_ONLINE");
					if ("Y".equalsIgnoreCase(allowOnline)) {
						loReportDvo.setHasOnline(true);
					}
					String allowOnDemand = rs.getString("ALLOW_ONDEMAND");
					if ("Y".equalsIgnoreCase(allowOnDemand)) {
						loReportDvo.setHasOnDemand(true);
					}
					loReportDvo.setMaxSortOrder(maxSortOrder);
					ArrayList roles = getReportRoleList(reportId);
					loReportDvo.setReportRoles(roles);

					String isReportFilterInSeparateSheet = rs.getString("IS_RPT_FLTR_IN_SEPARATE_SHEET");
					if ("N".equalsIgnoreCase(isReportFilterInSeparateSheet)) {
						loReportDvo.setReportFilterInSeparateSheet(false);
					}

					String isBlankReportExportOnNodata = rs.getString("IS_BLANK_RPT_EXPORT_ON_NODATA");
					if ("Y".equalsIgnoreCase(isBlankReportExportOnNodata)) {
						loReportDvo.setBlankReportExportOnNoData(true);
					}
					reportList.add(loReportDvo);
				}

			}
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (ReportBusinessException exception) {
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}

		return reportList;
	}
	
	
	public Map<Long,String> getReportNames(List<Long> reportIDS) throws ReportBusinessException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Maps each found id, as a Long built from the int column, to its name; ids with no row
		// are simply absent, and containsKey keeps the first name if an id repeats.
		Map<Long,String> reportNamesList = new HashMap<Long,String>();


		try {
			if (reportIDS == null || reportIDS.size() == 0) {
				return reportNamesList;
			}

			String inClause = "";
			for (int i = 0; i < reportIDS.size(); i++) {
				inClause += String.valueOf(new Long(reportIDS.get(i)).intValue()) + ",";
			}
			int lastIndex = inClause.lastIndexOf(",");
			inClause = inClause.substring(0, lastIndex);

			String sql = "SELECT B.ID AS REPORT_ID,B.REPORT_NAME FROM CAS_REPORT_MT B ";
			sql = sql + "WHERE B.ID IN (" + inClause + ") ORDER BY B.ID ASC";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				Long reportIdObject = new Long(rs.getInt("REPORT_ID"));
				String reportName = rs.getString("REPORT_NAME");
				if (!reportNamesList.containsKey(reportIdObject)) {
					reportNamesList.put(reportIdObject, reportName);
				}
			}
			
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Exception", sqlException);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			throw new ReportBusinessException(exception);
		} finally {
			close(rs);
			close(pstmt);
		}
		return reportNamesList;
	}
    
    /**
     * Named entry for plain SQL reports, paired with callableJasperPrint for callable statements;
     * it adds nothing to getJasperPrintObjectFromFillManager.
     */
    public JasperPrint sqlJasperPrint(JasperReport jasperReport, HashMap xmlParametersMap, String sql, List bindFilters, String customClass) throws ReportBusinessException {
		return getJasperPrintObjectFromFillManager(jasperReport, xmlParametersMap, sql, bindFilters, customClass);
	}


	/**
	 * Prepares sql as a callable statement and lets CasSearchExecutionDao, built on the same
	 * connection, bind the filters, apply column list and sort, and return the result set; filling
	 * then follows fillData. The result set and statement are closed only after the report is
	 * filled.
	 */
	public JasperPrint callableJasperPrint(JasperReport jasperReport, HashMap xmlParametersMap, String sql, List bindFilters, String customClass,
			ArrayList columnList,String sortBy,int sortOrder) throws ReportBusinessException {
		
		ResultSet rs = null;
		CallableStatement cstmt = null;
		try {
			cstmt = conn.prepareCall(sql);
			rs = new CasSearchExecutionDao(conn).fetchResultSet(cstmt, columnList, bindFilters, sortBy, sortOrder);
			return fillData(rs, jasperReport, xmlParametersMap, customClass);
		} catch (SQLException sqlException) {
			LOGGER.error("SQL Query:"+sql);
			throw new ReportBusinessException(sqlException);
		} catch (Exception exception) {
			LOGGER.error("SQL Query:"+sql);
			throw new ReportBusinessException(exception);
		} catch (Throwable t) {
			LOGGER.error("Unexcpected Exception in GetJasperPrintObjectFromFillManager()",t);
			throw new ReportBusinessException(t);
		} finally {
			close(rs);
			close(cstmt);
		}
	}
	
	/**
	 * Same data-source choice as getJasperPrintObjectFromFillManager: the raw ResultSet without a
	 * custom class, otherwise a list of row maps passed through
	 * ReportCustomInterface.extendResult. It puts REPORT_CONNECTION into the caller's map before
	 * filling and leaves closing rs to the caller.
	 */
	private JasperPrint fillData(ResultSet rs,JasperReport jasperReport, HashMap xmlParametersMap, 
			String customClass) throws SQLException, ReportBusinessException, Exception{

		JRDataSource jasperResultSet = null;
		if (customClass == null) {
			jasperResultSet = new JRResultSetDataSource(rs);			
		} else {
			List list = query(rs);
			try {
				ReportCustomInterface preprocess =  (ReportCustomInterface) Class.forName(customClass).newInstance();
				try {
					BeanUtils.setProperty(preprocess, "parameterMap", xmlParametersMap);
				} catch (Exception e) {
					// ignored
				}
				preprocess.extendResult(list);
			} catch (ClassNotFoundException exception) {
				LOGGER.error("Could not load preprocess", exception);
				throw new ReportBusinessException(exception);
			} catch (Exception exception) {
				LOGGER.error("Could not load preprocess", exception);
				throw new ReportBusinessException(exception);
			}
			jasperResultSet = new JRMapCollectionDataSource(list);
		}
		
		xmlParametersMap.put("REPORT_CONNECTION",conn);
		return JasperFillManager.fillReport(jasperReport, xmlParametersMap, jasperResultSet);		
	}
}

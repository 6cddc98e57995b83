package com.jalretra.cas.report.struts.action;

import com.jalretra.cas.common.util.SecurityContextUtils;
import com.jalretra.cas.report.util.ReportHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Servlet implementation class for Servlet: ReportFilterServlet .
 */
 public class ReportFilterServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Each listed name in TARGET_ID gets its list back in one JSON object.
	 */
	private static Logger logger = Logger.getLogger(ReportFilterServlet.class);

	/**
	 * Constructor.
	 */
	public ReportFilterServlet() {
	}

	/**
	 * Initialization of this servlet.
	 *
	 * @param config
	 *            configuration object for this servlet
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * Executes servlet. Method may be called with "TARGET_ID" parameter set to
	 * the comma separated names of the lists to be returned as JSON.
	 *
	 * @param req
	 *            servlet request object
	 * @param resp
	 *            servlet response object
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException, ServletException {
		// Output is written only when TARGET_ID is present; otherwise the response body stays
		// empty. Failures are logged and answered with a server error status unless the response
		// is already committed.
		JSONObject jsObj = null;
		try {
			String categoryParam = req.getParameter("CATEGORY_NAME");
			String reportSetParam = req.getParameter("REPORT_SET");
			String target = req.getParameter("TARGET_ID");
			// CATEGORY_NAME and REPORT_SET hold the names of other parameters. With
			// CATEGORY_NAME=cat and cat=Finance, the category used is "Finance".
			logger.debug("Catagory : " + categoryParam + ","
					+ req.getParameter(categoryParam));
			logger.debug("ReportSet : " + reportSetParam + ","
					+ req.getParameter(reportSetParam));
			logger.debug("Target : " + target);
			ReportHelper reportHelperLcl = new ReportHelper();
			String userGroupTemp[] = null;
			
			/* Get the Authorzied User Group from Session*/
			userGroupTemp = (String [])req.getSession().getAttribute("REPORT_USER_GROUPS");
			
			/**
			* If no USER Groups is available then Find out the Authorzied User Group
			*/
			if(userGroupTemp==null||userGroupTemp.length==0) {
				// Roles are resolved once and cached in the session: every report role the user
				// holds. An empty result is cached too, but the check treats empty like missing,
				// so such users are re-checked on every request.
				List<String> groups = reportHelperLcl.getAllReportRoles();
				List<String> grps = new ArrayList<String>();
				boolean flg = false;
				String groupTemp = null;
				for (Iterator<String> iter = groups.iterator(); iter.hasNext();) {
					groupTemp = iter.next();
					flg = SecurityContextUtils.isUserInRole(groupTemp, req);
					if(flg) {
						grps.add(groupTemp);
					}
				}
				userGroupTemp = new String[grps.size()];
				grps.toArray(userGroupTemp);
				req.getSession().setAttribute("REPORT_USER_GROUPS", userGroupTemp);
			}
			
			
			if (target != null) {
				jsObj = new JSONObject();
				JSONArray jsTargetArray = new JSONArray();
				// These are the names of drop down fields impacted by the
				// Parameter
				if (target.indexOf(",") != -1) {
					// StringTokenizer drops empty tokens, so "A,,B" yields A and B. A name with no
					// comma, even "", is used whole.
					StringTokenizer st = new StringTokenizer(target, ",");
					while (st.hasMoreTokens()) {
						jsTargetArray.put(st.nextToken());
					}

				} else {
					jsTargetArray.put(target);
				}
				jsObj.put("TARGET_ID", jsTargetArray);
				for (int i = 0; i < jsTargetArray.length(); i++) {

					String jsType = (String) jsTargetArray.get(i);
					// REPORT_SET matches in any case, SORT_ORDER only exactly; other names are
					// echoed in TARGET_ID but get no list.
					if ("REPORT_SET".equalsIgnoreCase(jsType)) {
						String catName = req.getParameter(categoryParam);
						JSONArray jsReportSetList = createReportSetJSONArray(catName, userGroupTemp);
						// A null list means no entries, so the key is left out rather than sent as
						// an empty array.
						if (jsReportSetList != null)
							jsObj.put("REPORT_SET", jsReportSetList);
					} else if ("SORT_ORDER".equals(jsType)){
						String catName = req.getParameter(categoryParam);
						String repName = req.getParameter(reportSetParam);
						JSONArray sortOrderList = createSortOrderJSONArray(catName,repName, userGroupTemp);
						if (sortOrderList != null)
							jsObj.put("SORT_ORDER", sortOrderList);
						
					}
				}
				// Sent as text/plain. no-cache keeps the browser from reusing an earlier list for
				// different selections.
				resp.setContentType("text/plain");
				resp.setHeader("Cache-Control", "no-cache");
				resp.getWriter().print(jsObj);
			}
		} catch (Exception e) {
			logger.error("Exception at doGet", e);
			if (!resp.isCommitted()) {
				resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} catch (Throwable t) {
			logger.error("Exception at doGet", t);
			if (!resp.isCommitted()) {
				resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
	}

	/**
	 * Executes servlet by delegating to doGet.
	 *
	 * @param req
	 *            servlet request object
	 * @param resp
	 *            servlet response object
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException, ServletException {
		doGet(req, resp);
	}

	/**
	 * Turns each LabelValueBean into a [label, value] pair, e.g. [["Daily","D"]]. Returns null for
	 * a null or empty list. Errors are logged here and rethrown, so doGet logs them a second time.
	 */
	private JSONArray createReportSetJSONArray(String categoryName, String userGroup[])
			throws Exception {
		JSONArray jsPairs = null;
		try {
			ReportHelper reportHelperLcl = new ReportHelper();
			List labelValueList = reportHelperLcl.getReportSetList(categoryName, userGroup);

			if (labelValueList != null && labelValueList.size() > 0) {
				jsPairs = new JSONArray();

				for(int f=0; f < labelValueList.size(); f++){
					JSONArray jsPair = new JSONArray();
					LabelValueBean lvBean = (LabelValueBean)labelValueList.get(f);
					jsPair.put(lvBean.getLabel());
					jsPair.put(lvBean.getValue());
					jsPairs.put(jsPair);
				}

			}
			return jsPairs;
		} catch (Exception e) {
			logger.error("Exception at createReportSet", e);
			throw e;
		}

	}
	
	/**
	 * Same shape as the report-set list: [label, value] pairs, or null when there are no entries.
	 * The list depends on both the category and the report set.
	 */
	private JSONArray createSortOrderJSONArray(String categoryName, String reportSet,String userGroup[])
			throws Exception {
		JSONArray jsPairs = null;
		try {
			ReportHelper reportHelperLcl = new ReportHelper();
			List labelValueList = reportHelperLcl.getSortOrderList(categoryName,reportSet, userGroup);

			if (labelValueList != null && labelValueList.size() > 0) {
				jsPairs = new JSONArray();

				for(int f=0; f < labelValueList.size(); f++){
					JSONArray jsPair = new JSONArray();
					LabelValueBean lvBean = (LabelValueBean)labelValueList.get(f);
					jsPair.put(lvBean.getLabel());
					jsPair.put(lvBean.getValue());
					jsPairs.put(jsPair);
				}

			}
			return jsPairs;
		} catch (Exception e) {
			logger.error("Exception at createSortOrder", e);
			throw e;
		}

	}
	
}

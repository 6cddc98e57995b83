/*
 * Renders the HTML for a report-scheduling JSP tag: a job form with report, schedule, time, email,
 * filter, sort and parameter fields, a recurrence picker, and short success or error panels.
 * doStartTag reads the formAction request parameter and the hasError flag, picks one builder
 * method, prints the string it returns, and never evaluates the tag body. Builders take prefilled
 * values from request attributes, from a SearchQueryManager stored in the request, and from a
 * session map stored under "SCHEDULER." plus the trigger name. The has* flags, set as tag
 * attributes or left at their defaults, switch whole sections on or off, and doStartTag must set
 * path and resourcePath first because the builders concatenate them into URLs and image sources.
 * The job form's schedule link calls scheduleReport.do with formAction=showSchedular and the
 * portlet name as parentPortletName, and the page rendered for createSchedular writes its results
 * back into self.opener's prefixed fields and its SCHED_V span.
 */
package com.jalretra.cas.quartz.struts.tld;

import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.DropDownColumn;
import com.jalretra.cas.search.refdata.DropDownObj;
import com.jalretra.cas.search.refdata.FlagColumn;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.struts.format.Display;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

@Deprecated
public class ReportBatchTag extends TagSupport {
	/**
	 * Used in only two places: the static initializer, if building the date format fails, and
	 * doStartTag, which logs any rendering exception before rethrowing it as an Error.
	 */
	private static Logger LOGGER = Logger.getLogger(ReportBatchTag.class);
	
	private String portletName;
	/**
	 * Raw text of the size attribute. setSize derives rowSize from it, and isSingleRow tests it
	 * for null or "*" to choose between the inline filter layout and the multi-row grid.
	 */
	private String size;
	/**
	 * Kept as the original text while setPopupSearch stores the parsed boolean in isPopupSearch,
	 * which is the value the builders actually test.
	 */
	private String popupSearch = "";
	
	private String insertURL;
	/**
	 * Button label. getSearchComponent overwrites it with "Create" or "Update" depending on
	 * formAction, and getSchedularComponent puts whatever value this instance holds at that moment
	 * on its submit button.
	 */
	private String submitLabel = "";
	/**
	 * Three public HTML fragments for the Reset, submit and Cancel buttons. getSearchComponent
	 * fills each one when its flag is on and then concatenates all three, each followed by two
	 * non-breaking spaces, so an empty fragment still leaves the spacing.
	 */
	public String resetButtonValue = "";
	public String submitButtonValue = "";
	public String cancelButtonValue = "";
	/**
	 * Portal base path taken from the page attribute "portal.basepath". It prefixes the
	 * searchPopup.jsp and scheduleReport.do URLs, and a null value would print as the text "null"
	 * inside those URLs.
	 */
	private String path = "";
	
	/**
	 * Number of filter cells per table row in getRowSearch; setSize stores -1 for "*" or null, and
	 * in that case getInlineSearch is used instead.
	 */
	private int rowSize;
	private boolean isSubSearch = false;
	/**
	 * True only when setPopupSearch received "true" in any case. It hides the saved-view list and
	 * the Edit/Add popup buttons and carries the saved query id in a hidden field instead.
	 */
	private boolean isPopupSearch = false;
	
	 
	/**
	 * Feature switches, one per form section. Flags that have a setter in this class can be
	 * changed through tag attributes; the rest always keep the defaults given here.
	 */
	private boolean hasFilters=true;
	private boolean hasParameters=true;
	/**
	 * Turning this on is not enough to show sort rows: getSearchComponent also needs sortSize
	 * above zero, and setAllowSortOrder can set this flag from text as well.
	 */
	private boolean hasSortOrders=false;//default false
	private boolean hasResetButton=true;
	private boolean hasBackButton=false;
	private boolean hasReportName=true;
	private boolean hasScheduledAt=true;
	private boolean hasEmailDeliveryTo=true;
	private boolean hasEmailDeliveryFailureTo=true;
	/**
	 * When false, the export type is not offered as Pdf/Html/Excel radios but is carried in a
	 * hidden exportType field that defaults to "1".
	 */
	private boolean haseEmailFormat=false; //by default false
	private boolean hasSubmitButton=true;
	private boolean hasCancelButton=true;
	private boolean hasNewPage=true;
	private boolean hasStartDate=true;
	private boolean hasStartTime=true;
	private boolean hasDaily=true;
	private boolean hasWeekly=true;
	private boolean hasMonthly=true;
	private boolean hasYearly=true;
	private boolean hasFiscal=true;
	private boolean hasLifeTime=true;
	private boolean hasPeriod=true;
	private boolean hasStartTimeStamp=true;
	private boolean hasEndTimeStamp=true;
	private boolean hasPriority=true;
	private boolean hasEmailMessage=true;
	
	/**
	 * Set by the JSP before rendering. In every formAction branch of doStartTag except the final
	 * fallback it swaps the normal output for the matching error panel.
	 */
	private boolean hasError=false;
	
	
	private String pageType="CREATE_SCHEDULAR";
	private final int defaultSortSetSize = 5;
	/**
	 * Request attribute keys under which getSearchComponent looks up the values used to prefill
	 * the job form; each one is read with a String cast except SEARCH_PARAMETERS, which is cast to
	 * HashMap.
	 */
	public static String SEARCH_PARAMETERS="SEARCH.PARAMETERS";
	public static String REPORT_NAME="REPORT_NAME";
	public static String SAVED_QUERY_ID="SAVED_QUERY_ID";
	public static String SAVED_QUERY_NAME="SAVED_QUERY_NAME";
	public static String EXPORT_TYPE="EXPORT_TYPE";
	public static String SCHEDULED_AT="SCHEDULED_AT";
	public static String EMAIL_TO="EMAIL_TO";
	public static String EMAIL_FAILURE_TO="EMAIL_FAILURE_TO";
	public static String TRIGGER_NAME="TRIGGER_NAME";
	public static String TRIGGER_GROUP="TRIGGER_GROUP";
	public static String START_TIME="START_TIME";
	public static String END_TIME="END_TIME";
	public static String PRIORITY="PRIORITY";
	public static String EMAIL_MESSAGE="EMAIL_MESSAGE";
	/**
	 * Shown in the Email Message textarea when the request has no EMAIL_MESSAGE attribute. An
	 * attribute holding an empty string is kept as empty and does not fall back to this text.
	 */
	public static String EMAIL_DEFAULT_MESSAGE="This is an automatically generated report.  Please do not reply to this email.";
	public static String JOB_DESCRIPTION="JOB_DESCRIPTION";
	public static String DEFAULT_JOB_DESCRIPTION="";
	
	
	/**
	 * ERROR_CODE is read only by getCreateJobErrorComponent, which compares it with
	 * TRIGGER_NEVER_FIRE to pick one of its three messages.
	 */
	public static String ERROR_CODE="ERROR_CODE";
	public static String TRIGGER_NEVER_FIRE="TRIGGER_NEVER_FIRE";
	/**
	 * Request attribute holding the SearchQueryManager. When it is absent, doStartTag prints an
	 * inline red error message instead of the job form.
	 */
	public static String SEARCH_QUERY_MANAGER="SEARCH_QUERY_MANAGER";
	
	private boolean hasJobDescription=true;
	
	/**
	 * Prefix for the calendar, clock and sub-search image paths, read in doStartTag from the
	 * request attribute "portalinclude.resourcepath.includepage".
	 */
	private String resourcePath = "";
	/**
	 * Static and therefore shared by every tag instance and every request thread. SimpleDateFormat
	 * keeps mutable state while formatting, so addParameter formats only while holding this
	 * object's lock.
	 */
	private static SimpleDateFormat dateFormat;
	/**
	 * sortOrderSize is the attribute text and sortSize the parsed number of sort rows; null or
	 * empty text becomes "0", which keeps the sort section off.
	 */
	private String sortOrderSize = "";
	private int sortSize = 0;
	private String allowReportSort = "";
	private String allowSortOrder = "";
	/**
	 * Explicit attribute value for the sub-search link style. Only when it is null or empty does
	 * doStartTag look at the search.subsearch.icon property instead.
	 */
	private String useSubSearchIcon = "";
	private boolean isSubSearchIcon = false;
	
	
	private static final long serialVersionUID = 1L;

	private static final String SEARCH_DISABLED_ON_POST = "search.disabled.onpost";
	/**
	 * Property key checked in SearchQueryManager.getProperties(); the value "true" in any case
	 * makes the sub-search links show an image rather than the word Search.
	 */
	private static final String SUB_SEARCH_ICON = "search.subsearch.icon";

	static {
		try {
			// Pattern for Date parameter values in addParameter: two-digit month, day, four-digit
			// year, then 24-hour time with milliseconds.
			dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
		}
		catch (Exception e) {
			LOGGER.error("Exception", e);
		}
	}
	public String getSubmitLabel() {
		return submitLabel;
	}
	public void setSubmitLabel(String submitLabel) {
		this.submitLabel = submitLabel;
	}
	public boolean isHasParameters() {
		return hasParameters;
	}
	public void setHasParameters(boolean hasParameters) {
		this.hasParameters = hasParameters;
	}
	public boolean isHasBackButton() {
		return hasBackButton;
	}
	public void setHasBackButton(boolean hasBackButton) {
		this.hasBackButton = hasBackButton;
	}
	public String getInsertURL() {
		return insertURL;
	}
	public void setInsertURL(String insertURL) {
		this.insertURL = insertURL;
	}
	public String getPopupSearch()
	{
		return popupSearch;
	}
	public void setPopupSearch(String popupSearch)
	{
		this.popupSearch = popupSearch;
		// Boolean.valueOf(String) returns true only for "true" ignoring case, so null, "yes" or
		// "1" all leave isPopupSearch false.
		isPopupSearch = Boolean.valueOf(popupSearch);
	}
	public String getSize() {
		return size;
	}
	/**
	 * Worked cases: "3" gives rowSize 3 and the grid layout; "*" or null gives rowSize -1 and the
	 * single-row layout.
	 */
	public void setSize(String size) {
		this.size = size;
		if (size == null || "*".equals(size)) {
			rowSize = -1;
		} else {
			try {
				rowSize = Integer.parseInt(size);
			} catch (Exception e) {
				// unparsable size falls back to the single row layout
				this.size = "*";
			}	
		}		
	}

	/**
	 * Besides choosing between getInlineSearch and getRowSearch, this also decides whether
	 * getSavedSearchList shows Edit/Add/Delete buttons (false) or only a Delete link (true).
	 */
	public boolean isSingleRow() {
		if (size == null || "*".equals(size)) {
			return true;
		} else {
			return false;
		}
	}
	public String getPortletName() {
		return portletName;
	}
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}

	/**
	 * Dispatches on formAction, compared ignoring case: showCreateJob or edit render
	 * getSearchComponent (or getEditErrorComponent when hasError), showSchedular renders
	 * getSchedularComponent, update or new render the create-job result, createSchedular renders
	 * the scheduler result, and any other or missing action renders getCommonErrorComponent. It
	 * always returns SKIP_BODY, and any exception is logged and turned into an Error.
	 */
	public int doStartTag() {
		try {
			JspWriter out = pageContext.getOut();
			
			// Must run before any builder: path and resourcePath are fields that the builders
			// concatenate into URLs, so they reflect this request only after these two
			// assignments.
			path = (String)pageContext.getAttribute("portal.basepath");
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			resourcePath = (String)request.getAttribute("portalinclude.resourcepath.includepage");
			// An explicit useSubSearchIcon attribute wins. If the properties are missing or lack
			// the key, isSubSearchIcon keeps whatever value it already had on this instance.
			if(useSubSearchIcon == null || "".equals(useSubSearchIcon)) {
				Properties srchPropertis = SearchQueryManager.getProperties();
				if(srchPropertis != null && srchPropertis.getProperty(SUB_SEARCH_ICON) != null) {
					String subSrchIcon = srchPropertis.getProperty(SUB_SEARCH_ICON);
					isSubSearchIcon = "true".equalsIgnoreCase(subSrchIcon);
				}
			}
			
			String action = request.getParameter("formAction");
			if(action != null && (action.equalsIgnoreCase("showCreateJob") || action.equalsIgnoreCase("edit") )) {
			// hasError is checked before the manager lookup, so the edit error panel is printed
			// even when no SearchQueryManager is in the request.
			if(!hasError) {			
				SearchQueryManager manager = (SearchQueryManager) 
				request.getAttribute(SEARCH_QUERY_MANAGER);
				String parentSearchAttr = (String)request.getAttribute("parentSearch");
				if(parentSearchAttr != null && parentSearchAttr.trim().length() > 0){
					isSubSearch = true;
				}
				
				
				// Without a manager the job form cannot list filters or saved views, so a red
				// message is printed and rendering stops here with SKIP_BODY.
				if (manager == null) {
					out.println("<div align='center'><font color='red'><b>Error:</b> No Search Manager Found!</font></div>");
					return SKIP_BODY;
				}
				
				
				 // Both branches make the same call; the difference between creating and editing
				 // is handled inside getSearchComponent, which reads formAction again to set
				 // SCHEDULER_UPDATE_STATUS and the submit button.
				 if(action != null && action.equalsIgnoreCase("showCreateJob"))
				 {
					String output = getSearchComponent(manager, request);
					out.println(output);
				 }
				 else if(action != null && action.equalsIgnoreCase("edit"))
				 {
					String output = getSearchComponent(manager, request);
					out.println(output);
				 }
				
			 }
			else
			{
				String output = getEditErrorComponent(request);
				out.println(output);
			}
			}
			else if (action != null && action.equalsIgnoreCase("showSchedular"))
			{
				if(!hasError) {
					String output = getSchedularComponent(request);
					out.println(output);
				}else
				{
					String output = getCommonErrorComponent(request);
					out.println(output);				
				}
			}
			else if (action != null && (action.equalsIgnoreCase("update") || action.equalsIgnoreCase("new")))
			{
				if(!hasError) {
					String output = getCreateJobSucessComponent(request);
					out.println(output);
				}
				else
				{
					String output = getCreateJobErrorComponent(request);
					out.println(output);				
				}
				
			}
			else if (action != null && action.equalsIgnoreCase("createSchedular"))
			{
				if(!hasError) {
					String output = getSchedSucessComponent(request);
					out.println(output);
				}
				else
				{
					String output = getSchedulerErrorComponent(request);
					out.println(output);				
				}
				
			}
			else
			{
				String output = getCommonErrorComponent(request);
				out.println(output);	
			}
		}
		catch (Exception ex) {
			LOGGER.error("Could not start the tag ", ex);
			// The stack trace survives only in the log entry above; the thrown Error carries just
			// the message and no cause.
			throw (new Error("Could not start the tag."));
		}
		return SKIP_BODY;
	}

	/**
	 * EVAL_PAGE lets the container continue with the rest of the JSP after the tag.
	 */
	public int doEndTag(){
		
		return EVAL_PAGE;	
	}

	/**
	 * Builds the "My Saved View" row: a select listing the manager's saved queries in the
	 * TreeMap's key order, with a blank option valued -1 first and the query whose id equals
	 * manager.getId() preselected. Choosing an option submits through submitReportQuery when
	 * parameters are shown, otherwise through submitQuery.
	 */
	private String getSavedSearchList(SearchQueryManager manager,  HttpServletRequest request){
		
		String pName=getPortletName()==null?"":getPortletName();
		
			TreeMap queryMap = manager.getQueryList();
			StringBuffer buf = new StringBuffer();
		
		String submitQueryFunction = null;
		if(hasParameters) {
			submitQueryFunction = "submitReportQuery(this.form)";
		}else
		{
			 
			submitQueryFunction = "submitQuery(this.form)";
		}
		
		buf.append("<table > \n");
		buf.append("\t<tr>   \n");
		buf.append("\t\t<td class=\"formLabel\" >My Saved View:</td> \n");
		buf.append("\t\t<td ><select class=\"field\" name=\""+pName+"savedQuery\" onchange=\""+submitQueryFunction+"\"> \n");
		buf.append("\t\t\t\t<option value=\"-1\"></option> \n");
		 
		Iterator iter = null;
	 
			// A null query map leaves iter null, so the select holds only the blank -1 option.
			if (queryMap != null && queryMap.values() != null)
			{
				iter = queryMap.values().iterator();
			}
	
		if (iter != null)
		{
			while (iter.hasNext())
			{
				Query query = (Query)iter.next();
				// Only the query name is HTML-escaped; the id is printed as returned by
				// getQueryId.
				buf.append("\t\t\t\t<option "+(manager.getId() == query.getQueryId() ? "selected" : "")+" value=\""+query.getQueryId()+"\">"+escapeHtml(query.getQueryName())+"</option> \n");
			}
		}
		buf.append("\t\t\t\t</select> \n");
		
		buf.append("\t\t</td> \n");
		String searchType = (String)request.getAttribute("searchType");
		// The grid layout gets Edit, Add and Delete buttons here, while the single-row layout
		// shows only a Delete link, because getInlineSearch adds its own Edit and Add buttons at
		// the end of the filter row.
		if (!isSingleRow())
		{ 
		String urlStr = path+"searchPopup.jsp?searchType="+searchType;
		// pName was defaulted to an empty string above, so it is never null here and the URL
		// always ends with &portletName=.
		if(pName != null)
		{
			urlStr = path+"searchPopup.jsp?searchType="+searchType+"&portletName="+pName;
		}
		buf.append("<td  class=\"quickSearchFldBgColor\" align=\"center\" nowrap >" +
				"<input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"+urlStr+"&type=edit&formName='+this.form.name)\" value=\"Edit\" > "+
				" <input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"+urlStr+"&type=add&formName='+this.form.name)\" value=\"Add\" >     ");

		// callDelete receives the literal 'delete', the prefixed names of the method field and the
		// savedQuery select, the prefix itself and the searchType.
		buf.append("<input type=\"button\" class=\"formButton\" value=\"Delete\" onclick=\"javascript:callDelete('delete','"+pName+"method', '"+pName+"savedQuery','"+pName+"','"+searchType+"')\"  >  </td> \n");
		}
		else
		{
			buf.append("       <td>");
			buf.append("<a class=\"link\" href=\"javascript:callDelete('delete','"+pName+"method', '"+pName+"savedQuery','"+pName+"','"+searchType+"')\"  >Delete</a>  </td> \n");
	      
		}
		buf.append("</tr> \n");
		buf.append(" </table> \n");
		return buf.toString();
	}
	
	/**
	 * Lays out the searchable columns as a grid of rowSize cells per row. Each searchable column
	 * gets a number cnt from 1 upward, used in the hidden column<cnt> input holding the column
	 * name and in the filterValue<cnt> input(s), so the two are paired by that shared number. For
	 * rowSize 3 and five searchable columns, positions run 0,1,2,0,1: rows open before columns 1
	 * and 4 and close after column 3. Called only when isSingleRow is false, so rowSize comes from
	 * a parsed number.
	 */
	private String getRowSearch(SearchQueryManager manager, HttpServletRequest request)
	{
		String pName=getPortletName()==null?"":getPortletName();
		StringBuffer buf = new StringBuffer();
		
		buf.append("<div class=\"searchTable\"><table>\n");
		
		if (manager.getSearch() != null)
		{
			
			int cnt = 0;
			int nextRow = -1;
			for (int i = 1; i <= manager.getSearch().getFields().size(); i++)
			{
				
				Column column = (Column)manager.getSearch().getFields().get(i-1);
				// The filter is the value previously saved for this column; when it is null, or
				// its value is null, the inputs below show "ALL".
				QueryAttribute filter = manager.getFilter(column.getColumn_name(), column.isSubordiante());
				
				if (column.isSearchable())
				{
					// Position is computed from cnt before it is incremented, so the first
					// searchable column lands at position 0 and opens a row.
					nextRow = cnt % rowSize;
					cnt++;
					String dataType = column.getDataType(); 
					
					if (nextRow == 0) {
						buf.append("<tr>\n");
					}
					
					buf.append("<td class=\"dataField\" >"+column.getLabel()+":" +
							"<input type=\"hidden\" name=\""+pName+"column"+cnt+"\" value=\""+column.getColumn_name()+"\">\n");
					
					// Subordinate columns also carry a subordinateColumn<cnt> hidden input with
					// the same number, mirroring the flag passed to manager.getFilter.
					if (column.isSubordiante())
					{
						buf.append("<input type=\"hidden\" name=\""+pName+"subordinateColumn"+cnt+"\" value=\""+column.getColumn_name()+"\">  \n");
					}
					
					buf.append("</td>");
					if (column instanceof DropDownColumn)
					{
						DropDownColumn dcol = (DropDownColumn)column;
						
						// Drop-down columns render as radios or as a select. The ALL radio is
						// added only when hasAll is true and is checked when there is no filter,
						// its value is null, or its value is "ALL".
						if (dcol.isRadio())
						{
							buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" >");
							
							if (dcol.hasAll())
							{
								buf.append("<input type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" ");
								if (filter == null || (filter.getFilterValue() == null || "ALL".equals(filter.getFilterValue())))
									buf.append("checked ");
								
								buf.append("value=\"ALL\" >ALL</input>");	
							}
							
							for (int j=0; j<dcol.getOptions().size(); j++)
							{
								DropDownObj obj = (DropDownObj)dcol.getOptions().get(j);
								buf.append("<input type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" ");
								
								// Options are matched with equals, so a saved value differing only
								// in case selects nothing.
								if (filter != null && (filter.getFilterValue() != null && filter.getFilterValue().equals(obj.getValue())))
									buf.append("checked ");
								buf.append("value=\""+obj.getValue()+"\" ");								
								buf.append(">");
								buf.append(obj.getDisplayValue());
								buf.append("</input>");	
							}
							buf.append("</td>\n");
						}
						else
						{
							buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" ><select name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" >");
							
							if (dcol.hasAll())
							{
								buf.append("<option>ALL</option>");
							}
							
							for (int j=0; j<dcol.getOptions().size(); j++)
							{
								DropDownObj obj = (DropDownObj)dcol.getOptions().get(j);
								buf.append("<option ");
								if (filter != null && (filter.getFilterValue() != null && filter.getFilterValue().equals(obj.getValue())))
									buf.append("selected ");
								buf.append(" value=\""+obj.getValue()+"\" ");								
								buf.append(">");
								buf.append(obj.getDisplayValue());
								buf.append("</option>");							
							}
							buf.append("</td>\n");
						}
						
					}
					else if(column.hasSubSearchType()){
						buf.append("<td nowrap> \n");
						buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\"  >\n");
						buf.append("<a class=\"smallfont\" href=\"javascript:postSubSearch('");
						buf.append(column.getSubSearchType());
						buf.append("', '");
						buf.append(cnt);
						buf.append("', '");
						buf.append(pName);
						buf.append("', '");
						buf.append(manager.getSearch().getId());
						String subSrchLink = isSubSearchIcon?"<img src=\""+resourcePath+ "img/sub_search.gif\" border=\"0\" align=\"top\" />":"Search";
						buf.append("')\">"+subSrchLink+"</a>");
						buf.append("</td>  \n");
					}
					else if(column.isRange() && "Numeric".equals(dataType))
					{
						// The saved filter's fields are copied into a QueryRangeAttribute so its
						// start and end getters can be used; with no saved filter the empty
						// instance is used, and any null start or end shows as "ALL".
						QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
						if(filter != null) {
							rangeFilter.setColumnName(filter.getColumnName());
					        rangeFilter.setChoice(filter.getChoice());
							rangeFilter.setFilterValue(filter.getFilterValue());
							rangeFilter.setLine(filter.getLine());
							rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
							rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
							rangeFilter.setConjunction(filter.getConjunction());
						}
						
						buf.append("<td>");
						// Both range boxes share the name filterValue<cnt>, so the form submits
						// two values under one name: start first, then end.
						buf.append("<input type=\"text\" class=\"formField\" name=\""+pName+"filterValue"+cnt+"\" "+" onkeypress=\"allowNumber(this)\" value=\""+(rangeFilter.getStartFilterValue() == null ? "ALL": rangeFilter.getStartFilterValue())+"\" >");
						buf.append(" to ");
						buf.append("<input type=\"text\" class=\"formField\" name=\""+pName+"filterValue"+cnt+"\" "+" onkeypress=\"allowNumber(this)\" value=\""+(rangeFilter.getEndFilterValue() == null ? "ALL": rangeFilter.getEndFilterValue())+"\" >");
						buf.append("</td> \n");
					}
					else if("Numeric".equals(dataType))
					{
						buf.append("<td> <input type=\"text\" class=\"formField\" name=\""+pName+"filterValue"+cnt+"\" "+" onkeypress=\"allowNumber(this)\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\" ></td> \n");
					}
					
					else if(column.isRange() && ("Date".equals(dataType) || "TimeStamp".equals(dataType)))
					{
						QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
						if(filter != null) {
							rangeFilter.setColumnName(filter.getColumnName());
					        rangeFilter.setChoice(filter.getChoice());
							rangeFilter.setFilterValue(filter.getFilterValue());
							rangeFilter.setLine(filter.getLine());
							rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
							rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
							rangeFilter.setConjunction(filter.getConjunction());
						}
						
						buf.append("<td nowrap> \n");
						// The start and end boxes get ids ending in a and b, so each
						// Calendar.setup call binds its own picker button to its own field using
						// the %m/%d/%Y format.
						buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"a\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(rangeFilter.getStartFilterValue() == null ? "ALL": rangeFilter.getStartFilterValue())+"\"  required=\"true\" errorMsg=\"Please enter a valid date\" size=\"9\">\n");
						buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"a\"" +
								" name=\"trgDateField"+cnt+"a\" alt=\"View Calendar\"" +
								" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
								" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
								" align=\"top\" border=\"0\" height=\"22\" width=\"22\">\n");
						buf.append("<script type=\"text/javascript\">\n");
						buf.append("  Calendar.setup({\n");
						buf.append("      inputField     :    \"filterValue"+cnt+"a\",\n");
						buf.append("      ifFormat       :    \"%m/%d/%Y\",\n");
						buf.append("      button         :    \"trgDateField"+cnt+"a\",\n");
						buf.append("      align          :    \"Br\",\n");
						buf.append("      singleClick    :    true\n");
						buf.append("});\n");
						buf.append("</script>\n");
						
						buf.append(" to ");
						
						buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"b\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(rangeFilter.getEndFilterValue() == null ? "ALL": rangeFilter.getEndFilterValue())+"\"  required=\"true\" errorMsg=\"Please enter a valid date\" size=\"9\" >\n");
						buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"b\"" +
								" name=\"trgDateField"+cnt+"b\" alt=\"View Calendar\"" +
								" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
								" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
								" align=\"top\" border=\"0\" height=\"22\" width=\"22\">\n");
						buf.append("<script type=\"text/javascript\">\n");
						buf.append("  Calendar.setup({\n");
						buf.append("      inputField     :    \"filterValue"+cnt+"b\",\n");
						buf.append("      ifFormat       :    \"%m/%d/%Y\",\n");
						buf.append("      button         :    \"trgDateField"+cnt+"b\",\n");
						buf.append("      align          :    \"Br\",\n");
						buf.append("      singleClick    :    true\n");
						buf.append("});\n");
						buf.append("</script>\n");
						buf.append("</td>  \n");
						
					}
					else if ("Date".equals(dataType) || "TimeStamp".equals(dataType) )
					{
						buf.append("<td nowrap> \n");
						// A single date filter uses the id filterValue<cnt> without suffix, and
						// its picker button is trgDateField<cnt>.
						buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\"  required=\"true\" errorMsg=\"Please enter a valid date\">\n");
						buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"\"" +
								" name=\"trgDateField"+cnt+"\" alt=\"View Calendar\"" +
								" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
								" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
								" align=\"top\" border=\"0\" height=\"22\" width=\"22\"></td>\n");
						buf.append("<script type=\"text/javascript\">\n");
						buf.append("  Calendar.setup({\n");
						buf.append("      inputField     :    \"filterValue"+cnt+"\",\n");
						buf.append("      ifFormat       :    \"%m/%d/%Y\",\n");
						buf.append("      button         :    \"trgDateField"+cnt+"\",\n");
						buf.append("      align          :    \"Br\",\n");
						buf.append("      singleClick    :    true\n");
						buf.append("});\n");
						buf.append("</script>\n");
						buf.append("</td>  \n");
					}					
					else if (column instanceof FlagColumn)
					{
						// A flag column gives two radios under one name. The true radio is checked
						// only when the saved value equals the true expression; the swap below
						// then checks the false radio in every other case, so exactly one is
						// checked.
						FlagColumn dcol = (FlagColumn)column;
						buf.append("<td nowrap> \n");
						
						String checked = "checked";
						if (filter == null || !dcol.getTrueExpression().equals(filter.getFilterValue()))
							checked = "";
						
						buf.append("<input "+checked+" type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" value=\""+dcol.getTrueExpression()+"\" >"+dcol.getTrueLabel()+"</input>");
						
						if (checked.equals("checked"))
							checked = "";
						else
							checked = "checked";
						
						buf.append("<input "+checked+" type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" value=\""+dcol.getFalseExpression()+"\" >"+dcol.getFalseLabel()+"</input>");
						buf.append("</td>\n");
					}
					else
					{
						buf.append("<td> <input type=\"text\" class=\"formField\" name=\""+pName+"filterValue"+cnt+"\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\" ></td>\n");
					}
					
					
					// Closes the row after the last position; when the count of searchable columns
					// is not a multiple of rowSize, the final row is left without this closing
					// tag.
					if (nextRow == rowSize-1) {
						 buf.append("</tr>\n");
					}					
				}
			}
			
			buf.append("</table>  \n");
			buf.append("</tr>   \n");
			
		}
		else
		{
			// With no search definition, only the closing tags are written, giving an empty table.
			buf.append("</table></div>  \n");
		}
		return buf.toString();
	}
	
	
	/**
	 * Renders all filters in one table with two rows: the first pass writes a label cell per
	 * searchable column, and the second pass writes the matching input cells. Both passes count
	 * cnt from 1 over searchable columns only, so label, hidden column<cnt> and filterValue<cnt>
	 * line up, using the same numbering as getRowSearch. Used when size is null or "*".
	 */
	private String getInlineSearch(SearchQueryManager manager, HttpServletRequest request)
	{
		String pName=getPortletName()==null?"":getPortletName();
		StringBuffer buf = new StringBuffer();
		buf.append("\t\t<table  class=\"quickSearchBgColor\"  border=\"0\" cellSpacing=\"1\" cellpadding=\"0\" >\n");
		buf.append("\t\t\t<tr  align=\"center\"  >\n");
		int cnt = 0;
		for (int i = 1; i <= manager.getSearch().getFields().size(); i++)
		{
			Column column = (Column)manager.getSearch().getFields().get(i-1);
			
			if (column.isSearchable())
			{
				cnt++;
				// In this layout the sub-search link sits in the header label cell, and the input
				// below falls through to the ordinary type-based branches.
				if(column.hasSubSearchType()){	
					buf.append("<td  class=\"searchLabel\" align=\"center\" nowrap >");
					buf.append(column.getLabel());
					buf.append("&nbsp;&nbsp;<a class=\"subSearch\" href=\"javascript:postSubSearch('");
					buf.append(column.getSubSearchType());
					buf.append("', '");
					buf.append(cnt);
					buf.append("', '");
					buf.append(pName);
					buf.append("', '");
					buf.append(manager.getSearch().getId());
					String subSrchLink = isSubSearchIcon?"<img src=\""+resourcePath+ "img/sub_search.gif\" border=\"0\" align=\"top\" />":"Search";
					buf.append("')\">"+subSrchLink+"</a>");
					buf.append("</td>\n");
				}else{
					buf.append("<td  class=\"searchLabel\" align=\"center\" nowrap >"+column.getLabel()+"</td>\t\t\n");
				}
			}
		}
		
		// Empty header cell that sits above the Edit/Add button cell appended after the input
		// loop.
		buf.append(" <td  class=\"searchLabel\" align=\"center\" nowrap ></td>\n");
		buf.append("\t\t\t</tr>\n");
		buf.append("\t\t\t<tr class='formlables'  align=\"center\"  >\n");
		// cnt must restart at zero so the input pass numbers columns exactly as the label pass
		// did.
		cnt = 0;
		
		for (int i = 1; i <= manager.getSearch().getFields().size(); i++)
		{
			Column column = (Column)manager.getSearch().getFields().get(i-1);
			// The filter is looked up for every column, searchable or not, but used only for
			// searchable ones.
			QueryAttribute filter = manager.getFilter(column.getColumn_name(), column.isSubordiante());
			if (column.isSearchable())
			{
				String dataType = column.getDataType();
				cnt++;
				// The hidden inputs are written directly inside the row, between the cells.
				buf.append("<input type=\"hidden\" name=\""+pName+"column"+cnt+"\" value=\""+column.getColumn_name()+"\">\t\n");
				
				if (column.isSubordiante())
				{
					buf.append("<input type=\"hidden\" name=\""+pName+"subordinateColumn"+cnt+"\" value=\""+column.getColumn_name()+"\">  \n");
				}
				
				// Range inputs are used only for columns without a sub-search type, so a
				// sub-search range column gets a single box.
				if (!column.hasSubSearchType() && column.isRange() && "Numeric".equals(dataType))
				{
					QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
					if(filter != null) {
						rangeFilter.setColumnName(filter.getColumnName());
				        rangeFilter.setChoice(filter.getChoice());
						rangeFilter.setFilterValue(filter.getFilterValue());
						rangeFilter.setLine(filter.getLine());
						rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
						rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
						rangeFilter.setConjunction(filter.getConjunction());
					}
					
					buf.append("<td  nowrap align=\"center\" class=\"quickSearchFldBgColor\">");
					buf.append("<input type=\"text\" class=\"formField\" size=\"10\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" onkeypress=\"allowNumber(this)\" value=\""+(rangeFilter != null && rangeFilter.getStartFilterValue() != null ? rangeFilter.getStartFilterValue():"ALL")+"\" > \n");
					buf.append(" to ");
					buf.append("<input type=\"text\" class=\"formField\" size=\"10\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" onkeypress=\"allowNumber(this)\" value=\""+(rangeFilter != null && rangeFilter.getEndFilterValue() != null ? rangeFilter.getEndFilterValue():"ALL")+"\" > \n");
					buf.append("</td>");
				}
				else if (!column.hasSubSearchType() && column.isRange() && ("Date".equals(dataType) || "TimeStamp".equals(dataType)))
				{
					QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
					if(filter != null) {
						rangeFilter.setColumnName(filter.getColumnName());
				        rangeFilter.setChoice(filter.getChoice());
						rangeFilter.setFilterValue(filter.getFilterValue());
						rangeFilter.setLine(filter.getLine());
						rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
						rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
						rangeFilter.setConjunction(filter.getConjunction());
					}
					
					buf.append("<td nowrap align=\"center\" class=\"quickSearchFldBgColor\"  nowrap> \n");
					buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"a\" size=\"9\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(rangeFilter != null && rangeFilter.getStartFilterValue() != null ? rangeFilter.getStartFilterValue():"ALL")+"\"  required=\"true\" errorMsg=\"Please enter a valid date\">\n");
					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"a\"" +
							" name=\"trgDateField\" alt=\"View Calendar\""+
							" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
							" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
							" align=\"top\" border=\"0\" height=\"22\" width=\"22\">   \n");
					buf.append("<script type=\"text/javascript\">\n");
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"filterValue"+cnt+"a\",\n");
					buf.append("    ifFormat       :    \"%m/%d/%Y\",\n");
					buf.append("    button         :    \"trgDateField"+cnt+"a\",\n");
					buf.append("    align          :    \"Br\",\n");
					buf.append("    singleClick    :    true\n");
					buf.append(" });\n");
					buf.append("</script>\n");
					
					buf.append(" to ");
					buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"b\" size=\"9\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(rangeFilter != null && rangeFilter.getEndFilterValue() != null ? rangeFilter.getEndFilterValue():"ALL")+"\"  required=\"true\" errorMsg=\"Please enter a valid date\">\n");
					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"b\"" +
							" name=\"trgDateField\" alt=\"View Calendar\""+
							" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
							" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
							" align=\"top\" border=\"0\" height=\"22\" width=\"22\">   \n");
					buf.append("<script type=\"text/javascript\">\n");
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"filterValue"+cnt+"b\",\n");
					buf.append("    ifFormat       :    \"%m/%d/%Y\",\n");
					buf.append("    button         :    \"trgDateField"+cnt+"b\",\n");
					buf.append("    align          :    \"Br\",\n");
					buf.append("    singleClick    :    true\n");
					buf.append(" });\n");
					buf.append("</script>\n");
					
					buf.append("</td>  \n");
				}
				else if (column instanceof DropDownColumn)
				{
					DropDownColumn dcol = (DropDownColumn)column;
					
					if (dcol.isRadio())
					{
						buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" >");
						buf.append("<input type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" ");
						if (filter == null || (filter.getFilterValue() == null || "ALL".equals(filter.getFilterValue())))
							buf.append("checked ");
						buf.append("value=\"ALL\" >ALL</input>");
						
						for (int j=0; j<dcol.getOptions().size(); j++)
						{
							DropDownObj obj = (DropDownObj)dcol.getOptions().get(j);
							buf.append("<input type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" ");
							if (filter != null && (filter.getFilterValue() != null && filter.getFilterValue().equals(obj.getValue())))
								buf.append("checked ");
							buf.append("value=\""+obj.getValue()+"\" ");
							buf.append(">");
							buf.append(obj.getDisplayValue());
							buf.append("</input>");
						}
						buf.append("</td>\n");
					}
					else
					{
						buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" ><select name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" >");
						// Unlike the grid layout, the inline select always starts with an ALL
						// option, whatever hasAll says.
						buf.append("<option>ALL</option>");
						for (int j=0; j<dcol.getOptions().size(); j++)
						{
							DropDownObj obj = (DropDownObj)dcol.getOptions().get(j);
							buf.append("<option ");
							if (filter != null && (filter.getFilterValue() != null && filter.getFilterValue().equals(obj.getValue())))
								buf.append("selected ");
							buf.append(" value=\""+obj.getValue()+"\" ");
							buf.append(">");
							buf.append(obj.getDisplayValue());
							buf.append("</option>");
						}
						buf.append("</td>\n");
					}
				}
				else if (column instanceof FlagColumn)
				{
					FlagColumn dcol = (FlagColumn)column;
					buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" >");
					// Same rule as the grid layout: the true radio is checked only on an exact
					// match with the true expression, otherwise the false radio is checked.
					boolean flagTrue = filter != null && dcol.getTrueExpression().equals(filter.getFilterValue());
					buf.append("<input "+(flagTrue ? "checked " : "")+"type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" value=\""+dcol.getTrueExpression()+"\" >"+dcol.getTrueLabel()+"</input>");
					buf.append("<input "+(flagTrue ? "" : "checked ")+"type=\"radio\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" value=\""+dcol.getFalseExpression()+"\" >"+dcol.getFalseLabel()+"</input>");
					buf.append("</td>\n");
				}
				else if ("Numeric".equals(dataType))
				{
					buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\"><input type=\"text\" class=\"formField\" size=\"15\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" onkeypress=\"allowNumber(this)\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\" ></td> \n");
				}
				else if ("Date".equals(dataType) || "TimeStamp".equals(dataType))
				{
					buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\"  nowrap> \n");
					buf.append("<input name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" id=\"filterValue"+cnt+"\" size=\"15\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\"  required=\"true\" errorMsg=\"Please enter a valid date\">\n");
					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateField"+cnt+"\"" +
							" name=\"trgDateField\" alt=\"View Calendar\""+
							" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
							" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
							" align=\"top\" border=\"0\" height=\"22\" width=\"22\"></td>    \n");					
					buf.append("<script type=\"text/javascript\">\n");
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"filterValue"+cnt+"\",\n");
					buf.append(" \tifFormat       :    \"%m/%d/%Y\",\n");
					buf.append("  \tbutton         :    \"trgDateField"+cnt+"\",\n");
					buf.append(" \talign          :    \"Br\",\n");
					buf.append(" \tsingleClick    :    true\n");
					buf.append(" });\n");
					buf.append("</script>\n");
					buf.append("</td>  \n");
				}					

				else
				{
					buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" ><input type=\"text\" size=\"15\" class=\"formField\" name=\""+pName+"filterValue"+cnt+"\" class=\"formField\" value=\""+(filter != null && filter.getFilterValue() != null ? filter.getFilterValue():"ALL")+"\" ></td>\n");
				}
			}
		}
		// Popup searches get no Edit/Add buttons; otherwise both open searchPopup.jsp with the
		// search type, portlet name, a type of edit or add, and the form's name.
		if (!isPopupSearch)
		{
			String searchType = (String)request.getAttribute("searchType");
			String urlStr = path+"searchPopup.jsp?searchType="+searchType;
			if(pName != null)
			{
				urlStr = path+"searchPopup.jsp?searchType="+searchType+"&portletName="+pName;
			}
		buf.append("<td  class=\"quickSearchFldBgColor\" align=\"center\" nowrap ><input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"+urlStr+"&type=edit&formName='+this.form.name)\" value=\"Edit\" > "+
					" <input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"+urlStr+"&type=add&formName='+this.form.name)\" value=\"Add\" >  </td>\t");
		}
		
		buf.append("\t</tr>\n");
		buf.append("\t\t\t\t\t\t\t\t</table>\n");
		
		return buf.toString();
	}

   
    /**
     * Appends <input type="…" name="…" value="…" extra />. Only the value is HTML-escaped; the
     * name and extra text go in as given, and a null value or null extra leaves that part out.
     * Example: type hidden, name p1, value a<b and extra null give <input type="hidden" name="p1"
     * value="a&lt;b"  />.
     */
    private void appendInput(StringBuffer buf, String type,  String name, String value, String extra)
    {
    	buf.append("<input type=\"");
    	buf.append(type);
    	buf.append("\" name=\"");
    	buf.append(name);
    	buf.append("\" ");
    	
    	if (value != null)
    	{
    		buf.append("value=\"");
    		buf.append(escapeHtml(value));
    		buf.append("\" ");
    	}
    	
    	if (extra != null)
    	{
    		buf.append(extra);    		
    	}    	
    	
    	buf.append(" />");
    }
    
    
	/**
	 * Writes one parameter row: the name as a label, hidden parameterName<cnt> and
	 * parameterType<cnt> fields, and an editor chosen by the value's runtime class. Integer and
	 * Double get a number-only text box, Date gets a text box with a calendar button, and anything
	 * else, including Long, BigDecimal or null, is typed String and shown in a textarea.
	 */
	private void addParameter(Map.Entry entry, StringBuffer buf, int cnt)
	{
		
		String pName=getPortletName()==null?"":getPortletName();
		String name = entry.getKey().toString();
		
		Object value = entry.getValue();
		String valueString = null;
		
		// A null value becomes an empty string, and since null matches none of the instanceof
		// checks it is typed String and shown as an empty textarea.
		if (value == null)
		{
			valueString = "";
		}
		else
		{
			valueString = value.toString();
		}
		buf.append("    <tr>\n");
		buf.append("    <td  >\n");
		buf.append("<basefont face=\"arial\" size=\"2\">" + name + "</basefont>");
		appendInput(buf, "hidden", pName+"parameterName"+cnt,  name, null);
		buf.append("</td>");		
		buf.append("<td>");
		
		boolean numericType = false;
		boolean dateType = false;
		boolean doubleType = false;
		
		// The parameterType<cnt> hidden field records the class name so the submitted text, which
		// is always a string, can be tied back to a type.
		if (value instanceof Integer)
		{
			numericType = true;
			appendInput(buf, "hidden", pName+"parameterType"+cnt,  "Integer", null);
		}
		else if (value instanceof Date)
		{
			appendInput(buf, "hidden", pName+"parameterType"+cnt,  "Date", null);
			
			dateType = true;
		}
		else if (value instanceof Double)
		{
			appendInput(buf, "hidden", pName+"parameterType"+cnt,  "Double", null);
			 
			doubleType = true;
		}
		else
		{
			appendInput(buf, "hidden", pName+"parameterType"+cnt,  "String", null);
		}
		
		if (numericType)
		{
			appendInput(buf, "text", pName+"parameterValue"+cnt,  valueString, "class=\"formField\" onkeypress=\"allowNumber(this)\"");
		}
		else if (dateType)
		{			
			// Locked because dateFormat is a single static instance shared across request threads.
			synchronized (dateFormat) {
				valueString = dateFormat.format(value);
			}
			appendInput(buf, "text", pName+"parameterValue"+cnt,  valueString, "id=\"parameterValue"+cnt+"\" class=\"formField\" onkeypress=\"allowDateChar(this)\"");
			// The picker button id trgDateParameter<cnt> is unique per parameter, while the name
			// trgDateField is shared by every picker image.
			buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"trgDateParameter"+cnt+"\"" +
					" name=\"trgDateField\" alt=\"View Calendar\""+
					" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"" +
					" onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\"" +
					" align=\"top\" border=\"0\" height=\"22\" width=\"22\">    \n");					
			buf.append("<script type=\"text/javascript\">\n");
			buf.append("   Calendar.setup({\n");
			buf.append("    inputField     :    \"parameterValue"+cnt+"\",\n");
			buf.append("    ifFormat       :    \"%m/%d/%Y\",\n");
			buf.append("    button         :    \"trgDateParameter"+cnt+"\",\n");
			buf.append("    align          :    \"Br\",\n");
			buf.append("    singleClick    :    true\n");
			buf.append(" });\n");
			buf.append("</script>\n");
		}
		else if (doubleType)
		{
			appendInput(buf, "text", pName+"parameterValue"+cnt,  valueString, "class=\"formField\" onkeypress=\"allowNumber(this)\"");			
		}
		else
		{
			buf.append("<textarea class=\"formField\" name=\""+pName+"parameterValue"+cnt+"\" cols=\"30\" rows=\"4\" >");
			buf.append(escapeHtml(valueString));
			buf.append("</textarea>\n");
		}

		buf.append("</td></tr>\n");
	}

	/**
	 * Builds the create/edit job form. In order it writes JavaScript flag variables, the SCHED_V
	 * span, hidden trigger name and group, the update status, one row per enabled field, the
	 * filters section, sort rows, parameter rows, priority, export type and the buttons. Values
	 * come from request attributes named by the public constants and from the SearchQueryManager,
	 * and several instance fields such as path, submitLabel and the button fragments are
	 * overwritten along the way.
	 */
	private String getSearchComponent(SearchQueryManager manager,HttpServletRequest request) {
		StringBuffer buf = new StringBuffer();
		String pName=getPortletName()==null?"":getPortletName();
		Display disp = new Display();
		
		pageContext.getOut(); 
		
		path = (String)pageContext.getAttribute("portal.basepath");
		
		
		buf.append("<script>");		    
		// Each flag is exposed as a JavaScript boolean, such as var hasPriority=true;, so page
		// script can tell which fields are present.
		buf.append("var hasScheduledAt="+hasScheduledAt+";\n");	    
		buf.append("var hasStartTimeStamp="+hasStartTimeStamp+";\n");
		buf.append("var hasEndTimeStamp="+hasEndTimeStamp+";\n");
		buf.append("var hasEmailDeliveryTo="+hasEmailDeliveryTo+";\n");
		buf.append("var hasEmailDeliveryFailureTo="+hasEmailDeliveryFailureTo+";\n");
		buf.append("var hasPriority="+hasPriority+";\n");
		buf.append("var haseEmailFormat="+haseEmailFormat+";\n");
		buf.append("var hasEmailMessage="+hasEmailMessage+";\n");
		
		buf.append("</script>");
		
		// getSchedSucessComponent later sets this span's innerHTML from the popup to hold the
		// chosen schedule as hidden inputs, so its id must stay SCHED_V.
		buf.append("<span id=\"SCHED_V\"></span>");
		buf.append("<table width=\"80%\">");
		
		String triggerName = (String)request.getAttribute(TRIGGER_NAME);
		// "-1" stands for no existing trigger; the same default is used for the trigger group
		// below and again in getSchedularComponent.
		triggerName = triggerName != null ? triggerName : "-1";
		
		buf.append("<input  type=\"hidden\" name=\""+pName+"triggerName\" value=\""+escapeHtml(triggerName)+"\" />      \n");
		
		
		String triggerGroup = (String)request.getAttribute(TRIGGER_GROUP);
		triggerGroup = triggerGroup != null ? triggerGroup : "-1";
		
		buf.append("<input  type=\"hidden\" name=\""+pName+"triggerGroup\" value=\""+escapeHtml(triggerGroup)+"\" />      \n");
		
		
		// Hidden status is NEW for showCreateJob and for any other action, and UPDATE for edit; it
		// is written only when the submit button is enabled.
		if(hasSubmitButton) {
			String action = request.getParameter("formAction");
			if(action != null && action.equalsIgnoreCase("showCreateJob"))
			{
				buf.append("<input  type=\"hidden\" name=\""+pName+"SCHEDULER_UPDATE_STATUS\" value=\"NEW\" />      \n");
			}
			else if(action != null && action.equalsIgnoreCase("edit"))
			{
				buf.append("<input  type=\"hidden\" name=\""+pName+"SCHEDULER_UPDATE_STATUS\" value=\"UPDATE\" />\n");
			}
			else 
			{  //default action
				buf.append("<input  type=\"hidden\" name=\""+pName+"SCHEDULER_UPDATE_STATUS\" value=\"NEW\" />\n");
			}
		 
		}
		
		if(hasReportName)
		{
		
		String reportName = (String)request.getAttribute(REPORT_NAME);
		reportName = reportName != null ? reportName : "";
		
		buf.append("<tr>");
		buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Report Name:</basefont>"+"</td>");
		buf.append("<td class=\"dataField\">");
		
		appendInput(buf, "text",pName+"reportName",  reportName, "size=\"25\" readOnly");
		
		buf.append("</td>");
		buf.append("</tr>\n");
		}
		
		if(hasScheduledAt) {
		   String val = (String)request.getAttribute(SCHEDULED_AT);
		   val = val != null ? val :"";
		   buf.append("<tr>");
	 	   buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Scheduled At:</basefont>"+"</td>");
		   buf.append("<td>");
		   // Scheduled At is read-only and is filled by the popup. The link's URL sits in a
		   // JavaScript string inside an HTML attribute, so trigger values are escaped for
		   // JavaScript first and then for HTML, and parentPortletName=pName is the prefix the
		   // popup later uses to find these fields.
		   appendInput(buf, "text",pName+"scheduledAt",  val, "size=\"25\" readOnly");
		   buf.append("&nbsp;<basefont face=\"arial\" size=\"2\" color=\"#0033FF\"><a href=\"javascript:openSchedular('");
		   buf.append(path+"scheduleReport.do?formAction=showSchedular&");
		   buf.append("triggerName="+escapeHtml(escapeJs(triggerName))+"&");
		   buf.append("triggerGroup="+escapeHtml(escapeJs(triggerGroup))+"&");
		   buf.append("parentPortletName="+pName);
		   buf.append("'");
		   buf.append(")\">schedule</a></basefont>");
		   buf.append("</td>");
		   buf.append("</tr>\n");	  
		}
		
		if(hasStartTimeStamp) {
		buf.append("<tr>");
		String startTime = (String)request.getAttribute(START_TIME);
	    startTime = startTime != null ? startTime :"";
	    buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Start Time :</basefont>"+"</td>");
		buf.append("<td>");
		// maxlength 16 is exactly the length of MM/DD/YYYY HH:MM (10 + 1 + 5).
		appendInput(buf, "text",pName+"startTime",  startTime, "size=\"25\" maxlength=\"16\" onkeypress=\"allowTimeStamp(this);\"");
		
		buf.append("<basefont face=\"arial\" size=\"1\">(MM/DD/YYYY HH:MM AM/PM)</basefont>"+"</td>");
	    buf.append("</tr>\n");
		}
		
		if(hasEndTimeStamp) {
		buf.append("<tr>");
		String endTime = (String)request.getAttribute(END_TIME);
		// When no END_TIME attribute exists, the end time box shows "*" rather than being empty.
		String endTimeValue = endTime != null ? endTime :"*";
		buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">End Time :</basefont>"+"</td>");
		buf.append("<td>");
		appendInput(buf, "text",pName+"endTime", endTimeValue, "size=\"25\" maxlength=\"16\"  onkeypress=\"allowTimeStamp(this);\"");
		
		buf.append("<basefont face=\"arial\" size=\"1\">(MM/DD/YYYY HH:MM AM/PM)</basefont>"+"</td>");
	    buf.append("</tr>\n");				
		}
		
		if(hasEmailDeliveryTo) {
			String val = (String)request.getAttribute(EMAIL_TO);
			val = val != null ? val :"";
			buf.append("<tr>");
		    buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Email To:</basefont>"+"</td>");
			buf.append("<td>");
			appendInput(buf, "text",pName+"emailTo", val, "size=\"50\" onkeypress=\"allowEmail(this);\"");		
			buf.append("</td>");
			buf.append("</tr>\n");		
		}
		
		if(hasEmailDeliveryFailureTo) {
			String val = (String)request.getAttribute(EMAIL_FAILURE_TO);
			val = val != null ? val :"";
			buf.append("<tr>");
		    buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Email Failure To:</basefont>"+"</td>");
			buf.append("<td>");
			appendInput(buf, "text",pName+"emailFailureTo", val, "size=\"50\" onkeypress=\"allowEmail(this);\"");			
			buf.append("</td>");
			buf.append("</tr>\n");			
		}		
	
		if(hasEmailMessage) {
			String val = (String)request.getAttribute(EMAIL_MESSAGE);
		    val = val != null ? val :EMAIL_DEFAULT_MESSAGE;
			buf.append("<tr>");
			buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Email Message:</basefont>"+"</td>");
			buf.append("<td><textarea name=\""+pName+"emailMessage\" cols=\"50\" rows=\"7\">" + escapeHtml(val) + "</textarea></td>");
			buf.append("</tr>\n");			
		}
		
		
		if(hasJobDescription) {
			String val = (String)request.getAttribute(JOB_DESCRIPTION);
		    val = val != null ? val :DEFAULT_JOB_DESCRIPTION;
			buf.append("<tr>");
			buf.append("<td class=\"dataField\">"+"<basefont face=\"arial\" size=\"2\">Job Description:</basefont>"+"</td>");
			buf.append("<td><textarea name=\""+pName+"jobDescription\" cols=\"50\" rows=\"7\">" + escapeHtml(val) + "</textarea></td>");
			buf.append("</tr>\n");			
		}

		
		buf.append("</td></tr></table>");
		
		
		if (hasFilters) 
		{	
			// Hidden state for the filter submit: default filter count, whether the query is the
			// default, its name, and the sort order and column. A request parameter named by
			// Display wins over the manager value; otherwise sortBy is the manager's value minus
			// one, so getSortBy() of 3 gives "2".
			buf.append("<input  type=\"hidden\" name=\""+pName+"defaultFilterCount\"  value=\""+manager.getSearch().getFilterCount()+"\" />      \n");
			buf.append("<input  type=\"hidden\" name=\""+pName+"defaultQuery\"  value=\""+(manager.isDefaultQuery() ? "checked" : "")+"\" />      \n");
			buf.append("<input type=\"hidden\" class=\"formField\" name=\""+pName+"queryName\"  value=\""+(manager.getName() == null ? "": manager.getName())+"\" >\n");
			buf.append("<input  type=\"hidden\" name=\""+pName+"sortOrder\" value=\""+escapeHtml(request.getParameter(disp.getOrderParamName()) != null ? request.getParameter(disp.getOrderParamName()): (manager.getSortOrder()+""))+"\"  />\n");
			buf.append("<input  type=\"hidden\" name=\""+pName+"sortBy\" value=\""+escapeHtml(request.getParameter(disp.getSortParamName()) != null ? request.getParameter(disp.getSortParamName()): (manager.getSortBy()-1)+"")+"\"  />\n");
			buf.append("<input type=\"hidden\" name=\""+pName+"method\" value=\"show\" />\n");
			buf.append("<input type=\"hidden\" name=\""+pName+"type\" value=\"\" />\n");
			buf.append("<input type=\"hidden\" name=\""+pName+"subSearchField\" value=\"1\" />\n");
			buf.append("<input type=\"hidden\" name=\""+pName+"subSearchType\" value=\"show\" />\n");		
			
			buf.append("<!-- Report Batch  Tag Component -->\n");
			buf.append("<table>\n");
			
			
			buf.append("\t<tr>\n");
			buf.append("\t\t<td>\n");
			buf.append("<!-- Display Message -->\n");
			String errorMesg = (String)request.getAttribute("DisplayMessage");
			if (errorMesg != null)
				buf.append(errorMesg);
			buf.append("<!-- Display Message Ends -->\n");
			buf.append("\t\t</td>\n");
			buf.append("\t</tr>\n");
			
			// A popup search gets a hidden savedQuery field with no portlet prefix, holding
			// SAVED_QUERY_ID or "-1", instead of the saved-view select.
			if (!isPopupSearch) {
				buf.append("\t<tr>\n");
				buf.append("\t\t<td>\n");
				buf.append("<!-- Saved Query List Table -->\n");
				buf.append(getSavedSearchList(manager, request));
				buf.append("<!-- Saved Query List Table Ends -->\n");
				buf.append("\t\t</td>\n");
				buf.append("\t</tr>\n");
			}
			else
			{
				String pName1="savedQuery";				
				String pValue1 = (String)request.getAttribute(SAVED_QUERY_ID);
				pValue1  = pValue1 != null ? pValue1 : "-1";
				
				buf.append("<input type=\"hidden\" name=\""+pName1+"\" value=\""+pValue1+"\">\n");
				
			}
			
			
			buf.append("\t<tr>\n");
			buf.append("\t\t<td>\n");
			buf.append("<!-- Saved Query List Table -->\n");
			buf.append("<basefont face=\"arial\" size=\"2\">Filters</basefont>\n");
				if (isSingleRow())
					buf.append(getInlineSearch(manager, request));
				else						
					buf.append(getRowSearch(manager, request));
			buf.append("<!-- Saved Query List Table Ends -->\n");
			buf.append("\t\t</td>\n");
			buf.append("\t</tr>\n");
			
		   
		}
		// Sort rows need both hasSortOrders and sortSize above zero; otherwise allowSort is sent
		// as N. Each of the sortSize rows has an orderCol_<i> select listing only the columns
		// named in the page attribute sortParamList. A column is preselected in row i when it is
		// screen-displayable, its order equals i+1 and it has a sort type, so a column with order
		// 2 and sort type desc is preselected in row 1 with Descending checked.
		if (hasSortOrders && sortSize > 0)
		{   
			List<String> sortParamList = (List)pageContext.getAttribute("sortParamList");
			buf.append("<input type=\"hidden\" name=\""+pName+"allowSort\" value=\"Y\" />\n");
			buf.append("    <tr>\n");
			buf.append("    <td><BR><BR><basefont face=\"arial\" size=\"3\"><b>SORT ORDERS</b></basefont>\n" +
					"</td></tr>");
			for (int i = 0; i < sortSize; i++) 
			{
				String sortType = null;
				buf.append("<tr>\n");
				buf.append("\t<td>\n");
				buf.append("\t\t<SELECT name=\""+pName+"orderCol_"+ i +"\" value=\"\" onchange=\"checkAllSortOrders(this)\" >\n");
				buf.append("\t\t\t<option value=\"\" > Select a Column </option>");
				
				if (manager.getSearch() != null)
					{
					for (int j=0; j<manager.getSearch().getFields().size(); j++)
						{
							Column col = (Column)manager.getSearch().getFields().get(j); 
							String clmnName = col.getColumn_name();
							// A null sortParamList means no column matches, so each select offers
							// only the "Select a Column" placeholder.
							boolean sortParamFlg = sortParamList != null && sortParamList.contains(clmnName);
							if(sortParamFlg)
							{
							if (col.isScreenDisplayable() && col.getOrder() == i + 1 && col.getSortType() != null)
							{
								buf.append("\t\t\t<option value=\""+col.getColumn_name()+"\"  selected=\"true\" >"+col.getLabel() +"</option>\n");
								sortType = col.getSortType();
							}
							else
							{
								buf.append("\t\t<option value=\""+col.getColumn_name()+"\" >"+col.getLabel()+"</option>\n");								
							}
						}
					 }					
				}
				
			    
				buf.append("\t\t</SELECT>\n");
			
				// Descending is checked only when a preselected column's sort type exists and is
				// not ASC in any case; every other row defaults to Ascending.
				if (sortType != null && !"ASC".equalsIgnoreCase(sortType))
				{
					buf.append("\t\t<INPUT TYPE=\"radio\" name=\""+pName+"orderChoice_"+ i + "\"  value=\"ASC\" />" +
							"<basefont face=\"arial\" size=\"2\">Ascending</basefont>");
					buf.append("\t\t<INPUT TYPE=\"radio\" name=\""+pName+"orderChoice_"+ i + "\"  value=\"DESC\" checked=\"checked\" />" +
							"Descending");
				}
				else
				{
					buf.append("\t\t<INPUT TYPE=\"radio\" name=\""+pName+"orderChoice_"+ i + "\"  value=\"ASC\" checked=\"checked\" />" +
							"Ascending");
					buf.append("\t\t<INPUT TYPE=\"radio\" name=\""+pName+"orderChoice_"+ i + "\"  value=\"DESC\" />" +
							"<basefont face=\"arial\" size=\"2\">Descending</basefont>");
				}
				
				buf.append("\t</td>\n");
				buf.append("</tr>\n");
			}
		}
		else
		{
			buf.append("<input type=\"hidden\" name=\""+pName+"allowSort\" value=\"N\" />\n");
		}
		/*
		 * displays parameter query region
		 */
		if (hasParameters)
		{
			// HashMap iteration order is unspecified, so a parameter's number can differ between
			// renders; the hidden parameterName<cnt> written beside each value keeps name and
			// value paired.
			HashMap map = (HashMap)request.getAttribute(SEARCH_PARAMETERS);
			
			if (map != null)
			{
				buf.append("    <tr>\n");
				buf.append("    <td  ><BR><basefont face=\"arial\" size=\"3\"><b>Parameters</b></basefont>\n");
				buf.append("            <table >\n");
				
				
				
				Iterator iter = map.entrySet().iterator();
				
				// Numbering starts at 1, so the first parameter's fields are parameterName1,
				// parameterType1 and parameterValue1.
				int cnt = 1;
				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry)iter.next();
					addParameter(entry,buf, cnt);
					cnt++;
				}
				buf.append("            </table >\n");
				buf.append("        </td>\n");
				buf.append("    </tr>\n");
			}			
		}
		if(hasPriority) {
		// Priority options are 0 Select, 1 High, 2 Medium and 3 Low. The saved attribute selects
		// one by text comparison, and with no attribute none is marked selected, so the browser
		// shows Select.
		String val = (String)request.getAttribute(PRIORITY);
	    val = val != null ? val :"";
	    String selected = "selected";
	    String unSelected = "";
		buf.append("    <tr>\n");
		buf.append("    <td  ><BR><basefont face=\"arial\" size=\"2\">Priority:</basefont>\n");
		buf.append("            <table >\n");
		buf.append("       \t\t\t<tr>\n");
		buf.append("       \t   \t\t\t<td><select class=\"formButton\" name=\""+pName+"priority\" value=\"0\">\n");
		buf.append("       \t   \t\t\t<option value=\"0\">Select</option>\n");
		buf.append("       \t   \t\t\t<option value=\"1\" "+(val.equalsIgnoreCase("1")?selected:unSelected)+">High</option>\n");
		buf.append("       \t   \t\t\t<option value=\"2\" "+(val.equalsIgnoreCase("2")?selected:unSelected)+">Medium</option>\n");
		buf.append("       \t   \t\t\t<option value=\"3\" "+(val.equalsIgnoreCase("3")?selected:unSelected)+">Low</option>\n");
		buf.append("       \t   \t\t\t</select></td>\n");
		buf.append("\t\t   \t\t</tr>\n");
		buf.append("            </table >\n");
		buf.append("        </td>\n");
		buf.append("    </tr>\n");
		}		
		
		
		// Export types 1, 2 and 3 are labelled Pdf, Html and Excel, and the default is "1". When
		// the radios are off, the same value still travels in a hidden exportType field.
		if(haseEmailFormat) {
		String val = (String)request.getAttribute(EXPORT_TYPE);
		val = val != null ? val :"1";
		String checked = "checked";
	    String unChecked = "";
		buf.append("    <tr>\n");
		buf.append("    <td  ><BR><basefont face=\"arial\" size=\"3\">Format Type</basefont>\n");
		buf.append("            <table >\n");
		buf.append("       \t\t\t<tr> \n");
		buf.append("       \t   \t\t\t<td ><input type=\"radio\" name=\""+pName+"exportType\" class=\"formButton\" value=\"1\" "+(val.equalsIgnoreCase("1")?checked:unChecked)+"><basefont face=\"arial\" size=\"2\">Pdf</basefont>"+"</td>\n");
		buf.append("       \t   \t\t\t<td ><input type=\"radio\" name=\""+pName+"exportType\" class=\"formButton\" value=\"2\""+(val.equalsIgnoreCase("2")?checked:unChecked)+"><basefont face=\"arial\" size=\"2\">Html</basefont>"+"</td>\n");
		buf.append("       \t   \t\t\t<td ><input type=\"radio\" name=\""+pName+"exportType\" class=\"formButton\" value=\"3\""+(val.equalsIgnoreCase("3")?checked:unChecked)+"><basefont face=\"arial\" size=\"2\">Excel</basefont>"+"</td>\n");
		buf.append("\t\t   \t\t</tr>\n");
		buf.append("            </table >\n");
		buf.append("        </td>\n");
		buf.append("    </tr>\n");
		}
		else
		{
			String val = (String)request.getAttribute(EXPORT_TYPE);
			val = val != null ? val :"1";
			 
			buf.append("<input type=\"hidden\" name=\""+pName+"exportType\" value=\""+val+"\" />\n");
		}
		
		// The fragments are stored on the instance rather than in locals; they start empty, and
		// the submit fragment is set only for showCreateJob, which calls createNewTrigger('new'),
		// or edit, which calls updateTrigger('update').
		if(hasResetButton)
		{
		resetButtonValue = "<input type=\"button\"   class=\"formButton\" onclick=\"javascript:resetFileds(this.form)\" value=\"Reset\" >\n";
		}
		if(hasSubmitButton) {
			String action = request.getParameter("formAction");
			if(action != null && action.equalsIgnoreCase("showCreateJob"))
			{
				submitLabel="Create";
				submitButtonValue = "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:createNewTrigger('new',this.form)\" value=\""+submitLabel+"\" >";				
			}
			else if(action != null && action.equalsIgnoreCase("edit"))
			{
				submitLabel="Update";
				submitButtonValue = "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:updateTrigger('update',this.form)\" value=\""+submitLabel+"\" >";
			}
			
		}
		if(hasCancelButton)
		{
		 cancelButtonValue = "<input type=\"button\"   class=\"formButton\" onclick=\"javascript:cancelReportSchedule(this.form)\" value=\"Cancel\" >\n";		
		}
		
			buf.append("\t<tr>\n");
			buf.append("\t<td  >\n");
			buf.append(" <!-- Button Table -->\n");
			buf.append("\t\t\t<table >\n");
			
			buf.append("       \t\t\t<tr> \n");
			buf.append("       \t   \t\t\t<td>");
			buf.append(resetButtonValue+"&nbsp;&nbsp;");
			buf.append(submitButtonValue+"&nbsp;&nbsp;");
			buf.append(cancelButtonValue+"&nbsp;&nbsp;");
			buf.append("       \t   \t\t\t</td>");
			buf.append("\t\t   \t\t</tr>\n");
			buf.append("\t\t   </table>\n");
			buf.append("\t\t   <!-- Button Table -->\n");
			buf.append("\t\t   </td>\n");
			buf.append("\t\t</tr>\n");	 
			buf.append("&nbsp;&nbsp;\n");
		if(hasBackButton){
			buf.append("\t<tr>\n");
			buf.append("\t<td  >\n");
			buf.append(" <!-- Button Table -->\n");
			buf.append("\t\t\t<table >\n");
			
			buf.append("       \t\t\t<tr> \n");
			buf.append("       \t   \t\t\t<td ><input type=\"button\"   class=\"formButton\" onclick=\"javascript:resetFileds(this.form)\" value=\"Reset\" ></td>\n");
			buf.append("\t\t   \t\t</tr>\n");
			buf.append("\t\t   </table>\n");
			buf.append("\t\t   <!-- Button Table -->\n");
			buf.append("\t\t   </td>\n");
			buf.append("\t\t</tr>\n");	 
		}
		buf.append("</table>\n");
		buf.append("<!-- Report Batch  Tag Component Ends-->\n");
		
		return buf.toString();
	}
	
	
	
	/**
	 * Builds the recurrence popup. It emits JavaScript flags, reads the session map stored under
	 * "SCHEDULER." plus the triggerName parameter to refill earlier choices, and lays out
	 * schedule-type radios in a left column and one detail table per type in a right column. Below
	 * those come Repeat Forever/Until and the Reset/submit buttons. Every saved value is fetched
	 * through getSchedSavedValue, so a null map simply yields each field's default.
	 */
	private String getSchedularComponent(HttpServletRequest request)
	{
		StringBuffer buf = new StringBuffer();

		buf.append("<script>");
		buf.append("var hasStartDate="+hasStartDate+";\n");
		buf.append("var hasStartTime="+hasStartTime+";\n");
		buf.append("var hasDaily="+hasDaily+";\n");
		buf.append("var hasWeekly="+hasWeekly+";\n");
		buf.append("var hasMonthly="+hasMonthly+";\n");
		buf.append("var hasYearly="+hasYearly+";\n");
		buf.append("var hasLifeTime="+hasLifeTime+";\n");
		buf.append("var hasPeriod="+hasPeriod+";\n");
		buf.append("var hasFiscal="+hasFiscal+";\n");
		buf.append("</script>");
		
		String pName=getPortletName()==null?"":getPortletName();		
		String triggerName = request.getParameter("triggerName");
		// The session key is built before the "-1" default is applied, so a missing triggerName
		// parameter looks up "SCHEDULER.null".
		String schedulerKey =	"SCHEDULER."+triggerName;
		Map map = (Map)request.getSession().getAttribute(schedulerKey);
		if(map != null) {	
		Iterator i = map.keySet().iterator();
		while(i.hasNext()) {
			String key = (String)i.next();
			String[] values = getTestValue(map, key);
			if(values != null && values.length > 0) {
				for(int j=0;j<values.length;j++) {
				}
			}
		}
		}
		triggerName = triggerName != null ? triggerName : "-1";
		
		buf.append("<input  type=\"hidden\" name=\""+pName+"triggerName\" value=\""+escapeHtml(triggerName)+"\" />      \n");
		
		// Carried as a hidden field so the createSchedular result page knows the prefix of the
		// opener's fields it must fill.
		String parentPortletName = request.getParameter("parentPortletName");
		parentPortletName = parentPortletName != null ? parentPortletName : "";
		
		buf.append("<input  type=\"hidden\" name=\""+pName+"parentPortletName\" value=\""+escapeHtml(parentPortletName)+"\" />      \n");
		
		buf.append("<table width=\"100%\">");
		String startDateStr = "";
		String startTimeStr = "";
		if(hasStartDate) {
		// Text mode returns the first saved value, or "" when none is saved.
		startDateStr = "<td><basefont face=\"arial\" size=\"2\">Start Date:&nbsp;</basefont><input type=\"text\" name=\""+pName+"startDate\" id=\"startDate\" size=\"10\" maxlength=\"10\" value=\""+getSchedSavedValue(map,"text","startDate",null,"")+"\" onkeypress=\"allowDateChar(this)\"/>";
		startDateStr = startDateStr + "<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"startDateD\"";
		startDateStr = startDateStr + " name=\"startDateD\" alt=\"View Calendar\" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"";
		startDateStr = startDateStr + " onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" align=\"top\" border=\"0\" height=\"22\" width=\"22\"> \n";
		startDateStr = startDateStr + "<script type=\"text/javascript\">\n";
		startDateStr = startDateStr + "   Calendar.setup({\n";
		startDateStr = startDateStr + "    inputField     :    \"startDate\",\n";
		startDateStr = startDateStr + "    ifFormat       :    \"%m/%d/%Y\",\n";
		startDateStr = startDateStr + "    button         :    \"startDateD\",\n";
		startDateStr = startDateStr + "    align          :    \"Br\",\n";
		startDateStr = startDateStr + "    singleClick    :    true\n";
		startDateStr = startDateStr + " });\n";
		startDateStr = startDateStr + "</script>\n";
		startDateStr = startDateStr +"</td>\n";
		
		}
		if(hasStartTime) {		
			startTimeStr = "<td><basefont face=\"arial\" size=\"2\">Start Time:&nbsp;</basefont><input type=\"text\" name=\""+pName+"startTime\" id=\"myTime\" size=\"7\" maxlength=\"7\"  value=\""+getSchedSavedValue(map,"text","startTime",null,"")+"\"  onkeypress=\"allowTime(this)\"/><basefont face=\"arial\" size=\"1\"></basefont>"+
			               "<img id='timeButton' src=\""+resourcePath+
			               "img/btn_clock-off.gif\" align=\"absmiddle\" onmouseover=\"this.src = this.src.replace(/off/,  'over');\" onmouseout=\"this.src = this.src.replace(/over/,  'off');\" style=\"cursor: pointer;\">"+
			               "<script type=\"text/javascript\">\n"+
			               "TimeSelector.setup({\n"+
			               "inputField     :    \"myTime\",\n"+
			               "        button         :    \"timeButton\",\n"+
			               "        singleClick    :    true,\n"+
			               "        align          :    \"BR\",\n"+
			               "        position       :    [390,90]\n"+
			               "});\n"+
			               "\t</script>\n"+
			               "</td>";
		}
		if(hasStartDate || hasStartTime) {
		buf.append("\t<tr>\n");
		buf.append("\t<td>\n");
		buf.append("<table width=\"100%\" border=\"0\"><tr>"+startDateStr+"<td>&nbsp;&nbsp;&nbsp;</td>"+startTimeStr+"</tr></table>");
		buf.append("\t</td>\n");
		buf.append("\t</tr>\n");
		}
		
		buf.append("<tr><td>&nbsp;&nbsp;</td></tr>");
		String dailyStr = "";
		String dailyStr1 = ""; 
		if(hasDaily)
		{
		// Daily passes "checked" as its default, so it is the selected type on a fresh form;
		// Weekly, Monthly, Yearly and Fiscal default to unchecked. Each radio calls callPattern
		// with itself and the form when clicked.
		dailyStr = "<tr><td ><input type=\"radio\" name=\""+pName+"scheduleType\" class=\"formButton\" value=\"DAILY\" "+getSchedSavedValue(map,"radio","scheduleType","DAILY","checked")+" onClick=\"callPattern(this,this.form)\"><basefont face=\"arial\" size=\"2\">Daily</basefont>"+"</td></tr>\n";
		dailyStr1 = dailyStr1 + "<tr>";
		dailyStr1 = dailyStr1 + "<td class=\"formField\"><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Hours:&nbsp;</basefont><input type=\"text\" name=\""+pName+"DN1\" size=\"10\" value=\""+getSchedSavedValue(map,"text","DN1",null,"")+"\" onkeypress=\"allowHour(this)\"/></td>";
		dailyStr1 = dailyStr1 + "<td class=\"formField\"><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Minutes:&nbsp;</basefont><input type=\"text\" name=\""+pName+"DN2\" size=\"10\" value=\""+getSchedSavedValue(map,"text","DN2",null,"")+"\"  onkeypress=\"allowMinute(this)\"/></td>";
		dailyStr1 = dailyStr1 + "</tr>";
		// DN3 value 1 is Every Day and is checked by default; value 2 is Every Week Day.
		dailyStr1 = dailyStr1 + "<tr><td><input type=\"radio\" name=\""+pName+"DN3\" class=\"formButton\" value=\"1\" "+getSchedSavedValue(map,"radio","DN3","1","checked")+"><basefont face=\"arial\" size=\"2\">Every Day</basefont>"+"</td></tr>\n";
		dailyStr1 = dailyStr1 + "<tr><td ><input type=\"radio\" name=\""+pName+"DN3\" class=\"formButton\" value=\"2\" "+getSchedSavedValue(map,"radio","DN3","2","")+"><basefont face=\"arial\" size=\"2\">Every Week Day</basefont>"+"</td></tr>\n";
		dailyStr1 = dailyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		dailyStr1 = dailyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		}
		
		String weeklyStr = "";
		String weeklyStr1 = "";
		if(hasWeekly)
		{
		weeklyStr = "<tr><td ><input type=\"radio\" name=\""+pName+"scheduleType\" class=\"formButton\" value=\"WEEKLY\"  "+getSchedSavedValue(map,"radio","scheduleType","WEEKLY","")+" onClick=\"callPattern(this,this.form)\"><basefont face=\"arial\" size=\"2\">Weekly</basefont>"+"</td></tr>\n";
		weeklyStr1 = weeklyStr1 + "<tr>";
		weeklyStr1 = weeklyStr1 + "<td class=\"formField\">";
		// The seven WN checkboxes use values 1 to 7 from Sunday to Saturday. Checkbox mode looks
		// for the value anywhere in the saved list, so several saved days, such as ["2","6"],
		// restore Monday and Friday together.
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"1\" "+getSchedSavedValue(map,"checkbox","WN","1","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Sunday&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</basefont>";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"2\" "+getSchedSavedValue(map,"checkbox","WN","2","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Monday&nbsp;&nbsp;</basefont>";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"3\" "+getSchedSavedValue(map,"checkbox","WN","3","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Tuesday</basefont>";
		weeklyStr1 = weeklyStr1 + "</td>";
		weeklyStr1 = weeklyStr1 + "</tr>";
		weeklyStr1 = weeklyStr1 + "<tr>";
		weeklyStr1 = weeklyStr1 + "<td class=\"formField\">";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"4\" "+getSchedSavedValue(map,"checkbox","WN","4","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Wednesday</basefont>";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"5\" "+getSchedSavedValue(map,"checkbox","WN","5","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Thursday</basefont>";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"6\" "+getSchedSavedValue(map,"checkbox","WN","6","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Friday</basefont>";
		weeklyStr1 = weeklyStr1 + "</td>";
		weeklyStr1 = weeklyStr1 + "</tr>";
		weeklyStr1 = weeklyStr1 + "<tr>";
		weeklyStr1 = weeklyStr1 + "<td class=\"formField\">";
		weeklyStr1 = weeklyStr1 + "<input type=\"checkbox\" name=\""+pName+"WN\" value=\"7\" "+getSchedSavedValue(map,"checkbox","WN","7","")+"/><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Saturday</basefont>";
		weeklyStr1 = weeklyStr1 + "</td>";
		weeklyStr1 = weeklyStr1 + "</tr>";
		weeklyStr1 = weeklyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		weeklyStr1 = weeklyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		}
		
		String monthlyStr = "";
		String monthlyStr1 = "";
		if(hasMonthly)
		{
		monthlyStr = "<tr><td ><input type=\"radio\" name=\""+pName+"scheduleType\" class=\"formButton\" value=\"MONTHLY\"  "+getSchedSavedValue(map,"radio","scheduleType","MONTHLY","")+" onClick=\"callPattern(this,this.form)\"><basefont face=\"arial\" size=\"2\">Monthly</basefont>"+"</td></tr>\n";
		monthlyStr1 = monthlyStr1 + "<tr>";
		monthlyStr1 = monthlyStr1 + "<td class=\"formField\">";
		// MN1 value 1 means a day number typed into MN2, which defaults to "1"; value 2 means an
		// ordinal weekday chosen from MN4 and MN5.
		monthlyStr1 = monthlyStr1 + "<input type=\"radio\" name=\""+pName+"MN1\" class=\"formButton\" value=\"1\" "+getSchedSavedValue(map,"radio","MN1","1","checked")+"><basefont face=\"arial\" size=\"2\">&nbsp;</basefont>";
		monthlyStr1 = monthlyStr1 + "<input type=\"text\" size=\"2\" class=\"formButton\" name=\""+pName+"MN2\" value=\""+getSchedSavedValue(map,"text","MN2",null,"1")+"\" onkeypress=\"allowDay(this)\"><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;of every month</basefont>";
		monthlyStr1 = monthlyStr1 + "</td>";
		monthlyStr1 = monthlyStr1 + "</tr>";
		monthlyStr1 = monthlyStr1 + "<tr>";
		monthlyStr1 = monthlyStr1 + "<td class=\"formField\">";
		monthlyStr1 = monthlyStr1 + "<input type=\"radio\" name=\""+pName+"MN1\" class=\"formButton\" value=\"2\" "+getSchedSavedValue(map,"radio","MN1","2","")+"><basefont face=\"arial\" size=\"2\">&nbsp;The</basefont>";
		// Each select gets a value attribute from select mode, and each option is marked through
		// option mode. MN4 runs 0 Select, 1 to 4 First to Fourth and 5 Last, and MN5 runs 0
		// Select, then 1 to 7 Sunday to Saturday.
		monthlyStr1 = monthlyStr1 + "<select class=\"formButton\" name=\""+pName+"MN4\" value=\""+getSchedSavedValue(map,"select","MN4",null,"0")+"\" onChange=\"setSelectedValue(this);\">";
		monthlyStr1 = monthlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","MN4","0","")+">Select</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","MN4","1","")+">First</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","MN4","2","")+">Second</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","MN4","3","")+">Third</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","MN4","4","")+">Fourth</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","MN4","5","")+">Last</option>";
		monthlyStr1 = monthlyStr1 + "</select>&nbsp;&nbsp;";
		monthlyStr1 = monthlyStr1 + "<select class=\"formButton\" name=\""+pName+"MN5\" value=\""+getSchedSavedValue(map,"select","MN5",null,"0")+"\" onChange=\"setSelectedValue(this);\">";
		monthlyStr1 = monthlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","MN5","0","")+">Select</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","MN5","1","")+">Sunday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","MN5","2","")+">Monday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","MN5","3","")+">Tuesday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","MN5","4","")+">Wednesday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","MN5","5","")+">Thursday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"6\" " + getSchedSavedValue(map,"option","MN5","6","")+">Friday</option>";
		monthlyStr1 = monthlyStr1 + "<option value=\"7\" " + getSchedSavedValue(map,"option","MN5","7","")+">Saturday</option>";
		monthlyStr1 = monthlyStr1 + "</select>&nbsp;&nbsp;";	
		monthlyStr1 = monthlyStr1 + "<basefont face=\"arial\" size=\"2\">of every &nbsp;month</basefont>";
		monthlyStr1 = monthlyStr1 + "</td>";
		monthlyStr1 = monthlyStr1 + "</tr>";
		monthlyStr1 = monthlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		monthlyStr1 = monthlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		monthlyStr1 = monthlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		}
		
		String yearlyStr = "";
		String yearlyStr1 = "";
		if(hasYearly)
		{
		yearlyStr = "<tr><td ><input type=\"radio\" name=\""+pName+"scheduleType\" class=\"formButton\" value=\"YEARLY\" "+getSchedSavedValue(map,"radio","scheduleType","YEARLY","")+" onClick=\"callPattern(this,this.form)\"><basefont face=\"arial\" size=\"2\">Yearly</basefont>"+"</td></tr>\n";
		yearlyStr1 = yearlyStr1 + "<tr>";
		yearlyStr1 = yearlyStr1 + "<td class=\"formField\">";
		// YN1 value 1 pairs a month in YN2 (1 January to 12 December) with a day in YN3 that
		// defaults to "1"; value 2 pairs an ordinal in YN4, a weekday in YN5 and a month in YN6.
		yearlyStr1 = yearlyStr1 + "<input type=\"radio\" name=\""+pName+"YN1\" class=\"formButton\" value=\"1\" "+getSchedSavedValue(map,"radio","YN1","1","checked")+"><basefont face=\"arial\" size=\"2\">&nbsp;Every&nbsp;</basefont>";
		yearlyStr1 = yearlyStr1 + "<select class=\"formButton\" name=\""+pName+"YN2\" value=\""+getSchedSavedValue(map,"select","YN2",null,"0")+"\">";
		yearlyStr1 = yearlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","YN2","0","")+">Select</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","YN2","1","")+">January</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","YN2","2","")+">February</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","YN2","3","")+">March</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","YN2","4","")+">April</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","YN2","5","")+">May</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"6\" " + getSchedSavedValue(map,"option","YN2","6","")+">June</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"7\" " + getSchedSavedValue(map,"option","YN2","7","")+">July</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"8\" " + getSchedSavedValue(map,"option","YN2","8","")+">August</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"9\" " + getSchedSavedValue(map,"option","YN2","9","")+">September</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"10\" " + getSchedSavedValue(map,"option","YN2","10","")+">October</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"11\" " + getSchedSavedValue(map,"option","YN2","11","")+">November</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"12\" " + getSchedSavedValue(map,"option","YN2","12","")+">December</option>";
		yearlyStr1 = yearlyStr1 + "</select>&nbsp;&nbsp;";
		yearlyStr1 = yearlyStr1 + "<input type=\"text\" size=\"2\" class=\"formButton\" name=\""+pName+"YN3\" value=\""+getSchedSavedValue(map,"text","YN3",null,"1")+"\"  onkeypress=\"allowMonth(this);\">";
		yearlyStr1 = yearlyStr1 + "</td>";
		yearlyStr1 = yearlyStr1 + "</tr>";
		yearlyStr1 = yearlyStr1 + "<tr>";
		yearlyStr1 = yearlyStr1 + "<td class=\"formField\">";
		yearlyStr1 = yearlyStr1 + "<input type=\"radio\" name=\""+pName+"YN1\" class=\"formButton\" value=\"2\" "+getSchedSavedValue(map,"radio","YN1","2","")+"><basefont face=\"arial\" size=\"2\">&nbsp;The&nbsp;&nbsp;&nbsp;&nbsp;</basefont>";
		yearlyStr1 = yearlyStr1 + "<select class=\"formButton\" name=\""+pName+"YN4\" value=\""+getSchedSavedValue(map,"select","YN4",null,"0")+"\">";
		yearlyStr1 = yearlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","YN4","0","")+">Select</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","YN4","1","")+">First</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","YN4","2","")+">Second</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","YN4","3","")+">Third</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","YN4","4","")+">Fourth</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","YN4","5","")+">Last</option>";
		yearlyStr1 = yearlyStr1 + "</select>&nbsp;&nbsp;";
		yearlyStr1 = yearlyStr1 + "<select class=\"formButton\" name=\""+pName+"YN5\" value=\""+getSchedSavedValue(map,"select","YN5",null,"0")+"\">";
		yearlyStr1 = yearlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","YN5","0","")+">Select</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","YN5","1","")+">Sunday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","YN5","2","")+">Monday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","YN5","3","")+">Tuesday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","YN5","4","")+">Wednesday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","YN5","5","")+">Thursday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"6\" " + getSchedSavedValue(map,"option","YN5","6","")+">Friday</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"7\" " + getSchedSavedValue(map,"option","YN5","7","")+">Saturday</option>";
		yearlyStr1 = yearlyStr1 + "</select>&nbsp;";
		yearlyStr1 = yearlyStr1 + "of&nbsp;";
		yearlyStr1 = yearlyStr1 + "<select class=\"formButton\" name=\""+pName+"YN6\" value=\""+getSchedSavedValue(map,"select","YN6",null,"0")+"\">";
		yearlyStr1 = yearlyStr1 + "<option value=\"0\" " + getSchedSavedValue(map,"option","YN6","0","")+">Select</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"1\" " + getSchedSavedValue(map,"option","YN6","1","")+">January</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"2\" " + getSchedSavedValue(map,"option","YN6","2","")+">February</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"3\" " + getSchedSavedValue(map,"option","YN6","3","")+">March</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"4\" " + getSchedSavedValue(map,"option","YN6","4","")+">April</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"5\" " + getSchedSavedValue(map,"option","YN6","5","")+">May</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"6\" " + getSchedSavedValue(map,"option","YN6","6","")+">June</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"7\" " + getSchedSavedValue(map,"option","YN6","7","")+">July</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"8\" " + getSchedSavedValue(map,"option","YN6","8","")+">August</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"9\" " + getSchedSavedValue(map,"option","YN6","9","")+">September</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"10\" " + getSchedSavedValue(map,"option","YN6","10","")+">October</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"11\" " + getSchedSavedValue(map,"option","YN6","11","")+">November</option>";
		yearlyStr1 = yearlyStr1 + "<option value=\"12\" " + getSchedSavedValue(map,"option","YN6","12","")+">December</option>";
		yearlyStr1 = yearlyStr1 + "</select>&nbsp;&nbsp;";
		yearlyStr1 = yearlyStr1 + "</td>";
		yearlyStr1 = yearlyStr1 + "</tr>";
		yearlyStr1 = yearlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		yearlyStr1 = yearlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		yearlyStr1 = yearlyStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		}
		
		String fiscalStr = "";
		String fiscalStr1 = "";
		if(hasFiscal)
		{
		fiscalStr = "<tr><td ><input type=\"radio\" name=\""+pName+"scheduleType\" class=\"formButton\" value=\"FISCAL\"  "+getSchedSavedValue(map,"radio","scheduleType","FISCAL","")+" onClick=\"callPattern(this,this.form)\"><basefont face=\"arial\" size=\"2\">Fiscal</basefont>"+"</td></tr>\n";
		fiscalStr1 = fiscalStr1 + "<tr>";
		fiscalStr1 = fiscalStr1 + "<td class=\"formField\">";
		// Fiscal has a single FC1 option with a day count in FC2 that defaults to "1".
		fiscalStr1 = fiscalStr1 + "<input type=\"radio\" name=\""+pName+"FC1\" class=\"formButton\" value=\"1\" "+getSchedSavedValue(map,"radio","FC1","1","checked")+"><basefont face=\"arial\" size=\"2\">&nbsp;</basefont>";
		fiscalStr1 = fiscalStr1 + "<input type=\"text\" size=\"2\" class=\"formButton\" name=\""+pName+"FC2\" value=\""+getSchedSavedValue(map,"text","FC2",null,"1")+"\" onkeypress=\"allowFiscalDay(this)\"><basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;day of every month&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</basefont>";
		fiscalStr1 = fiscalStr1 + "</td>";
		fiscalStr1 = fiscalStr1 + "</tr>";
		fiscalStr1 = fiscalStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		fiscalStr1 = fiscalStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		fiscalStr1 = fiscalStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		fiscalStr1 = fiscalStr1 + "<tr><td>&nbsp;&nbsp;&nbsp;</td></tr>";
		}		
		
		String hasLifeTimeStr = "";
		String hasPeriodStr = "";
		if(hasLifeTime)
		{
		// REPEAT value 1 (Repeat Forever) is checked by default. Value 2 (Until) enables the
		// endDate box, which starts disabled; each radio calls disableUntil with true or false.
		hasLifeTimeStr = "<tr><td><input type=\"radio\" name=\""+pName+"REPEAT\" class=\"formButton\" value=\"1\" "+getSchedSavedValue(map,"radio","REPEAT","1","checked")+" onClick=\"disableUntil(this,true);\"><basefont face=\"arial\" size=\"2\">&nbsp;Repeat Forever</basefont></td></tr>";
		}
		if(hasPeriod)
		{
		hasPeriodStr =hasPeriodStr + "<tr><td><input type=\"radio\" name=\""+pName+"REPEAT\" class=\"formButton\" value=\"2\" "+getSchedSavedValue(map,"radio","REPEAT","2","")+" onClick=\"disableUntil(this,false);\"><basefont face=\"arial\" size=\"2\">&nbsp;Until</basefont>&nbsp;";
		hasPeriodStr = hasPeriodStr + "<input type=\"text\" name=\""+pName+"endDate\" id=\"endDate\" size=\"10\" maxlength=\"10\" value=\""+getSchedSavedValue(map,"text","endDate",null,"")+"\" disabled=\"true\" onkeypress=\"allowDateChar(this)\"/>";
		hasPeriodStr = hasPeriodStr + "<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" id=\"REPEATD\"";
		hasPeriodStr = hasPeriodStr + " name=\"REPEATD\" alt=\"View Calendar\" onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\"";
		hasPeriodStr = hasPeriodStr + " onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" align=\"top\" border=\"0\" height=\"22\" width=\"22\"> \n";
		hasPeriodStr = hasPeriodStr + "<script type=\"text/javascript\">\n";
		hasPeriodStr = hasPeriodStr + "   Calendar.setup({\n";
		hasPeriodStr = hasPeriodStr + "    inputField     :    \"endDate\",\n";
		hasPeriodStr = hasPeriodStr + "    ifFormat       :    \"%m/%d/%Y\",\n";
		hasPeriodStr = hasPeriodStr + "    button         :    \"REPEATD\",\n";
		hasPeriodStr = hasPeriodStr + "    align          :    \"Br\",\n";
		hasPeriodStr = hasPeriodStr + "    singleClick    :    true\n";
		hasPeriodStr = hasPeriodStr + " });\n";
		hasPeriodStr = hasPeriodStr + "</script>\n";
		hasPeriodStr = hasPeriodStr + "</td></tr>";	
		}
		
		String submitButtonStr = "";
		if(hasSubmitButton) {
			String action = request.getParameter("formAction");
			// The popup's submit button appears only for the showSchedular action and calls
			// createSchedular('createSchedular'), using whatever submitLabel this instance holds.
			if(action != null && action.equalsIgnoreCase("showSchedular"))
			submitButtonStr = "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:createSchedular('createSchedular',this.form)\" value=\""+submitLabel+"\" >";		   	
		}
		
		String resetButtonStr = "";
		if(hasResetButton) 
		{
		 resetButtonStr = "<input type=\"button\"   class=\"formButton\" onclick=\"javascript:resetFileds(this.form)\" value=\"Reset\" >";			
		}
		
		// Everything below, including the repeat options and the buttons, is written only when at
		// least one schedule type is enabled.
		if(hasDaily || hasWeekly || hasMonthly || hasYearly || hasFiscal) 
		{
			buf.append("\t<tr>\n");
			buf.append("\t<td  >\n");
			buf.append("<table border=\"1\" width=\"100%\"><tr><td>");
			buf.append("<table width=\"100%\"><th colspan=\"2\"></th>");
				
				buf.append("<tr>");
				
				if(hasDaily || hasWeekly || hasMonthly || hasYearly || hasFiscal) 
				{
					buf.append("<td><table width=\"100%\">");
					buf.append("<tr>");
					buf.append("<td><table width=\"100%\">"+dailyStr+weeklyStr+monthlyStr+yearlyStr+fiscalStr+"</table></td>");
					buf.append("</tr></table></td>");
				}
				if(hasDaily || hasWeekly || hasMonthly || hasYearly || hasFiscal) 
				{
					buf.append("<td><table width=\"100%\">");
					buf.append("<tr>");
					// Only the daily detail table starts visible (display:inline); the weekly,
					// monthly, yearly and fiscal tables start with display:none.
					buf.append("<td><table width=\"100%\" id=\"tDaily\" style=\"display:inline\">"+dailyStr1+"</table></td>");
					buf.append("<td><table width=\"100%\" id=\"tWeekly\" style=\"display:none\">"+weeklyStr1+"</table></td>");
					buf.append("<td><table width=\"100%\" id=\"tMonthly\" style=\"display:none\">"+monthlyStr1+"</table></td>");
					buf.append("<td><table width=\"100%\" id=\"tYearly\" style=\"display:none\">"+yearlyStr1+"</table></td>");
					buf.append("<td><table width=\"100%\" id=\"tFiscal\" style=\"display:none\">"+fiscalStr1+"</table></td>");
					buf.append("</tr></table></td>");
					buf.append("</tr>");
				}
				if( hasLifeTime || hasPeriod) 
				{
					buf.append("<tr>");
					buf.append("<td colspan=\"2\"><table width=\"100%\">"+hasLifeTimeStr+hasPeriodStr+"</table width=\"100%\"></td>");
					buf.append("</tr>");
				}
				if( hasSubmitButton || hasResetButton) 
				{
					buf.append("<tr>");
					buf.append("<td colspan=\"2\"><table width=\"100%\"><tr><td>"+resetButtonStr+"&nbsp;&nbsp;"+submitButtonStr+"</td></tr></table></td>");
					buf.append("</tr>");
				}
			
			buf.append("</table></td></tr>");
			buf.append("</table>");
			buf.append("\t</td>\n");
			buf.append("\t</tr>\n");
			
			// With saved values, these two calls run at load so the page can match the visible
			// detail table and the Until box to the restored radios; a fresh form skips them.
			if(map != null)
			{
				buf.append("<script>callSelectedPattern();</script>\n");
				buf.append("<script>setDisableUntil();</script>\n");
		
			}
		}
			
		return buf.toString();
		
	}
	
	
	/**
	 * Fixed confirmation after a trigger is created, with a button that calls postCreateJob with
	 * an empty action string and the form.
	 */
	public String getCreateJobSucessComponent(HttpServletRequest request) {
		StringBuffer buf = new StringBuffer();
		String formAction = "";
		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		buf.append("<td><basefont face=\"arial\" size=\"3\" color=\"blue\">New trigger has been created......</basefont></td>");
		buf.append("</tr>");
		buf.append("<tr>");
		buf.append("<td><input type=\"button\" name=\"b1\" value=\"Back To Scheduler\" onClick=\"postCreateJob('"+formAction+"',this.form);\"></td>");
		buf.append("</tr>");
		buf.append("</table>");
		return buf.toString();	
	}
	
	/**
	 * Picks the message from ERROR_CODE: no code gives the generic creation error,
	 * TRIGGER_NEVER_FIRE says the job will never fire, and any other code reports a wrong schedule
	 * configuration.
	 */
	public String getCreateJobErrorComponent(HttpServletRequest request) {
		String errorCode = (String)request.getAttribute(ERROR_CODE);
		String msg= "";
		if(errorCode == null)  {
			msg = "Error: Application error has occured while creating a trigger.";
		}
		else if(errorCode.equals(TRIGGER_NEVER_FIRE)) {
			msg = "Error: With this configuration, the job will never fire.";
		}
		else {
			msg = "Error: In correct schedule configuaration.";
		}
		StringBuffer buf = new StringBuffer();
		String formAction = "";
		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		buf.append("<td><basefont face=\"arial\" size=\"3\" color=\"red\">"+msg+"</basefont></td>");
		buf.append("</tr>");
		buf.append("<tr>");
		buf.append("<td><input type=\"button\" name=\"b1\" value=\"Back To Scheduler\" onClick=\"postCreateError('"+formAction+"',this.form);\"></td>");
		buf.append("</tr>");
		buf.append("</table>");
		return buf.toString();	
	}
	
/**
 * Shown for unknown or missing actions and for showSchedular with hasError; its only button closes
 * the window.
 */
public String getCommonErrorComponent(HttpServletRequest request) {
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		buf.append("<td><basefont face=\"arial\" size=\"3\" color=\"blue\">Unexpected Application error has occured.. </basefont></td>");
		buf.append("</tr>");
		buf.append("<tr>");
		buf.append("<td><input type=\"button\" value=\"Close\" onClick=\"javascript:window.close();\"></td>");
		buf.append("</tr>");
		buf.append("</table>");
		return buf.toString();	
	}
	
	
	
	/**
	 * Runs in the popup after createSchedular succeeds. Every session-map entry becomes hidden
	 * inputs named parentPortletName plus key, one per String value and one per ArrayList element.
	 * On load, the script writes the cronExpression, startTimeStamp and endTimeStamp request
	 * attributes into the opener's first form, puts the hidden inputs into the opener's SCHED_V
	 * span and closes the popup. The session map must exist, or the NullPointerException ends in
	 * doStartTag's Error.
	 */
	public String getSchedSucessComponent(HttpServletRequest request) 
	{		
		StringBuffer buf = new StringBuffer();
		String savedParamsValue = "";
		String triggerName = request.getParameter("triggerName");
		String schedulerKey =	"SCHEDULER."+triggerName;
		Map map = (Map)request.getSession().getAttribute(schedulerKey);
	 
		String parentPortletName = request.getParameter("parentPortletName");
   	 	parentPortletName = parentPortletName != null ? parentPortletName : "";
		
   	 	        Iterator i = map.keySet().iterator();
				while(i.hasNext()) {
						String key = (String)i.next();
						
						Object valueObject = map.get(key);
						
						
						if(valueObject != null && valueObject instanceof String) {
							 String value = (String)valueObject;
							 // Values are HTML-escaped for the single-quoted attributes; the
							 // assembled string is then JavaScript-escaped because it is placed
							 // inside a double-quoted script string.
							 savedParamsValue = savedParamsValue + "<input type='hidden' name='"+escapeHtml(parentPortletName+key)+"' value='"+escapeHtml(value)+"'/>";
						}
						else if(valueObject != null && valueObject instanceof ArrayList) {
							ArrayList value = (ArrayList)valueObject;
							for(int j=0;j<value.size();j++) {
								
								  savedParamsValue = savedParamsValue +"<input type='hidden' name='"+escapeHtml(parentPortletName+key)+"' value='"+escapeHtml((String)value.get(j))+"'/>";
							}
						}		 
		
				}
				
		buf.append("<script>");
		buf.append("window.onload = function()\n");
		buf.append("{\n");
		// forms[0] requires the opener's fields to be in its first form, under names prefixed by
		// parentPortletName.
		buf.append("self.opener.document.forms[0].elements['"+escapeJs(parentPortletName)+"scheduledAt'].value = '"+escapeJs((String)request.getAttribute("cronExpression"))+"';\n");
		buf.append("self.opener.document.forms[0].elements['"+escapeJs(parentPortletName)+"startTime'].value = '"+escapeJs((String)request.getAttribute("startTimeStamp"))+"';\n");
		buf.append("self.opener.document.forms[0].elements['"+escapeJs(parentPortletName)+"endTime'].value = '"+escapeJs((String)request.getAttribute("endTimeStamp"))+"';\n");
		buf.append("self.opener.document.getElementById('SCHED_V').innerHTML=\""+escapeJs(savedParamsValue)+"\";\n");		
		buf.append("window.close();\n");		
		buf.append("}\n");
		buf.append("</script>");
		return buf.toString();	
	}
	
	
	/**
	 * Rendered for createSchedular when hasError is set; a single Close button dismisses the
	 * popup.
	 */
	public String getSchedulerErrorComponent(HttpServletRequest request) {
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		buf.append("<td><basefont face=\"arial\" size=\"3\" color=\"blue\">Application error has occured while building cron expression</basefont></td>");
		buf.append("</tr>");
		buf.append("<tr>");
		buf.append("<td><input type=\"button\" value=\"Close\" onClick=\"javascript:window.close();\"></td>");
		buf.append("</tr>");
		buf.append("</table>");
		return buf.toString();	
	}
	
	/**
	 * Rendered for showCreateJob or edit when hasError is set; its button calls postCreateError
	 * with an empty action string, as getCreateJobErrorComponent does.
	 */
	public String getEditErrorComponent(HttpServletRequest request) {
		StringBuffer buf = new StringBuffer();
		String formAction = "";
		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		buf.append("<td><basefont face=\"arial\" size=\"3\" color=\"blue\">Application error has occured while edit a trigger....</basefont></td>");
		buf.append("</tr>");
		buf.append("<tr>");
		buf.append("<td><input type=\"button\" name=\"b1\" value=\"Back To Scheduler\" onClick=\"postCreateError('"+formAction+"',this.form);\"></td>");
		buf.append("</tr>");
		buf.append("</table>");
		return buf.toString();	
	}
	/*
	 * @return Returns the hasResetButton.
	 */
	public boolean isHasResetButton() {
		return hasResetButton;
	}
	/*
	 * @param hasResetButton The hasResetButton to set.
	 */
	public void setHasResetButton(boolean hasResetButton) {
		this.hasResetButton = hasResetButton;
	}


	/*
	 * @return Returns the hasFilters.
	 */
	public boolean isHasFilters() {
		return hasFilters;
	}

	/*
	 * @param hasFilters The hasFilters to set.
	 */
	public void setHasFilters(boolean hasFilters) {
		this.hasFilters = hasFilters;
	}

	/*
	 * @return Returns the hasSortOrders.
	 */
	public boolean isHasSortOrders() {
		return hasSortOrders;
	}

	/*
	 * @param hasSortOrders The hasSortOrders to set.
	 */
	public void setHasSortOrders(boolean hasSortOrders) {
		this.hasSortOrders = hasSortOrders;
	}
  
	/*
	 * @return Returns the hasNewPage.
	 */
	public boolean isHasNewPage() {
		return hasNewPage;
	}
	/*
	 * @param hasNewPage The hasNewPage to set.
	 */
	public void setHasNewPage(boolean hasNewPage) {
		this.hasNewPage = hasNewPage;
	}
	/*
	 * @return Returns the pageType.
	 */
	public String getPageType() {
		return pageType;
	}
	/*
	 * @param pageType The pageType to set.
	 */
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	
	/*
	 * @return Returns the hasPeriod.
	 */
	public boolean isHasPeriod() {
		return hasPeriod;
	}
	/*
	 * @param hasPeriod The hasPeriod to set.
	 */
	public void setHasPeriod(boolean hasPeriod) {
		this.hasPeriod = hasPeriod;
	}
	
	
	/*
	 * @return Returns the hasEmailMessage.
	 */
	public boolean isHasEmailMessage() {
		return hasEmailMessage;
	}
	/*
	 * @param hasEmailMessage The hasEmailMessage to set.
	 */
	public void setHasEmailMessage(boolean hasEmailMessage) {
		this.hasEmailMessage = hasEmailMessage;
	}
	/*
	 * @return Returns the hasError.
	 */
	public boolean isHasError() {
		return hasError;
	}
	/*
	 * @param hasError The hasError to set.
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}
	
	/**
	 * Returns the markup value for one popup field from the saved map, looking up "SCHED_" plus
	 * the field name. Text and select modes return the first saved value; radio returns "checked"
	 * when the first value equals sValue ignoring case; checkbox and option return "checked" or
	 * "selected" when any value matches. Otherwise, and when the map or key is missing or the mode
	 * is unknown, defVal is returned. Example: SCHED_WN = ["2","4"] gives "checked" for checkbox
	 * WN 4 and the default for WN 3.
	 */
	public String getSchedSavedValue(Map map,String formType,String name,String sValue,String defVal)
	{
		name = "SCHED_"+name;
		String returnedValue = defVal;
		if(map != null && map.get(name) != null) {
				if(formType != null && formType.equalsIgnoreCase("text")) {
					String[] values = getValues(map, name);
					returnedValue = (values != null && values.length > 0)?values[0]:defVal;
				}
				if(formType != null && formType.equalsIgnoreCase("radio")) {
					String[] values = getValues(map, name);
				 
					returnedValue = (values != null && sValue != null && values.length > 0)  && values[0].equalsIgnoreCase(sValue) ? "checked":defVal;
				}
				if(formType != null && formType.equalsIgnoreCase("checkbox")) {
					String[] values = getValues(map, name);
					
					returnedValue = (values != null && sValue != null &&  values.length > 0) &&contains(values, sValue) ? "checked":defVal;
				}
				if(formType != null && formType.equalsIgnoreCase("select")) {
					String[] values = getValues(map, name);
					returnedValue = (values != null && values.length > 0) ?values[0]:defVal;
				}
				if(formType != null && formType.equalsIgnoreCase("option")) {
					String[] values = getValues(map, name);
					returnedValue = (values != null && sValue != null &&  values.length > 0) && contains(values, sValue) ?"selected":defVal;
				}
				return returnedValue;
		}
		else {
			return defVal;
		}
	}
	
	/**
	 * Normalizes a map entry to an array: a String becomes one element, an ArrayList becomes its
	 * elements cast to String, and a missing key or any other type gives null. A non-String list
	 * element throws ClassCastException.
	 */
	public String[] getValues(Map map,String name) {
		String[] returnVal = null;
		Object valueObject = map.get(name);
		if(valueObject != null) {
			if(valueObject instanceof String) {
				returnVal = new String[1];
				returnVal[0] = (String)valueObject;
			}
			else if(valueObject instanceof ArrayList) {
				ArrayList list = (ArrayList)valueObject;
				returnVal = new String[list.size()];
				for(int i=0;i<list.size();i++) {
				 
					returnVal[i] = (String)list.get(i);
				}
			}
		}
		return returnVal;
	}
	
	/**
	 * Case-insensitive membership test that skips null elements and returns false for a null or
	 * empty array or a null value; {"Mon", null} contains "mon".
	 */
	public boolean contains(String[] array,String value) {
		boolean exists = false;
		if(array != null && array.length > 0 && value != null) {
			for(int i=0;i<array.length;i++) {
				if(array[i] != null && array[i].equalsIgnoreCase(value)) {
					exists = true;
					break;
				}		
			}
		}
		return exists;
	}
	/**
	 * Same conversion as getValues but static; getSchedularComponent calls it while walking the
	 * saved map.
	 */
	public static String[] getTestValue(Map map,String name) {
		String[] returnVal = null;
		Object valueObject = map.get(name);
		if(valueObject != null) {
			if(valueObject instanceof String) {
				returnVal = new String[1];
				returnVal[0] = (String)valueObject;
			}
			else if(valueObject instanceof ArrayList) {
				ArrayList list = (ArrayList)valueObject;
				returnVal = new String[list.size()];
				for(int i=0;i<list.size();i++) {
					returnVal[i] = (String)list.get(i);
				}
			}
		}
		return returnVal;
	}
	
	
	public boolean isHasJobDescription() {
		return hasJobDescription;
	}
	public void setHasJobDescription(boolean hasJobDescription) {
		this.hasJobDescription = hasJobDescription;
	}
	
	public String getSortOrderSize() {
		return sortOrderSize;
	}
	
	/**
	 * Null or empty text becomes "0" and sortSize 0, which keeps the sort section off; "4" gives
	 * four sort rows.
	 */
	public void setSortOrderSize(String value) {
		sortOrderSize = value != null && !"".equals(value) ? value : "0";
		try
		{
			sortSize = Integer.parseInt(sortOrderSize);
		}
		catch (Exception ne) 
		{
			sortOrderSize = "0";
		}
	}
	
	public String getAllowSortOrder() {
		return allowSortOrder;
	}
	
	/**
	 * "true" in any case turns hasSortOrders on; null or empty becomes "false". The resulting text
	 * is also copied to allowReportSort, and setAllowReportSort passes its value through this same
	 * path.
	 */
	public void setAllowSortOrder(String value) {
		allowSortOrder = value != null && !"".equals(value) ? value : "false";
		try
		{
			hasSortOrders = Boolean.valueOf(allowSortOrder);
		}
		catch (Exception ne)
		{
			allowSortOrder = "false";
		}
		allowReportSort = allowSortOrder;
	}
	public void setAllowReportSort(String value) {
		setAllowSortOrder(value);
	}
	
	public String getUseSubSearchIcon(){
		return useSubSearchIcon;
	}
	
	/**
	 * Replaces &, <, >, " and ' with entities and returns null for null, which prints as "null"
	 * when concatenated. Example: Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	private static String escapeJs(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"': out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '<': out.append("\\u003C"); break;
				case '>': out.append("\\u003E"); break;
				case '&': out.append("\\u0026"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Storing a non-empty value stops doStartTag from reading the search.subsearch.icon property;
	 * "TRUE" gives icons, and anything other than "true" in any case gives the word Search.
	 */
	public void setUseSubSearchIcon(String subSrchIcon) {
		useSubSearchIcon = subSrchIcon;
		isSubSearchIcon = Boolean.valueOf(subSrchIcon);
 
	}
}

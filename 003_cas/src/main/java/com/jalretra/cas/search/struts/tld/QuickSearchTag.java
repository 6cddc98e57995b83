/*
 * Renders a JSP search form as one HTML string, built from a SearchQueryManager found in the
 * session, and prints it when the tag ends. doEndTag resolves the manager and the per-render
 * settings. getSearchComponent then assembles the form in a fixed order: validation script, hidden
 * state fields, message, saved-view picker, search fields, optional sort-order and
 * report-parameter sections, button bar and execution-type radios. The search fields come from
 * getInlineSearch (a label row over an input row) when size is null or "*", and otherwise from
 * getRowSearch, a grid that hands each cell to writeRowColumn. Setters keep parsed boolean or int
 * copies of tag attributes, which every rendering method reads along with path and resourcePath
 * set in doEndTag.
 */
package com.jalretra.cas.search.struts.tld;

import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.DropDown;
import com.jalretra.cas.search.refdata.DropDownColumn;
import com.jalretra.cas.search.refdata.DropDownLookupColumn;
import com.jalretra.cas.search.refdata.DropDownObj;
import com.jalretra.cas.search.refdata.FilterLookup;
import com.jalretra.cas.search.refdata.FlagColumn;
import com.jalretra.cas.search.refdata.FunctionColumn;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.struts.format.Display;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * Handle rendering of the data model
 */
public class QuickSearchTag extends BodyTagSupport {

    //the logger
	private static Logger LOGGER = Logger.getLogger(SearchTag.class);

	/**
	 * Prefix put in front of every generated form field name and passed as an argument to the
	 * client-side helpers. Each rendering method reads it through getPortletName and treats null
	 * as the empty string, so a tag without a portlet name produces bare names such as
	 * filterValue1.
	 */
	private String portletName;

	/**
	 * Raw size attribute. Null or "*" selects the single-row inline layout. An integer selects a
	 * grid with that many search fields per row. A value that does not parse is replaced by "*" in
	 * setSize.
	 */
	private String size;

	/**
	 * Raw popupSearch attribute. Only its parsed copy isPopupSearch is read while rendering.
	 */
	private String popupSearch="";

    /**
     * JavaScript written into the onclick of an extra Add button that sits before the submit
     * button. No button is written when this is null or blank.
     */
    private String insertURL;

	private String submitLabel = "Search";

	/**
	 * Base path read from the page attribute portal.basepath on every render in doEndTag. It is
	 * put in front of the searchPopup.jsp links used by the Edit and Add buttons.
	 */
	private String path = "";

	/**
	 * Number of fields per grid row for getRowSearch, parsed from size. It is -1 when size is null
	 * or "*", in which case the inline layout is used instead.
	 */
	private int rowSize;

	/**
	 * Recomputed on each render in doEndTag from the request attribute parentSearch. When true,
	 * the Cancel button calls cancelSubSearch rather than closing a window.
	 */
	private boolean isSubSearch = false;
	
	/**
	 * Parsed popupSearch. When true, the saved-view list and the inline Edit/Add buttons are left
	 * out, the Exit button is suppressed, and Cancel closes the browser window.
	 */
	private boolean isPopupSearch = false;
	
	/**
	 * Report mode. It makes the saved-view select submit through submitReportQuery and turns on
	 * the Parameters section built from the SEARCH_PARAMETERS request attribute.
	 */
	private boolean hasParameters = false;
	
	/**
	 * Copy of allowSortOrder returned by the allowReportSort getter; setAllowSortOrder keeps the
	 * two equal.
	 */
	private String allowReportSort="";
	
	/**
	 * Raw sort-order switch. setAllowSortOrder stores "false" for null or empty input.
	 */
	private String allowSortOrder = "";
	
	/**
	 * Parsed allowSortOrder. The sort-order section is written only when this is true and sortSize
	 * is above zero.
	 */
	private boolean hasSortOrders=false;
	
	private String sortOrderSize="";
	
	/**
	 * Number of sort-order select rows to render. It stays 0 unless setSortOrderSize parses a
	 * number.
	 */
	private int sortSize =0;

	/**
	 * Request attribute name under which a HashMap of report parameters is expected. Each entry
	 * becomes one row in the Parameters section.
	 */
	public static String SEARCH_PARAMETERS="SEARCH.PARAMETERS";

	/**
	 * Shared MM/dd/yyyy formatter for Date report parameters. SimpleDateFormat keeps mutable
	 * state, so addParameter formats while holding a lock on this object.
	 */
	private static SimpleDateFormat dateFormat;
	
	private boolean hasSubmitOnNewWindow = false;
	
	private String hasBackButton = "";
	
	/**
	 * Parsed hasBackButton. It adds an Exit button calling searchExit, but only outside popup
	 * searches.
	 */
	private boolean isBackButton = false;
	
	private String hasSearchButton = "true";
	
	/**
	 * Parsed hasSearchButton. When false, the whole button table is left out, including the
	 * submitViaEnter script that the text inputs call on key presses.
	 */
	private boolean isSearchButton = true;
	
	private String hasResetButton = "true";
	
	/**
	 * Parsed hasResetButton. It writes a Reset button that calls resetFileds on the form.
	 */
	private boolean isResetButton = true;
	
	private String hasCancelButton = "true";
	
	/**
	 * Parsed hasCancelButton. Even when true, a button is written only for a sub-search or a popup
	 * search.
	 */
	private boolean isCancelButton = true;
	
	private String hasReportExecution = "false";
	
	/**
	 * Parsed hasReportExecution. It replaces the postMethod submit button with a postRunReport one
	 * and adds the Online/OnDemand execution radios.
	 */
	private boolean isReportExecution = false;
	
	/**
	 * Prefix for calendar and sub-search image paths. It is read in doEndTag from the request
	 * attribute portalinclude.resourcepath.includepage.
	 */
	private String resourcePath = "";
	
	private String savedView = "true";
	
	/**
	 * Parsed savedView. Null or empty input leaves it true, so the saved-view list appears unless
	 * the attribute says otherwise.
	 */
	private boolean isSavedView = true;
	
	private String disableSearchOnPost = "";
	
	/**
	 * Parsed disableSearchOnPost. When the attribute is null or empty, doEndTag takes the value
	 * from property search.disabled.onpost. When true, the submit button and the Enter handler
	 * also call disableSearch.
	 */
	private boolean isDisableSearchOnPost = false;
	
	private String useSubSearchIcon = "";
	
	/**
	 * Parsed useSubSearchIcon. When true, sub-search and popup links show the sub_search.gif and
	 * sub_search_clear.gif images instead of the words Search and Clear. When the attribute is
	 * empty, the value comes from property search.subsearch.icon.
	 */
	private boolean isSubSearchIcon = false;
	

	/**
	 * Request attribute names read in getSearchComponent. A value of "Y" in any case enables the
	 * Online or OnDemand radio. EXECUTION_TYPE holds "1" or "2" to preselect one of them.
	 */
	public static String EXEC_ONLINE = "EXEC_ONLINE";
	public static String EXEC_ONDEMAND = "EXEC_ONDEMAND";
	public static String EXECUTION_TYPE = "EXECUTION_TYPE";

	private static final long serialVersionUID = 1L;

	/**
	 * Property key consulted only when the disableSearchOnPost attribute is null or empty.
	 */
	private static final String SEARCH_DISABLED_ON_POST = "search.disabled.onpost";

	/**
	 * Property key consulted only when the useSubSearchIcon attribute is null or empty.
	 */
	private static final String SUB_SEARCH_ICON = "search.subsearch.icon";

	static {
		// Runs once per class load. A failure is only logged, which would leave dateFormat null
		// for addParameter.
		try {
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		} catch (Exception e) {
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

	public String getInsertURL() {
		return insertURL;
	}

	public void setInsertURL(String insertURL) {
		this.insertURL = insertURL;
	}
	
	public String getPopupSearch() {
		return popupSearch;
	}

	public void setPopupSearch(String popupSearch) {
		this.popupSearch = popupSearch;
		// Boolean.valueOf gives true only for "true" in any letter case; null and any other text
		// give false. The same parsing is used by the other boolean attribute setters.
		isPopupSearch = Boolean.valueOf(popupSearch);
	}
	
	public void setAllowReportSort(String value) {
		// Delegates so that both attribute names set allowSortOrder, allowReportSort and
		// hasSortOrders together.
		setAllowSortOrder(value);
		
	}
	
	public String getAllowReportSort() {
		return allowReportSort;
	}

	public String getSize() {
		return size;
	}

	/**
	 * "3" gives rowSize 3 and a three-per-row grid. Null or "*" gives rowSize -1. "abc" fails to
	 * parse, so size becomes "*" and isSingleRow reports true, while rowSize keeps whatever it
	 * held before.
	 */
	public void setSize(String size){
		this.size = size;
		if (size != null && !"*".equals(size)) {
			try {
				rowSize = Integer.parseInt(size);
			} catch (Exception e) {
				this.size = "*";
			}
		} else {
			rowSize = -1;
		}

	}

	/**
	 * True for null or "*", including after setSize replaced an unparsable value. Any other text
	 * means the grid layout in getRowSearch.
	 */
	public boolean isSingleRow() {
		if (size != null && !"*".equals(size)) {
			return false;
		}
		return true;
	}

	public String getPortletName() {
		return portletName;
	}

	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}
	
	public boolean isHasSubmitOnNewWindow() {
		return hasSubmitOnNewWindow;
	}

	public void setHasSubmitOnNewWindow(boolean hasSubmitOnNewWindow) {
		this.hasSubmitOnNewWindow = hasSubmitOnNewWindow;
	}

	/**
	 * Looks up the manager, settles the per-render flags, then prints the whole form in one write.
	 * When no manager is found for the request's searchType, it prints a red error message and the
	 * page continues.
	 */
	public int doEndTag() {
		try {
			LOGGER.debug("QuickSearchTag render start");
			
			// The tag body is captured and cleared. The captured text is inserted among the search
			// fields by getInlineSearch or getRowSearch rather than emitted where it stood.
			BodyContent bc = getBodyContent();
			String body = null;
			 if (bc != null) {  
				   body = bc.getString(); 
			       bc.clearBody(); 
			 }
			 
			JspWriter out = pageContext.getOut();

			// path and resourcePath are instance fields, so they must be set here before
			// getSearchComponent reads them.
			path = (String) pageContext.getAttribute("portal.basepath"); // from portal
				
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			resourcePath = (String) request.getAttribute("portalinclude.resourcepath.includepage");
			
			// Managers are stored per session in a Hashtable keyed by search type. The key used is
			// the request attribute searchType, and a missing table or key leaves manager null.
			Hashtable queryManagerList = (Hashtable) request.getSession().getAttribute("QueryManagerList");
			SearchQueryManager manager = null;
			
			String parentSearchAttr = (String)request.getAttribute("parentSearch");
			isSubSearch = parentSearchAttr != null && parentSearchAttr.trim().length() > 0;
			
			if (queryManagerList != null) {
				manager = (SearchQueryManager) queryManagerList
						.get(request.getAttribute("searchType"));
			}
			// With no manager there is nothing to render, so an inline error is written instead of
			// the form.
			if (manager == null) {
				out.println("<div align='center'><font color='red'><b>Error:</b> No Search Manager Found!</font></div>");
				return EVAL_PAGE;
			}
			
			// The property fallback applies only when the attribute was not given. An explicit
			// "false" on the tag therefore overrides search.disabled.onpost=true.
			if(disableSearchOnPost == null || "".equals(disableSearchOnPost)) {
				Properties searchProperties = SearchQueryManager.getProperties();
				if(searchProperties != null && searchProperties.getProperty(SEARCH_DISABLED_ON_POST) != null) {
					String dSrchString = searchProperties.getProperty(SEARCH_DISABLED_ON_POST); 
					isDisableSearchOnPost = "true".equalsIgnoreCase(dSrchString);
				}
			}
			
			// Same fallback rule as above, for the sub-search icon switch.
			if (useSubSearchIcon == null || "".equals(useSubSearchIcon)) {
			    Properties srchPropertis = SearchQueryManager.getProperties();
			    if (srchPropertis != null && srchPropertis.getProperty(SUB_SEARCH_ICON) != null) {
			        String subSrchIcon = srchPropertis.getProperty(SUB_SEARCH_ICON); 
                    isSubSearchIcon = "true".equalsIgnoreCase(subSrchIcon);
			    }
			}

			// Every part of the form is assembled into a single string first, so output happens
			// only after rendering completes without an exception.
			out.println(getSearchComponent(manager, request, body));

		} catch (Exception ex) {
			// Any failure during lookup or rendering is logged with its stack trace and rethrown
			// as an Error with a fixed message, which aborts the page rather than printing a
			// partial form.
			LOGGER.error("Could not start the tag ", ex);
			throw new Error("Could not start the tag.");
		}
		LOGGER.debug("QuickSearchTag render end");
		return EVAL_PAGE;
	}

	/**
	 * Builds the My Saved View select from the manager's saved queries, with the current query
	 * preselected. Changing the select submits the form immediately. The trailing cells hold
	 * Edit/Add/Delete buttons in the grid layout or only a Delete link in the inline layout.
	 */
	private String getSavedSearchList(SearchQueryManager manager, HttpServletRequest request) {
		String pName = (getPortletName() == null ? "" : getPortletName());

		TreeMap queryMap = manager.getQueryList();
		StringBuffer buf = new StringBuffer();

		String submitQueryFunction=null;
		// Report forms carry parameters, so they submit through a different client function.
		if (hasParameters){
			submitQueryFunction="submitReportQuery(this.form)";
		}
		else{
			submitQueryFunction="submitQuery(this.form)";
		}

		buf.append("<table > \n");
		buf.append("\t<tr>   \n");
		buf.append("\t\t<td class=\"formLabel\" >My Saved View:</td> \n");
		buf.append("\t\t<td ><select class=\"field\" name=\"" + pName
				+ "savedQuery\" onchange=\"" + submitQueryFunction + "\"> \n");
		// The blank first option has value -1, so choosing it submits -1 as the saved query id.
		buf.append("\t\t\t\t<option value=\"-1\"></option> \n");

		Iterator iter = null;
		// Values come out of the TreeMap in key order, which sets the order of the options. A null
		// map adds no options beyond the blank one.
		if (queryMap != null) {
			if(queryMap.values()!=null){
				iter = queryMap.values().iterator();
			}			
		}
		if (iter != null) {
			while (iter.hasNext()) {
				Query query = (Query) iter.next();
				// The option whose id equals the manager's current id is marked selected. Query
				// names are escaped; ids are written as they are.
				buf.append("\t\t\t\t<option "
						+ (manager.getId() == query.getQueryId() ? "selected"
								: "") + " value=\"" + query.getQueryId()
						+ "\">" + (query.getQueryName() == null ? "" : escapeHtml(String.valueOf(query.getQueryName()))) + "</option> \n");
			}
		}

		buf.append("\t\t\t\t</select> \n");
		buf.append("\t\t</td> \n");
		String searchType = (String)request.getAttribute("searchType");
		// The grid layout gets popup Edit and Add buttons here, while the inline layout writes its
		// own Edit/Add buttons in getInlineSearch, so only Delete appears in this branch for it.
		if (!isSingleRow()) {
            String urlStr = path + "searchPopup.jsp?searchType=" + searchType;
            // pName was defaulted to "" above and is never null, so the URL always carries a
            // portletName parameter, empty when no portlet name is set.
            if (pName != null) {
				urlStr = path + "searchPopup.jsp?searchType=" + searchType
				+ "&portletName=" + pName;
			}
			buf.append("<td  class=\"quickSearchFldBgColor\" align=\"center\" nowrap ><input type=\"button\"  class=\"formButton\" "
					+ "onclick=\"javascript:openPopup('"
					+ urlStr
					+ "&type=edit&formName='+this.form.name)\" value=\"Edit\" >  "
					+ "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"
					+ urlStr
					+ "&type=add&formName='+this.form.name)\" value=\"Add\" >     ");
			buf.append("<input type=\"button\" class=\"formButton\" value=\"Delete\" onclick=\"javascript:callDelete('delete','"
					+ pName
					+ "method', '"
					+ pName
					+ "savedQuery','"+pName+"','"+searchType+"')\"  >  </td> \n");
		}
		else{
			buf.append("       <td>");
			buf.append("<a class=\"link\" href=\"javascript:callDelete('delete','"+pName+"method', '"+pName+"savedQuery','"+pName+"','"+searchType+"')\"  >Delete</a>  </td> \n");
		}

		buf.append("</tr> \n");
		buf.append(" </table> \n");

		return buf.toString();
	}
	
	
	/**
	 * Resolves a filter whose choice is "CLASS": its filter value names a FilterLookup class,
	 * which is instantiated by reflection, given the request, and asked for the choice and default
	 * value that replace the filter's own. If loading or instantiation fails, the filter falls
	 * back to choice "=" with an empty value. The filter object is changed in place.
	 */
	private void loadLookupFilter(QueryAttribute filter,HttpServletRequest request){
		if(filter != null && "CLASS".equals(filter.getChoice())){
			String className = filter.getFilterValue();
			try {
				FilterLookup lookup = (FilterLookup) Class.forName(className).newInstance();
				lookup.setRequest(request);
				filter.setFilterChoice(lookup.getChoice());
				filter.setFilterValue(lookup.getDefaultValue());
			} catch(Exception e) {
				LOGGER.error("Could not load the FilterLookup " + className);
				e.printStackTrace();
				filter.setFilterChoice("=");
				filter.setFilterValue("");
			}

		}
	}

	/**
	 * Lays out searchable fields in a grid of rowSize cells per row, each cell a label plus hidden
	 * column-name inputs followed by the inputs from writeRowColumn. A linked column is drawn
	 * inside its owner's cell and takes the next counter value. The tag body is added to the last
	 * row, and without a search definition only the body is written inside an empty table.
	 */
	private String getRowSearch(SearchQueryManager manager,
			HttpServletRequest request, String body) {

		String pName = (getPortletName() == null ? "" : getPortletName());

		StringBuffer buf = new StringBuffer();
		buf.append("<div class=\"searchTable\"><table>\n");

		if (manager.getSearch() != null) {

			// cnt numbers the fields as the form submits them. nextRow is the zero-based position
			// in the current row and starts at -1, so the first searchable field lands at position
			// 0.
			int cnt = 0;
			int nextRow = -1;

			for (int i = 1; i <= manager.getSearch().getFields().size(); i++) {

				Column column = (Column) manager.getSearch().getFields().get(
						i - 1);

				Column linkColumn = column.getLinkColumn();

				QueryAttribute filter = manager.getFilter(
						column.getColumn_name(), column.isSubordiante());
				
				
				loadLookupFilter(filter,request);


				// Linked columns are skipped here because each is drawn through its owner's
				// getLinkColumn.
				if (column.isSearchable() && !column.isLinked()) {
					
					// With rowSize 3, four searchable fields get positions 0, 1, 2, 0. A row opens
					// at 0 and closes after position 2.
					nextRow = nextRow + 1;
					nextRow = nextRow % rowSize;
	
					cnt = cnt + 1;
					if (nextRow == 0) {
	
						buf.append("<tr>\n");
					}
	
					// The hidden columnN input tells the server which column filterValueN belongs
					// to, so both must be written with the same cnt.
					buf.append("<td class=\"dataField\" >" + column.getLabel()
							+ ":<input type=\"hidden\" name=\"" + pName
							+ "column" + cnt + "\" value=\""
							+ column.getColumn_name() + "\">\n");
	
					// A linked column is submitted as field cnt+1 without its own label cell. For
					// example, owner A as column1 with link B as column2 means the next field
					// becomes column3.
					if (linkColumn != null) {
						buf.append("<input type=\"hidden\" name=\"" + pName
								+ "column" + (cnt + 1) + "\" value=\""
								+ linkColumn.getColumn_name() + "\">\n");
					}
	
					if (column.isSubordiante()) {
						buf.append("<input type=\"hidden\" name=\"" + pName
								+ "subordinateColumn" + cnt + "\" value=\""
								+ column.getColumn_name() + "\">  \n");
					}
					if (linkColumn != null && linkColumn.isSubordiante()) {
						buf.append("<input type=\"hidden\" name=\"" + pName
								+ "subordinateColumn" + (cnt + 1)
								+ "\" value=\"" + linkColumn.getColumn_name()
								+ "\">  \n");
					}
	
					buf.append("</td>");
	
					buf.append("<td  align=\"center\" class=\"quickSearchFldBgColor\" >");
	
					// The owner and its link are written into the same cell, each with its own
					// counter value.
					writeRowColumn(buf, column, filter, request, pName, cnt,manager);
					if (linkColumn != null) {
						QueryAttribute linkFilter = manager.getFilter(linkColumn
								.getColumn_name(), linkColumn.isSubordiante());
						
						loadLookupFilter(linkFilter,request);
						writeRowColumn(buf, linkColumn, linkFilter, request,
								pName, cnt + 1,manager);
					}
	
					buf.append("</td>\n");
	
					// Skips past the number already used by the link column so later fields do not
					// reuse it.
					if (linkColumn != null) {
						cnt = cnt + 1;
					}
				}
				// The last field in the list closes the row and appends the tag body, whatever
				// position it reached. Otherwise a row closes only after a searchable, unlinked
				// field fills its last position.
				if (i == manager.getSearch().getFields().size()) {
					if (body != null && body.length() > 0) {
						buf.append(body);
					}
					buf.append("</tr>\n");
				} else if (nextRow == rowSize - 1
						&& column.isSearchable() && !column.isLinked()) {
					buf.append("</tr>\n");
				}
			}

			buf.append("</table>  \n");
			buf.append("</div>   \n");
		} else {
			if (body != null && body.length() > 0) {
				buf.append(body);
			}

			buf.append("</table></div>  \n");
		}

		return buf.toString();
	}

	/**
	 * Writes the input markup for one field, named pName + "filterValue" + cnt. The first matching
	 * case wins, in this order: dropdown, sub-search, popup URL, numeric range, numeric, date
	 * range, date, flag, plain text. The order matters because, for example, a numeric column with
	 * a popup URL gets the popup inputs, not the numeric one. Absent filter values show as ALL.
	 */
	private void writeRowColumn(StringBuffer buf, Column column,
			QueryAttribute filter, HttpServletRequest request, String pName,
			int cnt, SearchQueryManager manager) {
		String cName = column.getColumn_name();
		String dataType = column.getDataType();

		if ((column instanceof DropDownColumn)
				|| (column instanceof DropDownLookupColumn)) {

			// Lookup-backed dropdowns need the request before getOptions so they can build their
			// options.
			if (column instanceof DropDownLookupColumn) {
				((DropDownLookupColumn) column).setRequest(request);
			}
			DropDown dcol = (DropDown) column;
			
			List options = dcol.getOptions();

			// Radio form: an optional ALL radio first, then one radio per option, all sharing the
			// field name so only one can be chosen.
			if (dcol.isRadio()) {

				if (dcol.hasAll()) {
					buf.append("<input type=\"radio\" id=\"" + cName
							+ "\" name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" ");

					// ALL is checked when there is no filter or no filter value, as well as when
					// the value is literally ALL.
					if (filter == null || filter.getFilterValue() == null
							|| "ALL".equals(filter.getFilterValue())) {
						buf.append("checked ");
					}
					
					buf.append("value=\"ALL\" >ALL</input>");
				}

				for (int j = 0; j < options.size(); j++) {

					DropDownObj obj = (DropDownObj) options.get(j);
					buf.append("<input type=\"radio\" id=\"" + cName
							+ "\" name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" ");

					// Radio matching ignores letter case, while the select branch below requires
					// an exact match. The same value can therefore be preselected in one form and
					// not in the other.
					if (filter != null && filter.getFilterValue() != null
							&& filter.getFilterValue().equalsIgnoreCase(obj.getValue())) {
						buf.append("checked ");
					}

					buf.append("value=\"" + obj.getValue() + "\" ");
					buf.append(">");
					buf.append(obj.getDisplayValue());
					buf.append("</input>");
				}
			} else {
				buf.append("<select id=\"" + cName + "\" name=\"" + pName
						+ "filterValue" + cnt + "\" class=\"formField\" >");
	
				if (dcol.hasAll()) {
					// The ALL option has no value attribute, so the browser submits its text, ALL.
					buf.append("<option>ALL</option>");
				}
	
				for (int j = 0; j < options.size(); j++) {
	
					DropDownObj obj = (DropDownObj) options.get(j);
					buf.append("<option ");
					if (filter != null && filter.getFilterValue() != null &&
							filter.getFilterValue().equals(obj.getValue())) {
						buf.append("selected ");
					}
					buf.append(" value=\"" + obj.getValue() + "\" ");
					buf.append(">");
					buf.append(obj.getDisplayValue());
					buf.append("</option>");
				}
				buf.append("</select>");
			}

		} else if (column.hasSubSearchType()) {			
			// Sub-search fields get a text input plus a link calling postSubSearch with the
			// sub-search type, this field's counter, the prefix and the current search id.
			buf.append("<input name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" id=\"" + column.getColumn_name()
					+ "\" type=\"text\"  class=\"formField\" value=\""
					+ ((filter != null && filter.getFilterValue() != null) ? escapeHtml(filter
							.getFilterValue())
							: "ALL") + "\"  ");
			if (column.getSize() > 0) {
				buf.append(" SIZE=\"" + column.getSize() + "\"");
			}
			buf.append(" onkeypress=\"return submitViaEnter(event)\" ");
			buf.append("> \n");
			buf.append("<a class=\"smallfont\" href=\"javascript:postSubSearch('");
			buf.append(column.getSubSearchType());
			buf.append("', '");
			buf.append(cnt);
			buf.append("', '");
			buf.append(pName);
			buf.append("', '");
			buf.append(manager.getSearch().getId());
	        String subSrchLink = (isSubSearchIcon) ?
	                                "<img src=\"" + resourcePath + "img/sub_search.gif\" border=\"0\" align=\"top\"" + " />" : "Search";
			buf.append("')\">" + subSrchLink + "</a>");
		} else if (column.getPopupUrl() != null) {
		
			// Without a popup label the value is typed into a visible text box. With one, the
			// chosen label is shown in a span, and the label, value and a fixed "=" choice travel
			// in hidden inputs.
			if (column.getPopupLabel() == null) {
				buf.append("<input name=\"" + pName + "filterValue" + cnt
				+ "\" class=\"formField\" id=\"" + column.getColumn_name()
				+ "\" type=\"text\"  class=\"formField\" value=\""
				+ ((filter != null && filter.getFilterValue() != null) ? escapeHtml(filter
						.getFilterValue())
						: "ALL") + "\" ");

				if (column.getSize() > 0) {
					buf.append(" SIZE=\"" + column.getSize() + "\"");
				}
				buf.append(" onkeypress=\"return submitViaEnter(event)\" ");
				buf.append("> \n");
			} else {
				// The span id LABEL_<column> is the target that the popup writes the chosen label
				// into through innerHTML.
				buf.append("<span class=\"formField\" id=\"LABEL_");
				buf.append(column.getColumn_name());		
				buf.append("\" >");
				buf.append((filter != null && filter.getLabel() != null) ? escapeHtml(String.valueOf(filter.getLabel())) : "&nbsp;");
				buf.append("</span>");
				buf.append("<input name=\"" + pName + "filterLabel" + cnt
						+ "\"  id=\"filterLabel"+ cnt + "\" type=\"hidden\"  value=\""
						+ ((filter != null && filter.getLabel() != null)? escapeHtml(String.valueOf(filter.getLabel())): "")
						+ "\"  >\n");
				buf.append("<input name=\"" + pName + "filterValue" + cnt
						+ "\"  id=\""+column.getColumn_name()+"\" type=\"hidden\"  value=\""
						+ ((filter != null && filter.getFilterValue() != null) ? escapeHtml(filter.getFilterValue()) : "")
						+ "\"  >\n");
				buf.append("<input name=\""+pName+"filterChoice"+cnt+"\"  type=\"hidden\"  value=\"=\"  >\n");

			}			
			// The popup receives, in fieldList, a comma-separated list of element lookups for
			// every column sharing this popup URL (compared ignoring case). Extra arguments
			// collected in subBuf follow as name/value pairs for the columns' popup fields. The \'
			// escapes keep the inner quotes from ending the single-quoted JavaScript string.
			buf.append("<a class=\"smallfont\" href=\"javascript:openPopupSearch('");
			buf.append(column.getPopupUrl());
			buf.append("?fieldList=");
			int getCounter=0;
			boolean isFirstCol = true;
			StringBuffer subBuf = new StringBuffer();
			for (int i = 1; i <= manager.getSearch().getFields().size(); i++) {				
				Column col = (Column) manager.getSearch().getFields().get(i - 1);				
				Column linkColumn = col.getLinkColumn();
				// getCounter counts searchable columns up to and including the current one. It
				// stands for that column's filter number when the column is not the one being
				// rendered.
				if(col.isSearchable()) {
					getCounter++;
				}
				if (col.getPopupUrl() != null && col.getPopupUrl().equalsIgnoreCase(column.getPopupUrl())) {
					if (!isFirstCol) {
						buf.append(",");
					}
					if (col.getPopupLabel() != null) {	
						buf.append("getElementById(\\'LABEL_");
						buf.append(col.getColumn_name());
						buf.append("\\').innerHTML");
						buf.append(",");
						buf.append("getElementById(\\'filterLabel");
						// The rendered column uses its real cnt. Other columns sharing the popup
						// use getCounter, which matches their cnt only when no linked column
						// earlier in the list shifted the numbering.
						if (col.getColumn_name().equalsIgnoreCase(column.getColumn_name())) {
							buf.append(cnt);
						} else {
							buf.append(getCounter);
						}
						buf.append("\\').value");
					    buf.append(",");
					}
					buf.append("getElementById(\\'");
					isFirstCol = false;
					buf.append(col.getColumn_name());
					buf.append("\\').value");
					ArrayList refIds = col.getPopupFields();
					if (refIds != null) {
						// One popup field sends the column's value under that name. Two or more,
						// with a label, send the label under the first name and the value under
						// the second.
						if (refIds.size() == 1) {
							subBuf.append(", '");
							subBuf.append(refIds.get(0));
							subBuf.append("', ");
							subBuf.append("document.getElementById('");
							subBuf.append(col.getColumn_name());
							subBuf.append("').value");
						} else if (refIds.size() > 1 && col.getPopupLabel() != null) {					
							subBuf.append(", '");
							subBuf.append(refIds.get(0));
							subBuf.append("', ");	
							subBuf.append("document.getElementById('filterLabel");
							subBuf.append(getCounter);
							subBuf.append("').value");
							subBuf.append(", '");
							subBuf.append(refIds.get(1));
							subBuf.append("', ");
							subBuf.append("document.getElementById('");
							subBuf.append(col.getColumn_name());
							subBuf.append("').value");						
						}
					}
				}
			}
			// Closes the quoted fieldList string before the extra arguments from subBuf are
			// appended as further call arguments.
			buf.append("'");
			buf.append(subBuf);       
            String subSrchLink = (isSubSearchIcon) ?
                                    "<img src=\"" + resourcePath + "img/sub_search.gif\" border=\"0\" align=\"top\"" + " />" : "Search";
			buf.append(")\">" + subSrchLink + "</a>");
			// Labelled popups also get a Clear link that empties the value, the hidden label and
			// the visible span in one call.
			if (column.getPopupLabel() != null) {
				buf.append("&nbsp;<a class=\"smallfont\" href=\"javascript:clearLabel(");
				buf.append("document.getElementById('");
				buf.append(column.getColumn_name());
				buf.append("').value='',");
				buf.append("document.getElementById('filterLabel");
				buf.append(cnt);
				buf.append("').value='',");
				buf.append("document.getElementById('LABEL_");
				buf.append(column.getColumn_name());
				buf.append("').innerHTML='&nbsp;')");
                String subSrchClearLink = (isSubSearchIcon) ?
                        "<img src=\"" + resourcePath + "img/sub_search_clear.gif\" border=\"0\" align=\"center\"" + " />" : "Clear";
				buf.append("\" >" + subSrchClearLink + "</a>");				
			}
		} else if (column.isRange() && "Numeric".equals(dataType)) {
			
			// The filter is copied into a QueryRangeAttribute so start and end values can be read
			// even when the stored filter is a plain attribute. Without a filter, the empty range
			// shows ALL in both boxes.
			QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
			if(filter != null){
				rangeFilter.setColumnName(filter.getColumnName());
				rangeFilter.setChoice(filter.getChoice());
				if(filter instanceof QueryRangeAttribute){
					QueryRangeAttribute qRangeAtt = (QueryRangeAttribute)filter;
					rangeFilter.setStartFilterValue(qRangeAtt.getStartFilterValue());
					rangeFilter.setEndFilterValue(qRangeAtt.getEndFilterValue());
				}else{
					rangeFilter.setFilterValue(filter.getFilterValue());
				}				
				rangeFilter.setLine(filter.getLine());
				rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
				rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
				rangeFilter.setConjunction(filter.getConjunction());
			}
			
			// Both ends share one field name, so the form submits two filterValueN values, start
			// then end. The ids get suffixes a and b so each box can be addressed on its own.
			buf.append("<input type=\"text\" id=\"" + cName
					+ "a\" class=\"formField\" name=\"" + pName + "filterValue"
					+ cnt + "\"  onkeypress=\"allowNumber(this)\" value=\""
					+ ((rangeFilter.getStartFilterValue() == null) ? "ALL" : escapeHtml(String.valueOf(rangeFilter.getStartFilterValue())))
					+ "\" ");
			if (column.getSize() > 0) {
				buf.append(" SIZE=\"" + column.getSize() + "\"");
			}
			buf.append("> to ");
			
			buf.append("<input type=\"text\" id=\"" + cName
					+ "b\" class=\"formField\" name=\"" + pName + "filterValue"
					+ cnt + "\"  onkeypress=\"allowNumber(this)\" value=\""
					+ ((rangeFilter.getEndFilterValue() == null) ? "ALL" : escapeHtml(String.valueOf(rangeFilter.getEndFilterValue())))
					+ "\" ");
			if (column.getSize() > 0) {
				buf.append(" SIZE=\"" + column.getSize() + "\"");
			}
			buf.append("> \n");
		}
		else if ("Numeric".equals(dataType)) {

			buf.append("<input type=\"text\" id=\"" + cName
					+ "\" class=\"formField\" name=\"" + pName + "filterValue"
					+ cnt + "\"  onkeypress=\"submitViaEnter(event,'NUMERIC')\" value=\""
					+ ((filter == null || filter.getFilterValue()==null) ? "ALL" : escapeHtml(filter.getFilterValue()))
					+ "\" ");
			if (column.getSize() > 0) {
				buf.append(" SIZE=\"" + column.getSize() + "\"");
			}
			buf.append("> \n");

		} else if (column.isRange()
				&& ("Date".equals(dataType) || "TimeStamp".equals(dataType))) {

			QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
			if(filter != null){
				rangeFilter.setColumnName(filter.getColumnName());
				rangeFilter.setChoice(filter.getChoice());				
				rangeFilter.setLine(filter.getLine());
				rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
				rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
				rangeFilter.setConjunction(filter.getConjunction());
				if(filter instanceof QueryRangeAttribute){
					QueryRangeAttribute qRangeAtt = (QueryRangeAttribute)filter;
					rangeFilter.setStartFilterValue(qRangeAtt.getStartFilterValue());
					rangeFilter.setEndFilterValue(qRangeAtt.getEndFilterValue());
				}else{
					rangeFilter.setFilterValue(filter.getFilterValue());
				}	
				rangeFilter.setSearchByDateTime(column == null ? false : column.isDateTime());
			}
			
			// Date-time fields get a wider box, 17 characters instead of 9, to fit the time part.
			int dtFldSize = column.isDateTime() ? 17 : 9;
			
			buf.append("<input name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" id=\"" + cName
					+ "a\" type=\"text\" onkeypress=\"submitViaEnter(event,'DATE')\" class=\"formField\" value=\""
					+ ((rangeFilter.getStartFilterValue() == null) ? "ALL" : escapeHtml(String.valueOf(rangeFilter.getStartFilterValue())))
					+ "\"  required=\"true\" errorMsg=\"Please enter a valid date\" size=\"" + dtFldSize + "\">\n");
			
			buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
					+ "id=\"trgDateField" + cnt + "a\" "
					+ "name=\"trgDateField" + cnt + "a\" alt=\"View Calendar\" "
					+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
					+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
					+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\">\n");
			
			// Calendar.setup wires the calendar image to the matching input by id. Each date input
			// needs its own button id, hence trgDateField plus counter plus a or b.
			buf.append("<script type=\"text/javascript\">\n");
			buf.append("  Calendar.setup({\n");
			buf.append("      inputField     :    \"" + cName + "a\",\n");
			buf.append("      button         :    \"trgDateField" + cnt
					+ "a\",\n");
			buf.append("      align          :    \"Br\",\n");
			buf
					.append("      singleClick    :    true,\n");
							
			// The picker format must match the field type, with a twelve-hour time part only for
			// date-time columns.
			if (column.isDateTime()) {
				buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
				buf.append("      showsTime       :    true,\n");
				buf.append("      timeFormat       :    12\n");
			} else {				
				buf.append("      ifFormat       :    \"%m/%d/%Y\"\n");
			}

			buf.append("});\n");
			buf.append("</script>\n");

			buf.append(" to ");

			buf.append("<input name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" id=\"" + cName
					+ "b\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""
					+ ((rangeFilter.getEndFilterValue() == null) ? "ALL" : escapeHtml(String.valueOf(rangeFilter.getEndFilterValue())))
					+ "\"  required=\"true\" errorMsg=\"Please enter a valid date\" size=\"" + dtFldSize + "\" >\n");

			
			buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
					+ "id=\"trgDateField" + cnt + "b\" "
					+ "name=\"trgDateField" + cnt + "b\" alt=\"View Calendar\" "
					+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
					+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
					+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\">\n");
			
			buf.append("<script type=\"text/javascript\">\n");
			buf.append("  Calendar.setup({\n");
			buf.append("      inputField     :    \"" + cName + "b\",\n");
			buf.append("      button         :    \"trgDateField" + cnt
					+ "b\",\n");
			buf.append("      align          :    \"Br\",\n");
			buf
					.append("      singleClick    :    true,\n");
			if (column.isDateTime()) {
				buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
				buf.append("      showsTime       :    true,\n");
				buf.append("      timeFormat       :    12\n");
			} else {				
				buf.append("      ifFormat       :     \"%m/%d/%Y\"\n");
			}

			buf.append("});\n");
			buf.append("</script>\n");
		} else if ("Date".equals(dataType) || "TimeStamp".equals(dataType)) {

			int dtFldSize = column.isDateTime() ? 17 : 9;

			buf.append("<input name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" id=\"" + cName
					+ "\" type=\"text\" onkeypress=\"allowDateChar(this)\" class=\"formField\" value=\""
					+ ((filter == null || filter.getFilterValue() == null) ? "ALL":
						escapeHtml(filter.getFilterValue()))
					+ "\"  required=\"true\" errorMsg=\"Please enter a valid date\" size=\"" + dtFldSize + "\" >\n");
			
			buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
					+ "id=\"trgDateField" + cnt + "\" "
					+ "name=\"trgDateField" + cnt + "\" alt=\"View Calendar\" "
					+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
					+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
					+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\"></td>\n");
			buf.append("<script type=\"text/javascript\">\n");
			buf.append("  Calendar.setup({\n");
			buf.append("      inputField     :    \"" + cName + "\",\n");
			buf.append("      button         :    \"trgDateField" + cnt + "\",\n");
			buf.append("      align          :    \"Br\",\n");
			buf
					.append("      singleClick    :    true,\n");
			if (column.isDateTime()) {
				buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
				buf.append("      showsTime       :    true,\n");
				buf.append("      timeFormat       :    12\n");
			} else {				
				buf.append("      ifFormat       :     \"%m/%d/%Y\"\n");
			}

			buf.append("});\n");
			buf.append("</script>\n"); 
		} else if (column instanceof FlagColumn){
			// A flag renders as two radios for the true and false expressions. True is checked
			// only when the filter value equals the true expression; otherwise false is checked,
			// so one of the two is always preselected.
			FlagColumn	dcol = ((FlagColumn) column);
			
			String checked = "checked";
			if(filter==null || !dcol.getTrueExpression().equals(filter.getFilterValue()))
				checked = "";
			buf.append("<input " + checked + " type=\"radio\" id=\"" + cName
					+ "\" name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" value=\"" + dcol.getTrueExpression()
					+ "\" >" + "<span class=\"dataField\">" + dcol.getTrueLabel() + "</span>" + "</input>");
			
			// Flips the checked marker so the false radio takes the opposite state of the true
			// one.
			if (checked.equals("checked"))
				checked = "";
			else
				checked = "checked";
			buf.append("<input " + checked + " type=\"radio\" id=\"" + cName
					+ "\" name=\"" + pName + "filterValue" + cnt
					+ "\" class=\"formField\" value=\"" + dcol.getFalseExpression()
					+ "\" >" + "<span class=\"dataField\">" + dcol.getFalseLabel() + "</span>" + "</input>");
			
			// When the flag defines a comparison choice, it is submitted as filterChoiceN next to
			// the value.
			if (dcol.getChoice() != null){
				buf.append("<input  type=\"hidden\"  name=\""
						+ pName + "filterChoice" + cnt + "\"  value=\"" + dcol.getChoice() + "\" ></input>");
			}
			
		} else {

			// Fallback for any other column: a text box that submits on Enter through
			// submitViaEnter.
			buf.append("<input type=\"text\" id=\""
					+ cName
					+ "\" class=\"formField\" name=\""
					+ pName
					+ "filterValue"
					+ cnt
					+ "\" value=\""
					+ ((filter != null && filter.getFilterValue() != null) ? escapeHtml(filter.getFilterValue())
							: "ALL") + "\" ");
			if (column.getSize() > 0) {
				buf.append(" SIZE=\"" + column.getSize() + "\"");
			}
			buf.append(" onkeypress=\"return submitViaEnter(event)\" ");
			buf.append("> \n");
		}
	}

	/**
	 * Builds the one-row layout as a table with two rows. The first holds labels and any
	 * sub-search or popup links; the second holds the hidden column inputs and the value inputs.
	 * Both loops advance cnt for exactly the searchable columns, so a link in the first row and
	 * the input it refers to get the same number. The tag body and the Edit/Add buttons end the
	 * second row.
	 */
	private String getInlineSearch(SearchQueryManager manager,
			HttpServletRequest request,String body) {

		String pName = (getPortletName() == null ? "" : getPortletName());

		StringBuffer buf = new StringBuffer();
		// this is a single row template
		buf
				.append("\t\t<table  class=\"quickSearchBgColor\"  border=\"0\" cellSpacing=\"1\" cellpadding=\"0\" >\n"); // start table
		buf.append("\t\t\t<tr  align=\"center\"  >\n");

		// First pass, labels only. Its counter must follow the same rule as the second pass,
		// because postSubSearch and the popup lookups embed cnt.
		int cnt = 0;
		for (int i = 1; i <= manager.getSearch().getFields().size(); i++) {

			Column column = (Column) manager.getSearch().getFields().get(i - 1);
			if (column.isSearchable()) {
				cnt = cnt + 1;

				// Sub-search columns carry their link beside the label, since the input row writes
				// only a plain input for them.
				if (column.hasSubSearchType()) {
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
	                String subSrchLink = (isSubSearchIcon) ?
	                                        "<img src=\"" + resourcePath + "img/sub_search.gif\" border=\"0\" align=\"top\"" + " />" : "Search";
					buf.append("')\">" + subSrchLink + "</a>");
					buf.append("</td>\n");					
				} else if (column.getPopupUrl() != null) {
					buf.append("<td  class=\"searchLabel\" align=\"center\" nowrap >");
					buf.append(column.getLabel());
					buf.append("&nbsp;&nbsp;<a class=\"subSearch\" href=\"javascript:openPopupSearch('");
					buf.append(column.getPopupUrl());
					buf.append("?fieldList=");
					// Labelled popups also send the span and hidden label to the popup, so it can
					// update the visible text and the submitted label together.
					if (column.getPopupLabel() != null) {
						buf.append("getElementById(\\'LABEL_");
						buf.append(column.getColumn_name());
						buf.append("\\').innerHTML");
						buf.append(",");
						buf.append("getElementById(\\'filterLabel");
						buf.append(cnt);
						buf.append("\\').value");
					    buf.append(",");
					}
					buf.append("getElementById(\\'");
					buf.append(column.getColumn_name());
					buf.append("\\').value'");
					ArrayList refIds = column.getPopupFields();
					if (refIds != null) {
						if (refIds.size() == 1) {
							buf.append(", '");
							buf.append(refIds.get(0));
							buf.append("',");	
							buf.append("document.getElementById('");
							buf.append(column.getColumn_name());
							buf.append("').value");
						} else if (refIds.size() > 1 && column.getPopupLabel() != null) {					
							buf.append(", '");
							buf.append(refIds.get(0));
							buf.append("',");	
							buf.append("document.getElementById('filterLabel");
							buf.append(cnt);
							buf.append("').value");
							buf.append(", '");
							buf.append(refIds.get(1));
							buf.append("', ");
							buf.append("document.getElementById('");
							buf.append(column.getColumn_name());
							buf.append("').value");						
						}
					}
	                String subSrchLink = (isSubSearchIcon) ?
	                                            "<img src=\"" + resourcePath + "img/sub_search.gif\" border=\"0\" align=\"top\"" + " />" : "Search";
					buf.append(")\">" + subSrchLink + "</a>");
					if (column.getPopupLabel() != null) {
						buf.append("&nbsp;<a class=\"subSearch\" href=\"javascript:clearLabel(");
						buf.append("document.getElementById('");
						buf.append(column.getColumn_name());
						buf.append("').value='',");
						buf.append("document.getElementById('filterLabel");
						buf.append(cnt);
						buf.append("').value='',");
						buf.append("document.getElementById('LABEL_");
						buf.append(column.getColumn_name());
						buf.append("').innerHTML='&nbsp;')");
	                    String subSrchClearLink = (isSubSearchIcon) ?
	                            "<img src=\"" + resourcePath + "img/sub_search_clear.gif\" border=\"0\" align=\"center\"" + " />" : "Clear";
						buf.append("\" >" + subSrchClearLink +"</a>");				
					}
					buf.append("</td>\n");
				} else {
					buf.append("<td  class=\"searchLabel\" align=\"center\" nowrap >"
						+ column.getLabel() + "</td>\t\t\n"); // add the column label to the top row
				}
			}
		}
		// Adds an empty cell to the label row to stand over the button cell of the input row.
		buf.append(" <td  class=\"searchLabel\" align=\"center\" nowrap ></td>\n");

		buf.append("\t\t\t</tr>\n");

		buf.append("\t\t\t<tr class='formlables'  align=\"center\"  >\n"); // 2nd
		// row

		cnt = 0;
		// Second pass, inputs. cnt restarts at 0 so the numbering repeats that of the label row.
		for (int i = 1; i <= manager.getSearch().getFields().size(); i++) {

			Column column = (Column) manager.getSearch().getFields().get(i - 1);
			String cName = column.getColumn_name();

			QueryAttribute filter = manager.getFilter(
			     column.getColumn_name(), column.isSubordiante());
			
			// The lookup filter is resolved for every column, searchable or not, before the input
			// is chosen.
			loadLookupFilter(filter,request);

			if (column.isSearchable()) {
				buf.append("<td  nowrap align=\"center\" class=\"quickSearchFldBgColor\" >");
				String dataType = column.getDataType();

				cnt = cnt + 1;
				// columnN and the optional subordinateColumnN tell the server which column and
				// kind each filterValueN refers to.
				buf.append("<input type=\"hidden\" name=\"" + pName + "column"
						+ cnt + "\" value=\"" + column.getColumn_name()
						+ "\">\t\n");
				if (column.isSubordiante()) {
					buf.append("<input type=\"hidden\" name=\"" + pName
					+ "subordinateColumn" + cnt + "\" value=\""
					+ column.getColumn_name() + "\">  \n");
				}
				// A popup label outranks every other case here, so such a column gets only the
				// label span and hidden inputs, whatever its data type.
				if (column.getPopupLabel() != null) {				
					buf.append("<span class=\"formField\" id=\"LABEL_");
					buf.append(column.getColumn_name());				
					buf.append("\" >");
					buf.append((filter != null && filter.getLabel() != null) ? escapeHtml(String.valueOf(filter.getLabel())) : "&nbsp;");
					buf.append("</span>");
					buf.append("<input name=\"" + pName + "filterLabel" + cnt
							+ "\" id=\"filterLabel"+ cnt + "\" type=\"hidden\"  class=\"formField\" value=\""
							+ ((filter != null && filter.getLabel() != null)? escapeHtml(String.valueOf(filter.getLabel())): "")
							+ "\"  >\n");
					buf.append("<input name=\"" + pName + "filterValue" + cnt
							+ "\"  id=\""+column.getColumn_name()+"\" type=\"hidden\"  class=\"formField\" value=\""
							+ ((filter != null && filter.getFilterValue() != null) ? escapeHtml(filter.getFilterValue()) : "")
							+ "\"  >\n");
					buf.append("<input name=\""+pName+"filterChoice"+cnt+"\"  type=\"hidden\"  value=\"=\"  ></td>\n");
				} else if (!column.hasSubSearchType() && column.isRange() && "Numeric".equals(dataType)) {

					// Range cases are skipped for sub-search columns, which fall through to the
					// type-based inputs further down.
					QueryRangeAttribute rangeFilter = new QueryRangeAttribute();
					if(filter != null){
						rangeFilter.setColumnName(filter.getColumnName());
						rangeFilter.setChoice(filter.getChoice());
						if(filter instanceof QueryRangeAttribute){
							QueryRangeAttribute qRangeAtt = (QueryRangeAttribute)filter;
							rangeFilter.setStartFilterValue(qRangeAtt.getStartFilterValue());
							rangeFilter.setEndFilterValue(qRangeAtt.getEndFilterValue());
						}else{
							rangeFilter.setFilterValue(filter.getFilterValue());
						}				
						rangeFilter.setLine(filter.getLine());
						rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
						rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
						rangeFilter.setConjunction(filter.getConjunction());
					}
					buf.append("<input type=\"text\" id=\"" + cName
							+ "a\" class=\"formField\" size=\"10\" name=\"" + pName + "filterValue"
							+ cnt + "\" class=\"formField\" onkeypress=\"submitViaEnter(event,'NUMERIC')\" value=\""
							+ ((rangeFilter != null && rangeFilter.getStartFilterValue() != null) ? escapeHtml(String.valueOf(rangeFilter.getStartFilterValue()))
									: "ALL") + "\" ");
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append("> \n");
					
					
					
					buf.append(" to ");
					
					buf.append("<input type=\"text\" id=\"" + cName
							+ "b\" class=\"formField\" size=\"10\" name=\"" + pName + "filterValue"
							+ cnt + "\" class=\"formField\" onkeypress=\"submitViaEnter(event,'NUMERIC')\" value=\""
							+ ((rangeFilter != null && rangeFilter.getEndFilterValue() != null) ? escapeHtml(String.valueOf(rangeFilter.getEndFilterValue()))
									: "ALL") + "\" ");
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append("> \n");
					buf.append("</td>");					
				}
				else if (!column.hasSubSearchType() && column.isRange() && ("Date".equals(dataType) || "TimeStamp".equals(dataType))) {

					QueryRangeAttribute rangeFilter = new QueryRangeAttribute();					
					if(filter != null){
						rangeFilter.setColumnName(filter.getColumnName());
						rangeFilter.setChoice(filter.getChoice());
						if(filter instanceof QueryRangeAttribute){
							QueryRangeAttribute qRangeAtt = (QueryRangeAttribute)filter;
							rangeFilter.setStartFilterValue(qRangeAtt.getStartFilterValue());
							rangeFilter.setEndFilterValue(qRangeAtt.getEndFilterValue());
						}else{
							rangeFilter.setFilterValue(filter.getFilterValue());
						}
						rangeFilter.setSearchByDateTime(column == null ? false : column.isDateTime());
						rangeFilter.setLine(filter.getLine());
						rangeFilter.setOpenParenthesis(filter.getOpenParenthesis());
						rangeFilter.setCloseParenthesis(filter.getCloseParenthesis());
						rangeFilter.setConjunction(filter.getConjunction());
					}
					
					
					buf.append("<input name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" id=\"" + cName
							+ "a\" size=\"9\" type=\"text\" onkeypress=\"submitViaEnter(event,'DATE')\" class=\"formField\" value=\""
							+ ((rangeFilter != null && rangeFilter.getStartFilterValue() != null) ? escapeHtml(String.valueOf(rangeFilter.getStartFilterValue()))
									: "ALL") + "\"  required=\"true\" errorMsg=\"Please enter a valid date\" ");
					
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					
					buf.append("> \n");
					
					// The image name is the same for every date field here, but the id is unique
					// per counter and end, and Calendar.setup finds the button by id.
					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
							+ "id=\"trgDateField" + cnt + "a\" "
							+ "name=\"trgDateField\" alt=\"View Calendar\" "
							+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
							+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
							+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\">   \n");
					
					buf.append("<script type=\"text/javascript\">\n");					
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"" + cName + "a\",\n");
					buf.append("    button         :    \"trgDateField" + cnt + "a\",\n");
					buf.append("    align          :    \"Br\",\n");
					buf.append("    singleClick    :    true,\n");
					if (column.isDateTime()) {
						buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
						buf.append("      showsTime       :    true,\n");
						buf.append("      timeFormat       :    12\n");
					}else{
						buf.append("      ifFormat       :    \"%m/%d/%Y\"\n");
					}
					buf.append(" });\n");
					buf.append("</script>\n");					
					buf.append(" to ");

					buf.append("<input name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" id=\"" + cName
							+ "b\" size=\"9\" type=\"text\" onkeypress=\"submitViaEnter(event,'DATE')\" class=\"formField\" value=\""
							+ ((rangeFilter != null && rangeFilter.getEndFilterValue() != null) ? escapeHtml(String.valueOf(rangeFilter.getEndFilterValue()))
									: "ALL") + "\"  required=\"true\" errorMsg=\"Please enter a valid date\" ");
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append("> \n");

					
					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
							+ "id=\"trgDateField" + cnt + "b\" "
							+ "name=\"trgDateField\" alt=\"View Calendar\" "
							+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
							+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
							+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\">   \n");
	
					buf.append("<script type=\"text/javascript\">\n");					
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"" + cName + "b\",\n");
					buf.append("    button         :    \"trgDateField" + cnt + "b\",\n");
					buf.append("    align          :    \"Br\",\n");
					buf.append("    singleClick    :    true,\n");
					if (column.isDateTime()) {
						buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
						buf.append("      showsTime       :    true,\n");
						buf.append("      timeFormat       :    12\n");
					}else{
						buf.append("      ifFormat       :    \"%m/%d/%Y\"\n");
					}
					buf.append(" });\n");
					buf.append("</script>\n");
					buf.append("</td>  \n");
				} else if ((column instanceof DropDownColumn)
						|| (column instanceof DropDownLookupColumn)) {

					if (column instanceof DropDownLookupColumn) {
						((DropDownLookupColumn) column).setRequest(request);
					}
					
					// Dropdowns follow the same rules as in writeRowColumn: ALL first when
					// allowed, case-insensitive match for radios and exact match for selects.
					DropDown dcol = (DropDown) column;
					
					List options = dcol.getOptions();

					if (dcol.isRadio()) {

						if (dcol.hasAll()) {
							buf.append("<input type=\"radio\" id=\"" + cName
									+ "\" name=\"" + pName + "filterValue" + cnt
									+ "\" class=\"formField\" ");

							if (filter == null || filter.getFilterValue() == null
									|| "ALL".equals(filter.getFilterValue())) {
								buf.append("checked ");
							}
							
							buf.append("value=\"ALL\" >ALL</input>");
						}

						for (int j = 0; j < options.size(); j++) {

							DropDownObj obj = (DropDownObj) options.get(j);
							buf.append("<input type=\"radio\" id=\"" + cName
									+ "\" name=\"" + pName + "filterValue" + cnt
									+ "\" class=\"formField\" ");

							if (filter != null && filter.getFilterValue() != null
									&& filter.getFilterValue().equalsIgnoreCase(obj.getValue())) {
								buf.append("checked ");
							}

							buf.append("value=\"" + obj.getValue() + "\" ");
							buf.append(">");
							buf.append(obj.getDisplayValue());
							buf.append("</input>");
						}
						
						buf.append("</td>\n"); 
					} else {
						buf.append("<select id=\"" + cName + "\" name=\"" + pName
								+ "filterValue" + cnt + "\" class=\"formField\" >");
			
						if (dcol.hasAll()) {
							buf.append("<option>ALL</option>");
						}
			
						for (int j = 0; j < dcol.getOptions().size(); j++) {
			
							DropDownObj obj = (DropDownObj) dcol.getOptions().get(j);
							buf.append("<option ");
							if (filter != null && filter.getFilterValue() != null && 
									filter.getFilterValue().equals(obj.getValue())) {
								buf.append("selected ");
							}
							buf.append(" value=\"" + obj.getValue() + "\" ");
							buf.append(">");
							buf.append(obj.getDisplayValue());
							buf.append("</option>");
						}
						buf.append("</select>");
						buf.append("</td>\n");
					}
				} else if (column instanceof FlagColumn){
					FlagColumn	dcol = ((FlagColumn) column);
					// Exactly one of the two radios is checked, the true one only when the filter
					// value equals the true expression.
					boolean flagTrue = filter != null && dcol.getTrueExpression().equals(filter.getFilterValue());
					
					buf.append("<input " + (flagTrue ? "checked " : "") + "type=\"radio\" id=\"" + cName
							+ "\" name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" value=\"" + dcol.getTrueExpression()
							+ "\" >" + dcol.getTrueLabel() + "</input>");
					
					buf.append("<input " + (flagTrue ? "" : "checked ") + "type=\"radio\" id=\"" + cName
							+ "\" name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" value=\"" + dcol.getFalseExpression()
							+ "\" >" + dcol.getFalseLabel() + "</input>");
					           	
					
					if (dcol.getChoice() != null){
						buf.append("<input  type=\"hidden\"  name=\""
								+ pName + "filterChoice" + cnt + "\"  value=\"" + dcol.getChoice() + "\" ></input>");
					}
					buf.append("</td>\n");
					
				} else if ("Numeric".equals(dataType)) {

					buf.append("<input type=\"text\" class=\"formField\" size=\"15\" name=\"" + pName
							+ "filterValue" + cnt + "\" id=\"" + cName
							+ "\" class=\"formField\" onkeypress=\"submitViaEnter(event,'NUMERIC')\" value=\""
							+ ((filter == null || filter.getFilterValue() ==null) ? "ALL" : escapeHtml(filter
									.getFilterValue())) + "\" ");
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append(" ></td> \n");

				} else if ("Date".equals(dataType)
						|| "TimeStamp".equals(dataType)) {

					buf.append("<input name=\"" + pName + "filterValue" + cnt
							+ "\" class=\"formField\" id=\"" + cName
							+ "\" size=\"15\" type=\"text\" onkeypress=\"submitViaEnter(event,'DATE')\" class=\"formField\" value=\""
							+ ((filter == null || filter.getFilterValue() ==null) ? "ALL":
								escapeHtml(filter.getFilterValue()))
							+ "\"  required=\"true\" errorMsg=\"Please enter a valid date\" ");					
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append("> \n");

					buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
							+ "id=\"trgDateField" + cnt + "\" "
							+ "name=\"trgDateField\" alt=\"View Calendar\" "
							+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
							+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
							+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\"></td>    \n");

					buf.append("<script type=\"text/javascript\">\n");					
					buf.append("   Calendar.setup({\n");
					buf.append("    inputField     :    \"" + cName + "\",\n");
					buf.append("  \tbutton         :    \"trgDateField" + cnt
							+ "\",\n");
					buf.append(" \talign          :    \"Br\",\n");
					buf.append(" \tsingleClick    :    true,\n");
					if (column.isDateTime()) {
						buf.append("      ifFormat       :    \"%m/%d/%Y %I:%M %p\",\n");
						buf.append("      showsTime       :    true,\n");
						buf.append("      timeFormat       :    12\n");
					} else {				
						buf.append("      ifFormat       :    \"%m/%d/%Y\"\n");
					}

					buf.append(" });\n");
					buf.append("</script>\n"); 
					buf.append("</td>  \n");

				} else {

					buf.append("<input type=\"text\" size=\"15\" class=\"formField\" name=\"" + pName
							+ "filterValue" + cnt + "\" id=\"" + cName
							+ "\" class=\"formField\" value=\""
							+ ((filter == null || filter.getFilterValue() ==null) ? "ALL" : escapeHtml(filter
									.getFilterValue())) + "\" ");
					if (column.getSize() > 0) {
						buf.append(" SIZE=\"" + column.getSize() + "\"");
					}
					buf.append(" onkeypress=\"return submitViaEnter(event)\" ");
					buf.append(" ></td>\n");

				}

			}

		}

		// Add another field if there is an sub search body text
		if (body != null && body.length() > 0) {
			// The tag body is added as extra cells after the generated inputs in the same row.
			buf.append(body);
		}

		// TODO Pass in PopUp URL instead of hardcoding.
		if (!isPopupSearch) {
			// Edit and Add open searchPopup.jsp for this search type with an edit or add mode and
			// the current form's name. They are left out in popup searches.
			String searchType = (String)request.getAttribute("searchType");
			String urlStr = path + "searchPopup.jsp?searchType=" + searchType;
			if (pName != null) {
				urlStr = path + "searchPopup.jsp?searchType=" + searchType + "&portletName=" + pName ;
			}
			buf
					.append("<td  class=\"quickSearchFldBgColor\" align=\"center\" nowrap ><input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"
							+urlStr
							+ "&type=edit&formName='+this.form.name)\" value=\"Edit\" >  "
							+ "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:openPopup('"
							+ urlStr
							+ "&type=add&formName='+this.form.name)\" value=\"Add\" >  </td>\t");
		}

		// Closes the input row and the outer table opened at the start of this method.
		buf.append("\t</tr>\n"); // end table row for search fields
		buf.append("\t\t\t\t\t\t\t\t</table>\n"); // end table
		return buf.toString();
	}

	/**
	 * Writes an input element with an optional value and extra raw attribute text. The value is
	 * written as given, so any escaping has to be done by the caller.
	 */
	private void appendInput(StringBuffer buf, String type, String name, String value, String extra) {
		buf.append("<input type=\"");
		buf.append(type);
		buf.append("\" name=\"");
		buf.append(name);
		buf.append("\" ");
		if (value != null) {
			buf.append("value=\"");
			buf.append(value);
			buf.append("\" ");
		}
		if (extra != null) {
			buf.append(extra);
		}
		buf.append(" />");
	}

	// escapes markup characters of a value before it is written into the page
	private static String escapeHtml(String value) {
		// The value must not be null; callers check for null or use String.valueOf first. Example:
		// a<"b" becomes a&lt;&quot;b&quot;, and a single quote becomes &#39;, so the result is
		// safe inside either kind of attribute quote.
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Renders one report parameter as a table row: the name with a hidden parameterNameN, a hidden
	 * parameterTypeN naming the Java type, and an input suited to that type. cnt starts at 1 in
	 * the caller, so the first entry uses parameterName1.
	 */
	private void addParameter(Map.Entry  entry, StringBuffer buf, int cnt) {
		String pName = (getPortletName() == null ? "" : getPortletName());

		String name = entry.getKey().toString();
		Object value = entry.getValue();
		String valueString = null;

		// A null value becomes an empty string and, not being any of the checked types, is treated
		// as String.
		if (value == null) {
			valueString = "";
		} else {
			valueString = value.toString();
		}

		buf.append("    <tr>\n");
		buf.append("    <td  >\n");

		buf.append(name);
		
		appendInput(buf, "hidden", pName + "parameterName" + cnt, name, null);
		
		buf.append("</td>");
		buf.append("<td>");
		
		//determine the parameter type and render the appropriate html
		boolean numericType = false;
		boolean dateType = false;
		boolean doubleType = false;
		
		// The type is chosen from the runtime class of the value. Any class other than Integer,
		// Date or Double is sent as String and edited in a textarea.
		if( value instanceof Integer) {
			numericType = true;			
			appendInput(buf, "hidden", pName + "parameterType" + cnt, "Integer", null);
		} else if( value instanceof Date) {
			appendInput(buf, "hidden", pName + "parameterType" + cnt, "Date", null);
			dateType = true;
		}
		else if( value instanceof Double) {
			appendInput(buf, "hidden", pName + "parameterType" + cnt, "Double", null);
			doubleType = true;
		}			
		else {
			appendInput(buf, "hidden", pName + "parameterType" + cnt, "String", null);
		}
		
		
		//assume numeric types are input (REVISIT)
		if( numericType ) {
			appendInput(buf, "text", pName + "parameterValue" + cnt, valueString, "class=\"formField\" onkeypress=\"submitViaEnter(event,'DATE')\"");			
		} else if( dateType ) {
			// The static formatter is shared by all tag instances and threads, so formatting is
			// done under its lock.
			synchronized (dateFormat) {
				valueString = dateFormat.format (value);
			}
			// The calendar is attached by the unprefixed id parameterValueN, while the submitted
			// name carries the prefix.
			appendInput(buf, "text", pName + "parameterValue" + cnt, valueString, "id=\"parameterValue" + cnt + "\" class=\"formField\" onkeypress=\"submitViaEnter(event,'DATE')\"");
			buf.append("<img src=\""+resourcePath+"img/btn_calendar_norm.gif\" style=\"cursor: pointer;\" "
					+ "id=\"trgDateParameter" + cnt + "\" "
					+ "name=\"trgDateField\" alt=\"View Calendar\" "
					+ "onmouseover=\"this.src='"+resourcePath+"img/btn_calendar_over.gif';\" "
					+ "onmouseout=\"this.src='"+resourcePath+"img/btn_calendar_norm.gif';\" "
					+ "align=\"top\" border=\"0\" height=\"22\" width=\"22\">    \n");

			buf.append("<script type=\"text/javascript\">\n");					
			buf.append("   Calendar.setup({\n");
			buf.append("    inputField     :    \"parameterValue" + cnt + "\",\n");
			buf.append("    ifFormat       :    \"%m/%d/%Y\",\n");
			buf.append("    button         :    \"trgDateParameter" + cnt + "\",\n");
			buf.append("    align          :    \"Br\",\n");
			buf.append("    singleClick    :    true\n");
			buf.append(" });\n");
			buf.append("</script>\n"); 
			
			
		} else if( doubleType ) {			
			appendInput(buf, "text", pName + "parameterValue" + cnt, valueString, "class=\"formField\" onkeypress=\"submitViaEnter(event,'DATE')\"");
		} else {
			// String values go into a textarea, with the content escaped so markup in the value is
			// shown as text.
			buf.append("<textarea class=\"formField\" name=\"" + pName + "parameterValue"+cnt+"\" >");			
			buf.append(escapeHtml(valueString));
			buf.append("</textarea>\n");
		}
		
		

		buf.append("</td></tr>\n");
	}

	/**
	 * Assembles the full component in order: validation script, hidden state inputs, message row,
	 * saved-view row, the fields from the inline or grid layout, then the sort-order, parameter,
	 * button and execution-type sections. Each section is controlled by fields set before
	 * rendering, and together they decide what the browser submits.
	 */
	private String getSearchComponent(SearchQueryManager manager,
			HttpServletRequest request, String body) {

		StringBuffer buf = new StringBuffer();		
		String pName = (getPortletName() == null ? "" : getPortletName());

		Display disp = new Display();
		// The validation script comes first, so validateSearch and onLoadValidate are defined
		// before any field markup that might call them.
		getValidations(buf, manager);
		buf.append("<input  type=\"hidden\" name=\"" + pName
				+ "defaultFilterCount\"  value=\"" + manager.getSearch().getFilterCount() + "\" />      \n");
		buf.append("<input  type=\"hidden\" name=\"" + pName
				+ "defaultQuery\"  value=\"" + (manager.isDefaultQuery()?"checked":"") + "\" />      \n");
		buf.append("<input type=\"hidden\" class=\"formField\" name=\"" + pName
				+ "queryName\"  value=\""
				+ ((manager.getName() == null) ? "" : escapeHtml(String.valueOf(manager.getName())))
				+ "\" >\n");

		// A sort order already in the request, read under the Display parameter name, wins over
		// the manager's stored order. The request value is escaped before being written back.
		buf.append("<input  type=\"hidden\" name=\""
				+ pName
				+ "sortOrder\" value=\""
				+ (request.getParameter(disp.getOrderParamName()) != null ? escapeHtml(request
						.getParameter(disp.getOrderParamName()))
						: manager.getSortOrder() + "") + "\"  />\n");
		// The arithmetic runs before the string concatenation, so a manager sortBy of 3 is written
		// as "2" unless the request already carries a sort parameter.
		buf.append("<input  type=\"hidden\" name=\"" + pName
				+ "sortBy\" value=\""
				+ (request.getParameter(disp.getSortParamName()) != null ? escapeHtml(request
						.getParameter(disp.getSortParamName()))
						: manager.getSortBy() - 1 + "") + "\"  />\n");

		// method starts as show. The submit and delete scripts receive this field and overwrite it
		// with search or delete before posting.
		buf.append("<input type=\"hidden\" name=\"" + pName
				+ "method\" value=\"show\" />\n");
		buf.append("<input type=\"hidden\" name=\"" + pName
				+ "type\" value=\"\" />\n");
		buf.append("<input type=\"hidden\" name=\"" + pName
				+ "subSearchField\" value=\"1\" />\n");
		buf.append("<input type=\"hidden\" name=\"" + pName
				+ "subSearchType\" value=\"show\" />\n");
		buf.append("<!-- Quick Search  Tag Component -->\n");
		buf.append("<table>\n");
		// Render the user message display
		buf.append("\t<tr>\n");
		buf.append("\t\t<td>\n");
		buf.append("<!-- Display Message -->\n");
		// The DisplayMessage request attribute is written as it is, so any markup it contains is
		// rendered.
		String errorMesg = (String) request.getAttribute("DisplayMessage");
		if (errorMesg != null) {
			buf.append(errorMesg);
		}
		buf.append("<!-- Display Message Ends -->\n");
		buf.append("\t\t</td>\n");
		buf.append("\t</tr>\n");
		
		//only display saved search view if search is rendered with saved view
		if (!isPopupSearch && isSavedView) {
			// The saved-view picker appears only outside popup searches and when savedView was not
			// set false.
			buf.append("\t<tr>\n");
			buf.append("\t\t<td>\n");
			buf.append("<!-- Saved Query List Table -->\n");
			buf.append(getSavedSearchList(manager, request));
			buf.append("<!-- Saved Query List Table Ends -->\n");
			buf.append("\t\t</td>\n");
			buf.append("\t</tr>\n");
		}

		buf.append("\t<tr>\n");
		buf.append("\t\t<td>\n");
		buf.append("<!-- Saved Query List Table -->\n");
		// isSingleRow picks the layout from the size attribute: null or "*" gives the inline
		// label-over-input table.
		if (isSingleRow()) {
			buf.append(getInlineSearch(manager, request,body));
		} else {
			buf.append(getRowSearch(manager, request,body));
		}
		buf.append("<!-- Saved Query List Table Ends -->\n");
		buf.append("\t\t</td>\n");
		buf.append("\t</tr>\n");

		// Sort rows need both the allow flag and a positive count. Each slot i submits orderCol_i
		// and orderChoice_i.
		if (hasSortOrders && sortSize >0){
			// findAttribute looks through page, request, session and application scope in turn. A
			// null list leaves every later slot with only the placeholder option.
			List<String> sortParamList = (List<String>)pageContext.findAttribute("sortParamList");

			buf.append("    <tr>\n");
			buf.append("    <td><BR><BR><H3>SORT ORDERS</H3> \n ");
			buf.append(" </td></tr>");
	
			int i = 0;
			
			// Only the first column marked as default sort and displayable fills slot 0, with
			// itself preselected and its listed alternatives as other options. The break leaves i
			// at 0 or 1.
			if (manager.getSearch()!= null){
				for (int j = 0; j < manager.getSearch().getFields().size(); j++){
			
					Column col = (Column) manager.getSearch().getFields().get(j);
					if (col.isDefaultSort() && col.isScreenDisplayable()){
						String sortType = col.getSortType();
						buf.append("<tr>\n");
						buf.append("\t<td>\n");
						
						buf.append("\t\t<SELECT name=\"" + pName + "orderCol_"
								+i + "\" value=\"\" " + "onchange=\"checkAllSortOrders" +
										"(this,'"+pName+"')\" >\n");
						
						
								buf.append("\t\t\t<option value=\"" + col.getColumn_name() + 
										"\"  selected=\"true\" >" + col.getLabel() + "</option>\n");
								ArrayList options = col.getDefaultSortOptions();
								if (options != null){
									Iterator iter = options.iterator();
									while (iter.hasNext()){
										String columnName = (String) iter.next();
										Column refcol = manager.getSearch().getField(columnName);
										if (refcol != null){
											buf.append("\t\t\t<option value=\""+ refcol.getColumn_name()+
													"\"   >"+ refcol.getLabel() +"</option>\n");
										}
									}
								}
							
						
									
						buf.append("\t\t</SELECT>\n");
						
						if (sortType != null && !("ASC".equalsIgnoreCase(sortType))){
							
							buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
									"orderChoice_" + i + "\"  value=\"ASC\" />"+"Ascending");
							buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
									"orderChoice_" + i + "\"  value=\"DESC\" "+
									"checked=\"checked\" />"+"Descending");
						} else {
							buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
									"orderChoice_" + i + "\"  value=\"ASC\" "+
									"checked=\"checked\" />"+"Ascending");
							buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
									"orderChoice_" + i + "\"  value=\"DESC\" />"+
									"Descending");
						}
						buf.append("\t</td>\n");
						buf.append("</tr>\n");
						i++;
						// Stops after the first default-sort column so it fills only slot 0.
						break;
					}
					
				}
			}
			
			// pos is the column order to preselect in the next slot. It starts at 2 when slot 0
			// holds the default column. For example, with sortSize 3 and a default column, slots 1
			// and 2 look for orders 2 and 3; without one, slots 0 to 2 look for orders 1 to 3.
			int pos =1;
			if (i == 1) {
				pos =2;
			}
				for (;i< sortSize; i++) {
					String sortType = null;
					buf.append("<tr>\n");
					buf.append("\t<td>\n");

					buf.append("\t\t<SELECT name=\"" + pName + "orderCol_"
							+ i + "\" value=\"\" " +
									"onchange=\"checkAllSortOrders" +
											"(this,'"+pName+"')\" >\n");
					
				
					buf.append("\t\t\t<option value=\"\" > Select a Column </option>");
					
					if (manager.getSearch()!= null){
						for (int j = 0; j < manager.getSearch().getFields().size(); j++){
					
							Column col = (Column) manager.getSearch().getFields().get(j);
							String clmnName = col.getColumn_name();
							// Only columns named in sortParamList become options in these slots.
							boolean sortParamFlg = ((sortParamList != null) && (sortParamList.contains(clmnName)));
							
							
							if (sortParamFlg) {
								// The column at position pos with a sort type is preselected, and
								// its sort type decides the direction radio below.
								if (col.isDisplayable() && (col.getOrder() == pos) && col.getSortType() != null){
									buf.append("\t\t\t<option value=\"" + col.getColumn_name() + 
											"\"  selected=\"true\" >" + col.getLabel() + "</option>\n");
									sortType = col.getSortType();
								} else {
									buf.append("\t\t<option value=\"" + col.getColumn_name() + 
											"\" >" + col.getLabel() + "</option>\n");
								}
							}
							
						}
					}
					
							
								
					buf.append("\t\t</SELECT>\n");
					
					// Descending is preselected only when a sort type was found and it is not ASC,
					// so slots with no preselected column default to Ascending.
					if (sortType != null && !("ASC".equalsIgnoreCase(sortType))){
						buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
								"orderChoice_" + i + "\"  value=\"ASC\" />"+"Ascending");
						buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
								"orderChoice_" + i + "\"  value=\"DESC\" "+
								"checked=\"checked\" />"+"Descending");
					} else {
						buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
								"orderChoice_" + i + "\"  value=\"ASC\" "+
								"checked=\"checked\" />"+"Ascending");
						buf.append("\t\t<INPUT TYPE=\"radio\" " + "name=\"" + pName + 
								"orderChoice_" + i + "\"  value=\"DESC\" />"+
								"Descending");
					}
					buf.append("\t</td>\n");
					buf.append("</tr>\n");
					pos++;
				}
			
		}	
		
		
		
		//check for need to add a parameters section for reports only.
		
		if( hasParameters ) {
			// Parameters appear only in report mode and only when the request holds a non-empty
			// map under SEARCH_PARAMETERS.
			HashMap map = (HashMap)request.getAttribute(QuickSearchTag.SEARCH_PARAMETERS);
		
			if( map != null && map.size() > 0 ) {


				buf.append("    <tr>\n");
				buf.append("    <td  ><BR><BR><H3>Parameters</H3>\n");
				buf.append("            <table >\n");
				
				// HashMap iteration order is unspecified, so the row order and the numbers given
				// to each parameter may vary between maps.
				Iterator iter = map.entrySet().iterator();
				int cnt=1;
				while( iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					
					addParameter(entry, buf, cnt);
					
					cnt++;
				}
				

				buf.append("            </table >\n");
				buf.append("        </td>\n");
				buf.append("    </tr>\n");
			}
		}

		buf.append("\t<tr>\n");
		buf.append("\t<td  >\n");
		
		// don't put <table> tags if the caller doesn't want Reset/Search displayed
		if (isSearchButton) {
			// Buttons are laid out in one row: Exit, Reset and Cancel first, then the optional Add
			// and the submit button.
			buf.append(" <!-- Reset and Search Table -->\n");
			buf.append("\t\t\t<table >\n");
			buf.append("       \t\t\t<tr> \n");

			buf.append("       \t   \t\t\t<td nowrap>");
			// Exit is suppressed in popup searches, where Cancel closes the window instead.
			if (isBackButton && !isPopupSearch){
				buf.append("<input type=\"button\"  class=\"formButton\" onclick=\"searchExit();\" value=\"Exit\" >");
				buf.append("&nbsp;&nbsp;\n");
			}
			if (isResetButton) {
				buf.append("<input type=\"button\"   class=\"formButton\" onclick=\"javascript:resetFileds(this.form)\" value=\"Reset\" >");
			}
			// A sub-search cancels back to its parent search by prefix and search id. A popup
			// closes its window. An ordinary search writes nothing here.
			if (isCancelButton){
				String searchType = manager.getSearch().getId()+"";
				buf.append(((isSubSearch)? "&nbsp;&nbsp;<input type=\"button\"   "+
						"class=\"formButton\" onclick=\"javascript:cancelSubSearch("+
						"'"+pName+"','" +searchType+"')\"" +
						" value=\"Cancel\" >" : (isPopupSearch)? "&nbsp;&nbsp;<input type=\"button\"   " +
								"class=\"formButton\" onclick=\"javascript:window.close();\" value=\"Cancel\" >":""));
			}
			buf.append("&nbsp;&nbsp;</td>");
	
			String insertButton = "";
	
			// The caller-provided script is placed in onclick as it is.
			if (getInsertURL() != null && getInsertURL().trim().length() > 0) {
				insertButton = "<input type=\"button\"   class=\"formButton\" onclick=\""
						+ getInsertURL() + "\" value=\" Add \" >&nbsp;&nbsp;";
			}
			
			// defaultExecution and isReportExecution are opposites, so exactly one submit button
			// and one submitViaEnter definition are written.
			boolean defaultExecution = !isReportExecution;
			
			// Two forms of the disable call are needed: the button handler passes itself as this,
			// while the key handler passes the event source.
			String srchDisableStr1 = (isDisableSearchOnPost) ? "javascript:disableSearch(this);" : "";
			String srchDisableStr2 = (isDisableSearchOnPost) ? "javascript:disableSearch(evt.srcElement);" : "";
			
			if ( defaultExecution ) {
				buf.append(" \t\t\t\t\t<td>"
						+ insertButton
						+ "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:postMethod('search',this.form."
						+ pName + "method);" + srchDisableStr1 + "\" value=\"");
				buf.append(submitLabel);
				buf.append("\" >");
				// submitViaEnter posts the form when the key code is 13 or 3 and returns false to
				// stop the default action. Otherwise it passes NUMERIC or DATE fields to
				// allowNumber or allowDateChar to filter the typed character.
				buf.append( "<script type=\"text/javascript\" >"
						+ "function submitViaEnter(evt,type) {\n "
						
						+ "evt = (evt) ? evt : event;\n"
						+ "var target = (evt.target) ? evt.target : evt.srcElement;\n"
						+ "var form = target.form;\n"
						+ "var charCode = (evt.charCode) ? evt.charCode : ((evt.which) ? evt.which : evt.keyCode);\n"
						+ "if(charCode == 13 || charCode == 3) {\n");							
						buf.append("postMethod('search',form.");
						buf.append(pName);
						buf.append("method);\n");
						buf.append(srchDisableStr2 + "\n");
						buf.append("return false;\n"
						+ "}\n"
						+ "if(type == 'NUMERIC') {\n"
						+ "return allowNumber(target); }\n"
						+ "if(type == 'DATE') {\n"
						+ "return allowDateChar(target); }\n"
						+ "return true;\n"							
						+ "}\n"
				+ "</script>");
				buf.append("</td>\n");
			}
			// Report mode uses postRunReport with the prefix, and its Enter handler also posts
			// through postRunReport.
			if (isReportExecution) {
				buf.append(" \t\t\t\t\t<td>"
						+ insertButton
						+ "<input type=\"button\"  class=\"formButton\" onclick=\"javascript:postRunReport('search',this.form."
						+ pName + "method, '" + pName + "')\" value=\"");
				buf.append(submitLabel);
				buf.append("\" >");
				buf.append( "<script type=\"text/javascript\" >"
						+ "function submitViaEnter(evt,type) {\n "
						
						+ "evt = (evt) ? evt : event;\n"
						+ "var target = (evt.target) ? evt.target : evt.srcElement;\n"
						+ "var form = target.form;\n"
						+ "var charCode = (evt.charCode) ? evt.charCode : ((evt.which) ? evt.which : evt.keyCode);\n"
						+ "if(charCode == 13 || charCode == 3) {\n");							
						buf.append("postRunReport('search',form.");
						buf.append(pName);
						buf.append("method);\n");
						buf.append("return false;\n"
						+ "}\n"
						+ "if(type == 'NUMERIC') {\n"
						+ "return allowNumber(target); }\n"
						+ "if(type == 'DATE') {\n"
						+ "return allowDateChar(target); }\n"
						+ "return true;\n"							
						+ "}\n"
				+ "</script>");
				buf.append("</td>\n");
			}
			buf.append("       \t   \t\t\t<td width=\"100%\">&nbsp;\t</td>\n");
			buf.append("\t\t   \t\t</tr>\n");
			buf.append("\t\t   </table>\n");
		}
		
		if( isReportExecution) {
			// Each mode is offered only when its request attribute is "Y" in any letter case.
			// EXECUTION_TYPE "1" or "2" says which mode to preselect.
			String online = (String)request.getAttribute(EXEC_ONLINE);
			boolean onlineConfigured = online != null && online.equalsIgnoreCase("Y");

			String onDemand = (String)request.getAttribute(EXEC_ONDEMAND);
			boolean onDemandConfigured = onDemand != null && onDemand.equalsIgnoreCase("Y");

			String executionStatus =  (String)request.getAttribute(EXECUTION_TYPE);

			String execValue = "";
			
			if (onlineConfigured) {
				// Online is checked for status "1", when on-demand is not offered, or when the
				// status is anything but "2". With both offered and no status, Online is checked
				// and OnDemand is not.
				String checked = (executionStatus != null && executionStatus.equalsIgnoreCase("1")) ?
						"checked" : ((!onDemandConfigured) ? "checked" : ((executionStatus != null && executionStatus.equalsIgnoreCase("2")) ? "" : "checked"));
				
				execValue += "<td class=\"formField\">";

				execValue += "<input type=\"radio\" name=\"" + pName + "executionType\" value=\"1\" " + checked  + ">" +
						"<basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;Online&nbsp;</basefont>";

				execValue += "</td>";
			}

			if ( onDemandConfigured ) {
				// OnDemand is checked for status "2", or when it is the only mode offered. With
				// both offered and status "2", only OnDemand is checked.
				String checked = (executionStatus != null && executionStatus.equalsIgnoreCase("2")) ? 
						"checked" : ((!onlineConfigured) ? "checked" : "");

				execValue += "<td class=\"formField\">";

				execValue += "<input type=\"radio\" name=\"" + pName + "executionType\" value=\"2\" " + checked  + ">" + 
						"<basefont face=\"arial\" size=\"2\">&nbsp;&nbsp;OnDemand&nbsp;</basefont>";

				execValue += "</td>";

			}
			
			// Nothing is written when neither mode is offered. Otherwise the radios follow a
			// spacer table.
			if(onlineConfigured || onDemandConfigured ) {

				buf.append("<table><tr>&nbsp;</tr></table>\n");
				
				buf.append("<table><tr>"+execValue+"</tr></table>\n");
				buf.append("<script>");
				// Exposes which modes were offered as page-level script variables for client code.
				buf.append("var hasOnlineConfigured=" + onlineConfigured + ";\n");
				buf.append("var hasOnDemandConfigured=" + onDemandConfigured + ";\n");
				buf.append("</script>");
			}
		}
		
		buf.append("\t\t   <!-- Reset and Search -->\n");
		buf.append("\t\t   </td>\n");
		buf.append("\t\t</tr>\n");
		buf.append("</table>\n");
		buf.append("<!-- Quick Search  Tag Component Ends-->\n");

		return buf.toString();
	}

	/**
	 * Writes two script functions built from the columns' FunctionColumn entries. validateSearch
	 * evaluates each POSTFUNCTION string, adds any non-null result to an error text, and alerts
	 * and returns that text if it is not empty. onLoadValidate holds every other function string
	 * as raw statements. Expects manager.getSearch() to be non-null.
	 */
	public void getValidations(StringBuffer buf, SearchQueryManager manager) {
		buf.append("<script>");
		StringBuffer postBuff = new StringBuffer();
		StringBuffer loadBuff = new StringBuffer();
		postBuff
				.append("function validateSearch(){ var tmp;");
		postBuff.append("var error=\"\" ; ");
		loadBuff.append("function onLoadValidate(){");
			// Functions are emitted in field order, then in each column's function order, which is
			// the order they run in.
			for (int i = 1; i <= manager.getSearch().getFields().size(); i++) {
				Column column = (Column) manager.getSearch().getFields().get(i - 1);

				if (column.getFunctions() != null&& column.getFunctions().size() > 0) {

					for(int j=0;j<column.getFunctions().size();j++){

						FunctionColumn fnCol = (FunctionColumn)column.getFunctions().get(j);
						String type = fnCol.getFunctionType();
					
						String functionString = fnCol.getFunctionString(manager.getSearch());
						if (functionString != null && functionString.length() > 0) {
							// Only POSTFUNCTION, compared ignoring case, joins the submit-time
							// check. Every other type, including a missing one, goes into the load
							// function.
							if ("POSTFUNCTION".equalsIgnoreCase(type)){
								postBuff.append(" tmp="+functionString+"\n");
								postBuff.append("if (tmp != null) error+=tmp;\n ");
							}
							else{
								// TODO check if funtion is to be called on load. If yes -then call it
								loadBuff
									.append(functionString);
							}
						}

					}
					
				}

			}
			// validateSearch returns nothing when there are no errors. A caller can therefore
			// treat a returned value as failure.
			postBuff.append(" if (error!=null && error.length>0){"
						+ "\t\t\talert(error); " + "\t\t\treturn error; "
						+ "\t\t}");
		loadBuff
				.append("}\n");
		postBuff.append("}\n");

		// Both functions are written inside the single script element opened at the start of this
		// method.
		buf.append(postBuff.toString());
		buf.append(loadBuff.toString());

		buf.append("</script>\n");
	}
	
	public String getDisableSearchOnPost() {
		return disableSearchOnPost;
	}

	public void setDisableSearchOnPost(String disableSearchOnPost) {
		this.disableSearchOnPost = disableSearchOnPost;
		// A non-empty value here stops doEndTag from consulting search.disabled.onpost, even when
		// the value parses to false.
		isDisableSearchOnPost = Boolean.valueOf(disableSearchOnPost);
	}

	public String getHasBackButton() {
		return hasBackButton;
	}

	public void setHasBackButton(String hasBackButton) {
		this.hasBackButton = hasBackButton;
		isBackButton = Boolean.valueOf(hasBackButton);
	}

	public String getSavedView() {
		return savedView;
	}

	public void setSavedView(String savedView) {
		this.savedView = savedView;
		// Null or empty keeps the saved view on; otherwise only "true" in any letter case turns it
		// on.
		isSavedView = (savedView != null && !"".equals(savedView)) ?
							Boolean.valueOf(savedView).booleanValue() : true;
	}
	
	public String getSortOrderSize() {		
		return sortOrderSize;
	}

	public void setSortOrderSize(String value) {
		// Null or empty becomes "0" and sortSize 0. "4" gives sortSize 4. "x" fails to parse, so
		// sortOrderSize is reset to "0" while sortSize keeps its previous value.
		this.sortOrderSize = ((value != null) && !("".equals(value))) ? value : "0";		
		try {
			this.sortSize = Integer.parseInt(sortOrderSize);
		} catch (Exception ne) {
			sortOrderSize = "0";
		}
	}
	

    
	public String getAllowSortOrder() {
		return allowSortOrder;
	}

	public void setAllowSortOrder(String value) {
		// Null or empty becomes "false". The parsed flag and the allowReportSort mirror are both
		// updated, so either attribute name gives the same result.
		this.allowSortOrder = ((value != null) && !("".equals(value))) ? value : "false";
		try {
			this.hasSortOrders = Boolean.valueOf(allowSortOrder);
		} catch (Exception ne) {
			allowSortOrder = "false";
		}
		this.allowReportSort = allowSortOrder;				
	}

    public String getUseSubSearchIcon() {
        return useSubSearchIcon;
    }

    public void setUseSubSearchIcon(String subSrchIcon) {
        this.useSubSearchIcon = subSrchIcon;
        // A non-empty value here stops doEndTag from consulting search.subsearch.icon.
        isSubSearchIcon = Boolean.valueOf(subSrchIcon);
    }

    public String getHasSearchButton() {
        return hasSearchButton;
    }

    public void setHasSearchButton(String hasSearchButton) {
        this.hasSearchButton = hasSearchButton;
        // Only "true" in any letter case keeps the button bar. Null or any other text removes it
        // together with its submitViaEnter script.
        isSearchButton = Boolean.valueOf(hasSearchButton);
    }

    public String getHasResetButton() {
        return hasResetButton;
    }

    public void setHasResetButton(String hasResetButton) {
        this.hasResetButton = hasResetButton;
        isResetButton = Boolean.valueOf(hasResetButton);
    }

    public String getHasCancelButton() {
        return hasCancelButton;
    }

    public void setHasCancelButton(String hasCancelButton) {
        this.hasCancelButton = hasCancelButton;
        isCancelButton = Boolean.valueOf(hasCancelButton);
    }

	public String getHasReportExecution() {
		return hasReportExecution;
	}

	public void setHasReportExecution(String hasReportExecution) {
		this.hasReportExecution = hasReportExecution;
		isReportExecution = Boolean.valueOf(hasReportExecution);
	}
}

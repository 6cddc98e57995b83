/*
 * Writes the saved-query search form for the query manager stored in the session under
 * "queryManager". It prints any request error message, a saved-query dropdown with default and
 * save checkboxes, and a new-query name field. It then writes one row per search field, with sort
 * order, sort direction, field name, operator and filter value. Row inputs are numbered from 1
 * (sortOrder1, selectOrder1, column1, choice1, filterValue1 and so on), and each row emits all
 * five names as visible or hidden inputs, so the numbering stays aligned across fields. The tag
 * never evaluates its body, and the page continues after it.
 */
package com.jalretra.cas.search.struts.tld;

import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.QueryAttribute;

import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class SearchTag extends TagSupport {

	private static Logger LOGGER = Logger.getLogger(SearchTag.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Without a SearchQueryManager in the session it prints an error and stops. Any failure while
	 * writing is logged and rethrown as an Error, so it propagates out of the tag.
	 */
	public int doStartTag() { /* start tag reached */
		try {
			JspWriter out = pageContext.getOut();
			HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
			Object o = request.getSession().getAttribute("queryManager");
			SearchQueryManager manager = null;
			// An absent attribute and an attribute of another type both leave manager null and
			// take the error branch.
			if (o instanceof SearchQueryManager) {
				manager = (SearchQueryManager) o;
			}
			String errorMesg = (String)request.getAttribute("ErrorMessage");
			if (manager == null) {
				out.println("<div align='center'><font color='red'><b>Error:</b> No Search Manager Found!</font></div>");
				return SKIP_BODY;
			}	
			if (errorMesg != null)
				out.println("<div align='center'><font color='red'>" + errorMesg + "</font></div>");
			// TreeMap values come out in key order, so saved queries are listed sorted by their
			// map key.
			TreeMap queryMap = manager.getQueryList();
			out.println("    <table>");
			out.println("       <tr>");
			out.println("       \t   <td>Saved Queries</td>");
			out.println("       \t   <td><select name=\"savedQuery\" onchange=\"submitQuery(this.form)\">");
			// The blank first option submits -1.
			out.println("       \t           <option value=\"-1\"></option>");
			Iterator iter = queryMap.values().iterator();
			while(iter.hasNext()) {
				Query query = (Query) iter.next();
				out.print("<option ");
				// The option whose id equals the manager's current id is preselected.
				out.print((manager.getId() == query.getQueryId() ? "selected" : ""));
				out.print(" value=\"");
				out.print(query.getQueryId());
				out.print("\">");
				out.print(escapeHtml(query.getQueryName()));
				out.println("</option>");
			}
			out.println("       \t        </select>");
			out.println("       \t   </td>");
			out.println("       \t   <td width=\"20\">&nbsp;</td>");
			out.print("              <td>Default Query</td><td><input type=\"checkbox\" name=\"defaultQuery\"");
			out.print(manager.isDefaultQuery() ? "checked" : "");
			out.println("></td>");
			out.println("       </tr>");
			out.println("       <tr>");
			out.println("          <td>New Query Name</td>");
			out.print("          <td><input type=\"text\" name=\"queryName\" class=\"formField\" value=\"");
			// A null name gives an empty field; otherwise the text is escaped because it sits
			// inside an attribute value.
			out.print((manager.getName() == null ? "" : escapeHtml(manager.getName())));
			out.println("\" ></td>");
			out.println("          <td width=\"20\">&nbsp</td>");
			out.println("          <td>Save Query</td>");
			// Save Query starts checked on every render, whatever was submitted before.
			out.println("          <td><input type=\"checkbox\" name=\"saveQuery\" checked></td>");
			out.println("    </table>   ");
			out.println("    <table>");
			out.println("        <tr>");
			out.println("           <td class=\"header\">Order</td>");
			out.println("           <td class=\"header\">Sort By</td>");
			out.println("           <td class=\"header\">Field</td>");
			out.println("           <td class=\"header\">Operator</td>");
			out.println("           <td class=\"header\">Value</td>");
			out.println("        </tr>   ");
			// With no search loaded, only the headers and buttons are written.
			if (manager.getSearch() != null) {
				// i starts at 1 and suffixes every input of the row, so a field's position in
				// getFields fixes its parameter names.
				for(int i = 1; i <= manager.getSearch().getFields().size(); i++) {
					Column column = (Column) manager.getSearch().getFields().get(i-1);
					// Returns null when no filter is saved for this column; each later use checks
					// for that.
					QueryAttribute filter = manager.getFilter(column.getColumn_name(), column.isSubordiante());
					out.println("<tr><td>");
					// Non-displayable columns get a hidden sortOrder of 0 and an empty selectOrder
					// instead of selects.
					if (column.isDisplayable()) {
						out.print("<select name=\"sortOrder");
						out.print(i);
						out.println("\" onchange=\"reorder(this)\"  onfocus=\"storeSelected(this)\">");
						out.println("   <option value=\"0\"></option>");
						// Offers positions 1 to getColumnCount after the blank 0 option and
						// preselects the column's current order; with 5 columns and order 3,
						// option 3 is selected.
						for(int j = 1; j <= manager.getSearch().getColumnCount(); j++) {
							out.print("<option ");
							out.print(column.getOrder() == j ? "selected" : "");
							out.print(" value=\"");
							out.print(j);
							out.print("\" >");
							out.print(j);
							out.println("</option>");
						}
						out.println("</select>");
						out.println("       </td><td>");
						out.print("<select name=\"selectOrder");
						out.print(i);
						out.println("\">");
						out.println("<option></option>");
						out.print("<option ");
						// The sort type must equal "desc" or "asc" exactly to be preselected;
						// otherwise the empty option shows first.
						out.print(("desc".equals(column.getSortType()) ? "selected" : ""));
						out.println(">desc</option>");
						out.print("<option ");
						out.print(("asc".equals(column.getSortType()) ? "selected" : "")); 
						out.println(">asc</option>");
					} else {
						out.print("<input type=\"hidden\" name=\"sortOrder");
						out.print(i);
						out.print("\" value=\"0\"> &nbsp;");
						out.println("       </td><td>");
						out.print("<input type=\"hidden\" name=\"selectOrder");
						out.print(i);
						out.print("\" value=\"\"> &nbsp;");						
					}
					out.println("</td>");
					out.print("<td>");
					out.print(column.getLabel());
					out.print("<input type=\"hidden\" name=\"column");
					out.print(i);
					out.print("\" value=\"");
					out.print(column.getColumn_name());
					out.println("\" ></td>");
					out.println("<td>");
					// Searchable columns get a list of nine operators; others submit a hidden "="
					// choice.
					if (column.isSearchable()) {
						out.print("<select name=\"choice");
						out.print(i);
						out.println("\" >");
						// With a saved filter, getOption marks the operator equal to its choice;
						// without one nothing is marked and the browser shows Contains.
						if (filter != null) {
							out.println(getOption("Contains", filter.getChoice()));
							out.println(getOption("=", filter.getChoice()));
							out.println(getOption("!=", filter.getChoice()));
							out.println(getOption("<", filter.getChoice()));
							out.println(getOption(">", filter.getChoice()));
							out.println(getOption("<=", filter.getChoice()));
							out.println(getOption(">=", filter.getChoice()));
							out.println(getOption("Begins With", filter.getChoice()));
							out.println(getOption("Ends With", filter.getChoice()));
						} else {
							out.println("\t\t\t\t<option>Contains</option>");
							out.println("\t            \t       \t<option>=</option>");
							out.println("\t            \t       \t<option>!=</option>");
							out.println("\t            \t       \t<option><</option>");
							out.println("\t            \t       \t<option>></option>");
							out.println("\t            \t       \t<option><=</option>");
							out.println("\t            \t       \t<option>>=</option>");
							out.println("\t            \t       \t<option>Begins With</option>");
							out.println("\t            \t       \t<option>Ends With</option>");
						}
						out.println("</select>");
					} else {
						out.print("<input type=\"hidden\" name=\"choice");
						out.print(i);
						out.println("\" value=\"=\"> &nbsp;");							
					}
					out.println("</td><td>");
					// The saved filter value is escaped into the value attribute, or left empty
					// when there is no filter or no value.
					if (column.isSearchable()) {
						out.print("<input type=\"\" name=\"filterValue");
						out.print(i);
						out.print("\" class=\"formField\" value=\"");
						out.print((filter == null || filter.getFilterValue() == null ? "" : escapeHtml(filter.getFilterValue())));
						out.println("\"> &nbsp;");
					} else {
						out.print("<input type=\"hidden\" name=\"filterValue");
						out.print(i);
						out.println("\" value=\"\"> &nbsp;");
					}
					out.println("</td></tr>");
				}
			}
			out.println("        <tr>");
			out.println("           <td colspan=\"2\"><input type=\"button\" name=\"unselectButton\" value=\"Unselect All\" class=\"formButton\" onclick=\"unselect(this)\"></td>");
			// Both submit buttons are named method, so the submitted value, search or delete,
			// tells which button was pressed.
			out.println("           <td><input type=\"submit\" name=\"method\" value=\"search\" class=\"formButton\"></td>");
			out.println("           <td>&nbsp;</td>");
			out.println("           <td><input type=\"submit\" name=\"method\" value=\"delete\" class=\"formButton\"></td>");
			out.println("        </tr>   ");
			out.println("    </table>  ");
			out.println("      <hr>");
			return SKIP_BODY;
		} catch(Exception ex) {
			LOGGER.error("Could not start the tag ", ex);
			throw new Error("Could not start the tag.");
		}
	}

	/**
	 * EVAL_PAGE lets the rest of the JSP render after the tag.
	 */
	public int doEndTag() { /* end tag reached */
		return EVAL_PAGE;
	}	
	
	/**
	 * Marks the option selected only on an exact, case-sensitive match, and a null value selects
	 * nothing; option "<=" with value "<=" gives "<option selected ><=</option>".
	 */
	private String getOption(String option, String value) {
		StringBuffer buf = new StringBuffer();
		buf.append("<option ");
		buf.append((option.equals(value) ? "selected" : ""));
		buf.append(" >");
		buf.append(option);
		buf.append("</option>");
		return buf.toString();
	}

	// escapes user supplied text written into the page markup
	private static String escapeHtml(Object value) {
		// Null passes through as null rather than as an empty string.
		if (value == null) {
			return null;
		}
		// & is replaced first so that the entities added by the later replacements are not escaped
		// again; a<"b" becomes a&lt;&quot;b&quot;.
		return value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}

<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib uri="/WEB-INF/cas.tld" prefix="cas" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- Criteria page of the quick searches (/quickSearch.do, /externalQuickSearch.do,
     /sharedQuickSearch.do), with the results table below it once there are results. --%>
<%
	String base = request.getContextPath() + "/search/";
	pageContext.setAttribute("portal.basepath", base);
	request.setAttribute("portalinclude.resourcepath.includepage", base);
	String action = (String) request.getAttribute("javax.servlet.forward.servlet_path");
	org.apache.struts.action.DynaActionForm form =
		(org.apache.struts.action.DynaActionForm) request.getAttribute("quickSearchForm");
	String pageSize = (String) form.get("pageSize");
	String parentSearch = (String) request.getAttribute("parentSearch");
%>
<html>
<head><title>Search</title>
<script type="text/javascript" src="<%= base %>search.js"></script>
</head>
<body>
<form name="searchForm" method="post" action="<%= request.getContextPath() + action %>">
<input type="hidden" name="searchType" value="<%= request.getAttribute("searchType") %>">
<input type="hidden" name="pageSize" value="<%= pageSize %>">
<input type="hidden" name="isRendered" value="true">
<input type="hidden" name="parentSearch" value="<%= parentSearch == null ? "" : parentSearch.replace("&", "&amp;").replace("\"", "&quot;") %>">
<cas:quickSearch size="3"/>
</form>
<% if ("0".equals(request.getAttribute("noRecordFlag"))) {
	boolean external = request.getAttribute("ExternalSearch") != null;
	String sort = external ? "external" : "list";
	int defaultSort = Integer.parseInt((String) request.getAttribute("DefaultSortBy"));
	String defaultOrder = (String) request.getAttribute("DefaultSortOrder"); %>
<display:table id="casQuickSearch" name='<%= request.getAttribute("cacheSearchResults") %>' requestURI="<%= action %>" excludedParams="method"
		export="true" pagesize="<%= Integer.parseInt(pageSize) %>" sort="<%= sort %>" partialList="<%= external %>"
		size='<%= request.getAttribute("resultSize") %>' defaultsort="<%= defaultSort %>" defaultorder="<%= defaultOrder %>">
<% for (Iterator it = ((List) request.getAttribute("collist")).iterator(); it.hasNext();) {
	Map col = (Map) it.next(); %>
	<display:column property='<%= (String) col.get("property") %>' title='<%= (String) col.get("title") %>'
		sortable='<%= "true".equals(col.get("sortable")) %>' format='<%= (String) col.get("format") %>'
		media='<%= (String) col.get("media") %>' decorator='<%= (String) col.get("decorator") %>'
		group='<%= Integer.parseInt((String) col.get("group")) %>' class='<%= (String) col.get("className") %>'/>
<% } %>
</display:table>
<% } else if ("search".equals(request.getParameter("method"))) { %>
<p>No records found.</p>
<% } %>
</body>
</html>

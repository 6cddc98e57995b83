<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/cas.tld" prefix="cas" %>
<%-- Filter page of a report (/report/directReport.do, method show): its filters, saved queries,
     parameters and sort columns (QuickSearchTag); Run posts method "search". --%>
<%
	String base = request.getContextPath() + "/search/";
	pageContext.setAttribute("portal.basepath", base);
	request.setAttribute("portalinclude.resourcepath.includepage", base);
	String name = String.valueOf(request.getAttribute("reportName")).replace("&", "&amp;").replace("<", "&lt;");
%>
<html>
<head><title><%= name %></title>
<script type="text/javascript" src="<%= base %>search.js"></script>
<script type="text/javascript" src="report.js"></script>
</head>
<body>
<h2><%= name %></h2>
<% if (request.getAttribute("successMesg") != null) { %><p><%= request.getAttribute("successMesg") %></p><% } %>
<% if (request.getAttribute("ONDEMAND_EXECUTE") != null) { %><p><%= name %> runs now and will be mailed to you.</p><% } %>
<% if (request.getAttribute("execute_now_inprocess") != null) { %><p>The same report is already running for you.</p><% } %>
<% if (request.getAttribute("ErrorMessage") != null) { %><p><font color="red"><%= request.getAttribute("ErrorMessage") %></font></p><% } %>
<form name="reportForm" method="post" action="directReport.do">
<input type="hidden" name="reportId" value="<%= request.getAttribute("reportId") %>">
<cas:quickSearch size="3" submitLabel="Run" hasParameters="true" hasReportExecution="true"
	allowSortOrder='<%= (String) request.getAttribute("allowSortOrder") %>'
	sortOrderSize='<%= (String) request.getAttribute("sortOrderSize") %>'/>
</form>
</body>
</html>

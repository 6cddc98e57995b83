<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalretra.cas.report.dvo.ReportDvo" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- The schedule console (/scheduleReport.do, forward display): the schedules of the reports of the
     user's report groups, with Pause/Resume, Edit, Delete and Kill (TriggerEvents), and a new job
     for a report of a category. --%>
<%
	String ctx = request.getContextPath();
	org.apache.struts.action.DynaActionForm form =
		(org.apache.struts.action.DynaActionForm) request.getAttribute("scheduleReportForm");
%>
<html>
<head><title>Report schedules</title>
<script type="text/javascript" src="<%= ctx %>/schedule/schedule.js"></script>
</head>
<body>
<h2>Report schedules</h2>
<form name="scheduleForm" method="post" action="<%= ctx %>/scheduleReport.do">
<input type="hidden" name="formAction" value="">
<input type="hidden" name="triggerName" value="">
<input type="hidden" name="triggerGroup" value="">
Category <input type="text" name="reportType" value="<%= String.valueOf(form.get("reportType")).replace("&", "&amp;").replace("\"", "&quot;") %>">
<input type="submit" value="Show">
Report <select name="reportId">
<% for (Object o : (List) request.getAttribute("listReports")) { ReportDvo report = (ReportDvo) o; %>
<option value="<%= report.getReportId() %>"><%= report.getReportName().replace("&", "&amp;").replace("<", "&lt;") %></option>
<% } %>
</select>
<input type="button" value="New job" onclick="postTrigger('showCreateJob', '', '')">
</form>
<display:table name="display" id="casQuickSearch" requestURI="/scheduleReport.do" decorator="com.jalretra.cas.quartz.struts.format.TriggerEvents"
		pagesize="<%= Integer.parseInt((String) form.get(\"pageSize\")) %>" defaultsort='<%= Integer.parseInt((String) request.getAttribute("DefaultSortBy")) %>'>
	<display:column property="reportName" title="Report" sortable="true"/>
	<display:column property="jobDescription" title="Description"/>
	<display:column property="schedule" title="Schedule"/>
	<display:column property="nextExecutionTime" title="Next run" sortable="true" decorator="com.jalretra.cas.quartz.struts.format.ScheduleDateColumnDecorator"/>
	<display:column property="lastExecutionTime" title="Last run" decorator="com.jalretra.cas.quartz.struts.format.ScheduleDateColumnDecorator"/>
	<display:column property="pause" title=""/>
	<display:column property="events" title=""/>
</display:table>
</body>
</html>

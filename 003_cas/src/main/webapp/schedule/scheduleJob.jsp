<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/cas.tld" prefix="cas" %>
<%-- The pages ReportBatchTag draws, chosen by formAction: a report's job form (showCreateJob,
     edit), the recurrence popup (showSchedular) and its answer to the job form (createSchedular),
     the outcome of new and update; with hasError (forward fail) the failure of each. --%>
<%
	String ctx = request.getContextPath();
	pageContext.setAttribute("portal.basepath", ctx + "/");
	request.setAttribute("portalinclude.resourcepath.includepage", ctx + "/search/");
	Object reportId = request.getAttribute("reportId");
%>
<html>
<head><title>Report schedule</title>
<script type="text/javascript" src="<%= ctx %>/search/search.js"></script>
<script type="text/javascript" src="<%= ctx %>/report/report.js"></script>
<script type="text/javascript" src="<%= ctx %>/schedule/schedule.js"></script>
</head>
<body>
<form name="scheduleForm" method="post" action="<%= ctx %>/scheduleReport.do">
<input type="hidden" name="formAction" value="">
<input type="hidden" name="reportId" value="<%= reportId == null ? "" : reportId %>">
<cas:reportBatch submitLabel="OK" hasError="${param.hasError == 'true'}"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%-- After a run (forward "display"): the report waits in the session; this page fetches it, once,
     through the export filter (REPORT_EXPORTING=export). --%>
<html>
<head><title>Report</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="directReport.do">
<input type="hidden" name="method" value="reportDisplay">
<input type="hidden" name="REPORT_EXPORTING" value="export">
<p>The report is ready. <input type="submit" value="Open"></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Forward showUser of the report action (method addUser): the address on-demand runs
     (executeNow) mail their report to, kept in the session. --%>
<% Object email = session.getAttribute("CAS.REPORT.ONDEMAND.EMAILTO"); %>
<html>
<head><title>On-demand reports</title></head>
<body>
<form method="post" action="directReport.do">
<input type="hidden" name="method" value="addUser">
On-demand reports are mailed to
<input type="text" name="userEmail" size="40" value="<%= email == null ? "" : email.toString().replace("&", "&amp;").replace("\"", "&quot;") %>">
<input type="submit" value="Set">
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Forward "display" of /reloadLocation.do (ReloadLocationAction). --%>
<html>
<head><title>Location cache</title></head>
<body>
<h1>Location cache</h1>
<p>Reloaded: the cached rows of USPostal, CAPostal, MxPostal, UnCountry and UnSubdiv are cleared and are read
again from the database on their next use.</p>
<p><a href="<%= request.getContextPath() %>/lookup.do">Reference data</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Payment error</title></head>
<body>
<h1>Payment error</h1>
<p>${error}</p>
<p>${error.cause}</p>
<p><a href="index.jsp">Back</a></p>
</body>
</html>

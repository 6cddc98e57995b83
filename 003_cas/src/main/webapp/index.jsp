<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>CAS</title></head>
<body>
<h1>CAS</h1>
</body>
</html>

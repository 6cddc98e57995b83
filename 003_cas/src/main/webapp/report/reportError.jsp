<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Forward "fail" of the report action: the codes of request attribute listException
     (100/104 the run, 102 the filter page, 103 saving or deleting a query). --%>
<html>
<head><title>Report failed</title></head>
<body>
<p><font color="red">The report could not be run (code <%= request.getAttribute("listException") %>).
See the log for the cause.</font></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" import="com.jalretra.cas.report.struts.form.ReportUploadForm" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- Report designs (/report/reportUpload.do): uploads a .jrxml under a design name (it is compiled
     and stored with its XML); lists the stored designs. --%>
<% ReportUploadForm form = (ReportUploadForm) request.getAttribute("reportUploadForm"); %>
<html>
<head><title>Report designs</title>
<script type="text/javascript" src="report.js"></script>
</head>
<body>
<h2>Report designs</h2>
<% if (form.getExceptionCode() != 0) { %>
<p><font color="red">Upload failed (code <%= form.getExceptionCode() %>).</font></p>
<pre><%= String.valueOf(form.getException()).replace("&", "&amp;").replace("<", "&lt;") %></pre>
<% } %>
<form method="post" enctype="multipart/form-data" action="reportUpload.do">
<input type="hidden" name="methodAction" value="setUpload">
Design name: <input type="text" name="reportDefinition">
File (.jrxml): <input type="file" name="uploadedFile">
<input type="submit" value="Upload">
</form>
<display:table id="design" name='<%= form.getReportDefinitionListDvo() %>' requestURI="reportUpload.do">
	<display:column property="reportDefinition" title="Design"/>
	<display:column property="creationDate" title="Created" format="{0,date,MM/dd/yyyy}"/>
	<display:column property="lastUpdatedDate" title="Updated" format="{0,date,MM/dd/yyyy}"/>
	<display:column property="reportDefinition" title="XML" decorator="com.jalretra.cas.report.struts.decorator.ReportXMLViewDecorator"/>
</display:table>
</body>
</html>

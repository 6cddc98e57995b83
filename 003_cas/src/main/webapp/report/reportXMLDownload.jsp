<%@ page trimDirectiveWhitespaces="true" import="com.jalretra.cas.report.util.ReportUploadHelper" %>
<%-- The .jrxml of a stored design (reportXMLDef): shown (view=true) or as a download. --%>
<%
	String definition = request.getParameter("reportXMLDef");
	String xml = new ReportUploadHelper().getReportXML(definition);
	response.setContentType("text/xml;charset=UTF-8");
	if (request.getParameter("view") == null) {
		response.setHeader("Content-Disposition", "attachment; filename=" + definition.replaceAll("\\W", "_") + ".jrxml");
	}
	out.print(xml);
%>

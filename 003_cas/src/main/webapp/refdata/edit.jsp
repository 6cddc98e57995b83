<%@ page contentType="text/html; charset=UTF-8" import="java.beans.PropertyDescriptor,java.util.*,org.apache.commons.beanutils.*" %>
<%-- One reference row to edit or insert (forward "edit" of /lookup.do and /appLookup.do): a field per
     property, posted back to the same action as method=update. --%>
<%@ include file="escape.jspf" %>
<%
	Object data = request.getAttribute("RefDataValue");
	String method = (String) request.getAttribute("method");
	String action = request.getContextPath() + request.getAttribute("javax.servlet.forward.servlet_path");
	String app = (String) request.getAttribute("selected.app.name");
	String back = action + (app == null ? "" : "?applicationName=" + esc(app));
	String error = (String) request.getAttribute("ErrorMessage");
%>
<html>
<head><title>Reference data</title></head>
<body>
<h1><%= "insert".equals(method) ? "New" : "Edit" %> <%= data == null ? "" : data.getClass().getSimpleName() %></h1>
<% if (error != null) { %><p class="error"><%= esc(error) %></p><% } %>
<% if (data == null) { %>
<p>No record <%= esc(request.getAttribute("id")) %>.</p>
<% } else { %>
<form method="post" action="<%= action %>">
<input type="hidden" name="method" value="update">
<input type="hidden" name="action" value="<%= esc(method) %>">
<input type="hidden" name="uniqueRefId" value="<%= esc(request.getAttribute("id")) %>">
<% if (app != null && !PropertyUtils.isWriteable(data, "applicationName")) { %><input type="hidden" name="applicationName" value="<%= esc(app) %>"><% } %>
<table>
<% Set names = new TreeSet();
for (PropertyDescriptor p : PropertyUtils.getPropertyDescriptors(data)) {
	if (p.getReadMethod() != null && p.getWriteMethod() != null) names.add(p.getName());
}
for (Object name : names) {
	String value;
	try {
		value = BeanUtils.getProperty(data, (String) name);
	} catch (Exception e) {
		value = null;
	}
	if (value == null && "applicationName".equals(name)) value = app; %>
  <tr><td><%= name %></td><td><input type="text" name="<%= name %>" value="<%= esc(value) %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Save">
</form>
<% } %>
<p><a href="<%= back %>">Back</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.apache.struts.util.LabelValueBean,
    org.apache.commons.beanutils.BeanUtils,com.jalretra.cas.refdata.*,com.jalretra.cas.refdata.format.Display" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- Constants per application (forward "display" of /appLookup.do): the applications of
     appLookupForm, and the chosen one's constants with Edit and Delete (AppDisplayWrapper). --%>
<%@ include file="escape.jspf" %>
<%
	Object apps = request.getAttribute("RefApplicationList");
	String app = (String) request.getAttribute("selected.app.name");
	List rows = (List) request.getAttribute("RefDataResult");
	List columns = new ArrayList();
	if (rows != null && !rows.isEmpty()) {
		RefData first = (RefData) rows.get(0);
		columns = new Display().getDisplayColumnList(first, BeanUtils.describe(first),
				HibernateSessionFactory.currentSessionFactoryByCfg(first.configFile()).getClassMetadata(first.getClass()));
	}
	String error = (String) request.getAttribute("ErrorMessage");
%>
<html>
<head><title>Application constants</title>
<script type="text/javascript">
function postRefMethod(method, methodField, id, idField) {
	if (method == 'delete' && !confirm('Delete ' + id + '?')) return;
	methodField.value = method;
	idField.value = id;
	methodField.form.submit();
}
</script>
</head>
<body>
<h1>Application constants</h1>
<% if (error != null) { %><p class="error"><%= esc(error) %></p><% } %>
<form name="appLookupForm" method="post" action="<%= request.getContextPath() %>/appLookup.do">
<input type="hidden" name="method" value="lookup">
<input type="hidden" name="id" value="">
<input type="hidden" name="applicationName" value="<%= esc(app) %>">
<p>Application:
<% for (Object o : apps instanceof List ? (List) apps : Collections.emptyList()) {
	String name = o instanceof LabelValueBean ? ((LabelValueBean) o).getValue() : (String) o; %>
  <a href="appLookup.do?method=lookup&amp;applicationName=<%= esc(name) %>"><%= esc(name) %></a>
<% } %>
</p>
<% if (rows != null) { %>
<h2><%= esc(app) %></h2>
<p><a href="appLookup.do?method=insert&amp;applicationName=<%= esc(app) %>">New</a> |
<a href="appLookup.do?method=clearCache&amp;applicationName=<%= esc(app) %>">Clear cache</a></p>
<display:table name="RefDataResult" decorator="com.jalretra.cas.refdata.struts.form.AppDisplayWrapper">
<% for (Object c : columns) { Map col = (Map) c; %>
  <display:column property='<%= (String) col.get("property") %>' title='<%= (String) col.get("title") %>'
      escapeXml='<%= !"uniqueRefId".equals(col.get("property")) %>'/>
<% } %>
</display:table>
<% } %>
</form>
<p><a href="<%= request.getContextPath() %>/lookup.do">Reference data</a></p>
</body>
</html>

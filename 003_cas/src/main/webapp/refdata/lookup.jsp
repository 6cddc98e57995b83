<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.apache.struts.util.LabelValueBean,
    org.apache.commons.beanutils.BeanUtils,com.jalretra.cas.refdata.HibernateSessionFactory,com.jalretra.cas.refdata.format.Display" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- Reference-data admin (forward "display" of /lookup.do): the classes of the mapping package, and
     once one is chosen its rows with Edit and Delete (DisplayWrapper), New and Clear cache. --%>
<%@ include file="escape.jspf" %>
<%
	String ref = (String) session.getAttribute("ReferenceObject");
	List classes = (List) request.getAttribute("RefDataList");
	List rows = (List) request.getAttribute("RefDataResult");
	List columns = new ArrayList();
	if (rows != null && !rows.isEmpty()) {
		Object first = rows.get(0);
		columns = new Display().getColumnList(BeanUtils.describe(first),
				HibernateSessionFactory.currentSessionFactoryByObject(ref).getClassMetadata(first.getClass()));
	}
	if (classes != null) {
		Collections.sort(classes);
	}
	String error = (String) request.getAttribute("ErrorMessage");
%>
<html>
<head><title>Reference data</title>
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
<h1>Reference data</h1>
<% if (error != null) { %><p class="error"><%= esc(error) %></p><% } %>
<form name="lookupForm" method="post" action="<%= request.getContextPath() %>/lookup.do">
<input type="hidden" name="method" value="lookup">
<input type="hidden" name="id" value="">
<table>
<% for (Object o : classes == null ? Collections.emptyList() : classes) { LabelValueBean b = (LabelValueBean) o; %>
  <tr><td><a href="lookup.do?method=lookup&amp;object=<%= b.getValue() %>"><%= b.getLabel() %></a></td></tr>
<% } %>
</table>
<% if (rows != null) { %>
<h2><%= esc(ref) %></h2>
<p><a href="lookup.do?method=insert">New</a> | <a href="lookup.do?method=clearCache&amp;object=<%= esc(ref) %>">Clear cache</a></p>
<display:table name="RefDataResult" decorator="com.jalretra.cas.refdata.struts.form.DisplayWrapper">
<% for (Object c : columns) { Map col = (Map) c; %>
  <display:column property='<%= (String) col.get("property") %>' title='<%= (String) col.get("title") %>'
      format='<%= (String) col.get("format") %>' escapeXml='<%= !"uniqueRefId".equals(col.get("property")) && col.get("format") == null %>'/>
<% } %>
</display:table>
<% } %>
</form>
<p><a href="<%= request.getContextPath() %>/appLookup.do">Application constants</a> |
<a href="<%= request.getContextPath() %>/reloadLocation.do">Reload the location cache</a></p>
</body>
</html>

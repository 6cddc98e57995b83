<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalretra.cas.search.SearchQueryManager,com.jalretra.cas.search.refdata.Column" %>
<%-- Results of the classic search screen: session SearchResults, in the columns of session queryManager. --%>
<%
	List results = (List) session.getAttribute("SearchResults");
	SearchQueryManager manager = (SearchQueryManager) session.getAttribute("queryManager");
	List columns = new ArrayList();
	for (int i = 0; manager != null && i < manager.getColumns().size(); i++) {
		Column c = (Column) manager.getColumns().get(i);
		if (c.getOrder() != 0 && c.isScreenDisplayable()) {
			columns.add(c);
		}
	}
%>
<html>
<head><title>Search results</title></head>
<body>
<% if (request.getAttribute("ErrorMessage") != null) { %>
<div><font color="red"><%= request.getAttribute("ErrorMessage") %></font></div>
<% } %>
<table border="1">
<tr><% for (int i = 0; i < columns.size(); i++) { %><th><%= ((Column) columns.get(i)).getLabel() %></th><% } %></tr>
<% for (int r = 0; results != null && r < results.size(); r++) { Map row = (Map) results.get(r); %>
<tr><% for (int i = 0; i < columns.size(); i++) { Object v = row.get(((Column) columns.get(i)).getLabel()); %><td><%= v == null ? "" : v %></td><% } %></tr>
<% } %>
</table>
<p><%= results == null ? 0 : results.size() %> rows. <a href="<%= request.getContextPath() + request.getAttribute("javax.servlet.forward.servlet_path") %>?searchType=<%= request.getAttribute("searchType") %>">New search</a></p>
</body>
</html>

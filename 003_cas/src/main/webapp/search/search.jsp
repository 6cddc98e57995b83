<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalretra.cas.search.refdata.Search" %>
<%@ taglib uri="/WEB-INF/cas.tld" prefix="cas" %>
<%-- Classic search screen (/search.do, /searchCombo.do): pick a search, then its order, operators and values. --%>
<% String searchType = (String) request.getAttribute("searchType"); %>
<html>
<head><title>Search</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/search/search.js"></script>
</head>
<body>
<form name="searchForm" method="post" action="<%= request.getContextPath() + request.getAttribute("javax.servlet.forward.servlet_path") %>">
Search: <select name="searchType" onchange="this.form.savedQuery.value = '-1'; this.form.submit()">
<% List searches = (List) request.getAttribute("searchList");
	for (int i = 0; searches != null && i < searches.size(); i++) {
		Search s = (Search) searches.get(i); %>
	<option value="<%= s.getId() %>" <%= String.valueOf(s.getId()).equals(searchType) ? "selected" : "" %>><%= s.getName() %></option>
<% } %>
</select>
<cas:search/>
</form>
</body>
</html>

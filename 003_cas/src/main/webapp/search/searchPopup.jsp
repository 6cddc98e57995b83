<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Add or edit a saved view (opened by the Add and Edit buttons of the quick search and of the job
     form): names the view in the opener's form and posts it with method "save"; the job form is
     not posted, and its job's query is stored under the job's trigger name, whatever name is typed. --%>
<% String type = "edit".equals(request.getParameter("type")) ? "edit" : "add"; %>
<html>
<head><title><%= "add".equals(type) ? "Add" : "Edit" %> saved view</title>
<script type="text/javascript">
function opened() {
	return window.opener.document.forms['<%= request.getParameter("formName").replaceAll("\\W", "") %>'];
}
function load() {
	if ('<%= type %>' == 'edit') {
		document.forms[0].queryName.value = opened().elements['queryName'].value;
		document.forms[0].defaultQuery.checked = opened().elements['defaultQuery'].value != '';
	}
}
function save() {
	var form = opened();
	form.elements['queryName'].value = document.forms[0].queryName.value;
	form.elements['defaultQuery'].value = document.forms[0].defaultQuery.checked ? 'Y' : '';
	form.elements['type'].value = '<%= type %>';
	if (!form.elements['formAction']) window.opener.postMethod('save', form.elements['method']);
	window.close();
}
</script>
</head>
<body onload="load()">
<form onsubmit="save(); return false;">
View name: <input type="text" name="queryName"><br>
Default view: <input type="checkbox" name="defaultQuery"><br>
<input type="submit" value="Save"> <input type="button" value="Cancel" onclick="window.close()">
</form>
</body>
</html>

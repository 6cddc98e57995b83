// Functions the report pages call: the filter page (QuickSearchTag in report mode) and the design
// list (ReportXMLViewDecorator's links).

// Runs the report with the filters: Online posts method "search" (the result page then fetches
// the export), OnDemand (executionType 2) posts "executeNow".
function postRunReport(method, field, pName) {
	if (typeof validateSearch == 'function' && validateSearch()) {
		return;
	}
	var type = field.form.querySelector('input[name="' + (pName || '') + 'executionType"]:checked');
	field.value = type && type.value == '2' ? 'executeNow' : method;
	field.form.submit();
}

// A saved query chosen in the list: the filter page with its filters.
function submitReportQuery(form) {
	form.elements['method'].value = 'show';
	form.submit();
}

// A column is sorted on once: choosing it again clears the earlier choice.
function checkAllSortOrders(select, pName) {
	var elements = select.form.elements;
	for (var i = 0; i < elements.length; i++) {
		var e = elements[i];
		if (e != select && e.name.indexOf(pName + 'orderCol_') == 0 && e.value == select.value) {
			e.value = '';
		}
	}
}

// View link of a design: its .jrxml.
function setNextPageURL(definition) {
	window.location = 'reportXMLDownload.jsp?view=true&reportXMLDef=' + encodeURIComponent(definition);
}

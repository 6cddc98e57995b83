// Functions the controls of the search screens call: those QuickSearchTag and SearchTag draw,
// the saved-view popup (searchPopup.jsp) and the seeded sub-search's result links.

// Runs the tag's validations, then posts the form with the given method.
function postMethod(method, field) {
	if (typeof validateSearch == 'function' && validateSearch()) {
		return;
	}
	field.value = method;
	field.form.submit();
}

// Loads the saved view chosen in the list.
function submitQuery(form) {
	if (form.elements['method'] && form.elements['method'].type == 'hidden') {
		form.elements['method'].value = 'show';
	}
	form.submit();
}

function callDelete(method, methodName, queryName, pName, searchType) {
	var field = document.getElementsByName(methodName)[0];
	if (field.form.elements[queryName].value == '-1') {
		alert('Choose a saved view first.');
	} else if (confirm('Delete this saved view?')) {
		field.value = method;
		field.form.submit();
	}
}

// Add/Edit of a saved view: searchPopup.jsp
function openPopup(url) {
	window.open(url, 'searchPopup', 'width=420,height=200');
}

function resetFileds(form) {
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (e.name.indexOf('filterValue') == -1) {
			continue;
		}
		if (e.type == 'text') {
			e.value = 'ALL';
		} else if (e.type == 'radio') {
			e.checked = e.value == 'ALL';
		} else if (e.tagName == 'SELECT') {
			e.selectedIndex = 0;
		}
	}
}

// Key filters of number and date fields: any key is let through, the server checks the value.
function allowNumber(field) {
	return true;
}

function allowDateChar(field) {
	return true;
}

function postSubSearch(subSearchType, cnt, pName, searchId) {
	var field = document.getElementsByName(pName + 'method')[0];
	field.form.elements[pName + 'subSearchType'].value = subSearchType;
	field.form.elements[pName + 'subSearchField'].value = cnt;
	field.value = 'subSearch';
	field.form.submit();
}

function cancelSubSearch(pName, searchType) {
	history.back();
}

// Result link of a sub-search: returns the value to the search that opened it.
function returnValue(value) {
	var form = document.forms['searchForm'];
	form.elements['subSearchField'].value = value;
	form.elements['method'].value = 'searchReturn';
	form.submit();
}

// The calendar button puts today's date into its field.
var Calendar = {
	setup: function (o) {
		var button = document.getElementById(o.button);
		if (button) {
			button.onclick = function () {
				var d = new Date(), field = document.getElementById(o.inputField);
				field.value = ('0' + (d.getMonth() + 1)).slice(-2) + '/' + ('0' + d.getDate()).slice(-2) + '/' + d.getFullYear();
				field.focus();
			};
		}
	}
};

// SearchTag: the order selects keep each position once.
var previousOrder;

function storeSelected(select) {
	previousOrder = select.value;
}

function reorder(select) {
	var elements = select.form.elements;
	for (var i = 0; i < elements.length; i++) {
		var e = elements[i];
		if (e != select && e.tagName == 'SELECT' && e.name.indexOf('sortOrder') == 0 && e.value == select.value && select.value != '0') {
			e.value = previousOrder;
		}
	}
	previousOrder = select.value;
}

function unselect(button) {
	var elements = button.form.elements;
	for (var i = 0; i < elements.length; i++) {
		if (elements[i].tagName == 'SELECT' && elements[i].name.indexOf('sortOrder') == 0) {
			elements[i].value = '0';
		}
	}
}

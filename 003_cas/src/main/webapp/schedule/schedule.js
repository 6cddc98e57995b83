// Functions the schedule console's controls call: the list (TriggerEvents' links) and the pages
// of ReportBatchTag (job form, recurrence popup, outcome pages). Filters, saved queries and
// reset come from search.js and report.js.

// Pause, resume, edit, delete, kill of a schedule, or a new job for the chosen report.
function postTrigger(action, triggerName, triggerGroup) {
	var form = document.forms[0];
	form.elements['formAction'].value = action;
	form.elements['triggerName'].value = triggerName;
	form.elements['triggerGroup'].value = triggerGroup;
	form.submit();
}

function confirmDelete(action, triggerName, triggerGroup) {
	if (confirm('Delete this schedule?')) {
		postTrigger(action, triggerName, triggerGroup);
	}
}

// Job form: the recurrence popup fills scheduledAt, startTime and endTime.
function openSchedular(url) {
	window.open(url, 'schedular', 'width=700,height=520,scrollbars=yes');
}

function createNewTrigger(action, form) {
	if (form.elements['scheduledAt'].value == '') {
		alert('Choose a schedule first.');
		return;
	}
	form.elements['formAction'].value = action;
	form.submit();
}

function updateTrigger(action, form) {
	createNewTrigger(action, form);
}

// Back to the list.
function cancelReportSchedule(form) {
	window.location = form.action;
}

function postCreateJob(action, form) {
	window.location = form.action;
}

function postCreateError(action, form) {
	window.location = form.action;
}

// Recurrence popup
function createSchedular(action, form) {
	form.elements['formAction'].value = action;
	form.submit();
}

// Shows the choices of the recurrence chosen (DAILY: table tDaily, ...).
function callPattern(radio, form) {
	var tables = ['DAILY', 'WEEKLY', 'MONTHLY', 'YEARLY', 'FISCAL'];
	for (var i = 0; i < tables.length; i++) {
		var table = document.getElementById('t' + tables[i].charAt(0) + tables[i].substring(1).toLowerCase());
		table.style.display = radio.value == tables[i] ? 'inline' : 'none';
	}
}

// The recurrence saved before, when the popup opens again.
function callSelectedPattern() {
	var radios = document.getElementsByName('scheduleType');
	for (var i = 0; i < radios.length; i++) {
		if (radios[i].checked) {
			callPattern(radios[i], radios[i].form);
		}
	}
}

// "Until" takes an end date, "Repeat Forever" none.
function disableUntil(radio, disable) {
	radio.form.elements['endDate'].disabled = disable;
}

function setDisableUntil() {
	var radios = document.getElementsByName('REPEAT');
	for (var i = 0; i < radios.length; i++) {
		if (radios[i].checked) {
			disableUntil(radios[i], radios[i].value != '2');
		}
	}
}

// A week or weekday chosen: the choice posted is the select's own value.
function setSelectedValue(select) {
	return true;
}

// Key filters of the schedule fields: any key is let through, the action checks the value.
function allowTimeStamp(field) { return true; }
function allowEmail(field) { return true; }
function allowTime(field) { return true; }
function allowHour(field) { return true; }
function allowMinute(field) { return true; }
function allowDay(field) { return true; }
function allowMonth(field) { return true; }
function allowFiscalDay(field) { return true; }

// The date and time pickers the tag sets up are not shipped: dates and times are typed.
var Calendar = { setup: function (options) {} };
var TimeSelector = { setup: function (options) {} };

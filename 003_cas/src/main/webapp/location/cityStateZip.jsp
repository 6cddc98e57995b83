<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/cas.tld" prefix="cas" %>
<%-- The city, state and zip inputs of CityStateZipTag; the buttons ask LocationInfoServlet
     (/locationInfo?api=...) and show what it answers. --%>
<html>
<head><title>City, state and zip</title>
<script type="text/javascript">
function ask(api) {
	var f = document.forms['location'], q = 'api=' + api;
	['city', 'state', 'zip', 'country'].forEach(function (n) { q += '&' + n + '=' + encodeURIComponent(f[n].value); });
	fetch('<%= request.getContextPath() %>/locationInfo?' + q).then(function (r) { return r.text(); }).then(function (js) {
		var aSuggestions = [], zips, states, result, message, noSuggestions;
		eval(js);
		document.getElementById('answer').textContent = api + ': ' + JSON.stringify({ suggestions: aSuggestions,
			zips: zips, states: states, result: result, message: message, noSuggestions: noSuggestions });
	});
}
</script>
</head>
<body>
<h1>City, state and zip</h1>
<form name="location" onsubmit="return false">
<cas:cityStateZip city="city" state="state" zip="zip" country="country"
    path='<%= request.getContextPath() + "/" %>' countryPopulateMethodName="getNorthAmericaCountryCodes"/>
<input type="button" value="Check" onclick="ask('checkCityStateZip')">
<input type="button" value="Zips of the city" onclick="ask('getZipForCityAndState')">
<input type="button" value="Cities of the zip" onclick="ask('getCityAndStateForZip')">
<input type="button" value="Cities starting so" onclick="ask('getCityCodeAndNameForPossibleCityCode')">
<input type="button" value="States of the country" onclick="ask('getStateForCountry')">
</form>
<p id="answer"></p>
</body>
</html>

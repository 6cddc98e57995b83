/*
 * Starts the web application once and sends GET requests to LocationInfoServlet and to the page
 * drawn by CityStateZipTag. Replies are checked as JavaScript snippets. Some lookups depend on
 * which country's states the server loaded last, so the order of requests in the first test
 * matters.
 */
package com.jalretra.cas.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.web.WebAppServer;

/** LocationInfoServlet (/locationInfo?api=...) and the page of CityStateZipTag, over plain HTTP. */
public class LocationWebTest {

	/**
	 * Base URL returned by WebAppServer.start, to which relative paths are appended.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = WebAppServer.start();
	}

	/**
	 * Every reply, even an empty one, must have status 200. The body is trimmed before comparing.
	 */
	private static String get(String path) throws Exception {
		HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + path)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		return response.body().trim();
	}

	@Test
	public void possibleCitiesTakeTheStateByNameOnceTheStatesAreLoaded() throws Exception {
		// the state name is looked up in the requested country's states, whichever country was loaded last
		assertEquals("aSuggestions.push(\"TEMPE-AZ\");",
				get("locationInfo?api=getCityCodeAndNameForPossibleCityCode&city=t&state=Arizona&country=US"));
		// Loads the US states, separated by semicolons.
		assertEquals("states='AK;AZ;CA;HI;NJ;WA';", get("locationInfo?api=getStateForCountry&country=US"));
		// No Hawaii city starts with "t", so the body is empty.
		assertEquals("", get("locationInfo?api=getCityCodeAndNameForPossibleCityCode&city=t&state=Hawaii&country=US"));
		// The state name matches whatever its case, and "hon" is a prefix of the city.
		assertEquals("aSuggestions.push(\"HONOLULU-HI\");",
				get("locationInfo?api=getCityCodeAndNameForPossibleCityCode&city=hon&state=hawaii&country=US"));
		// An empty state lets a city from any state of the country match.
		assertEquals("aSuggestions.push(\"VANCOUVER-BC\");",
				get("locationInfo?api=getCityCodeAndNameForPossibleCityCode&city=van&state=&country=CA"));
		get("locationInfo?api=getStateForCountry&country=CA");
		assertEquals("aSuggestions.push(\"PRINCETON-NJ\");",
				get("locationInfo?api=getCityCodeAndNameForPossibleCityCode&city=p&state=New%20Jersey&country=US"));
	}

	@Test
	public void zipsOfACityAndCitiesOfAZip() throws Exception {
		// A city's zips come back joined by semicolons.
		assertEquals("zips='96813;96814;96819';", get("locationInfo?api=getZipForCityAndState&city=honolulu&state=HI&country=US"));
		assertEquals("aSuggestions.push(\"HONOLULU-HI\");", get("locationInfo?api=getCityAndStateForZip&zip=96813&country=US"));
		// When city and state already match the zip, the reply says there is nothing to suggest.
		assertEquals("noSuggestions=\"Y\" ;",
				get("locationInfo?api=getCityAndStateForZip&zip=96813&city=honolulu&state=hi&country=US"));
		assertEquals("aSuggestions.push(\"MONTERREY-NLE\");", get("locationInfo?api=getCityAndStateForZip&zip=64000&country=MX"));
		// Empty inputs give an empty body.
		assertEquals("", get("locationInfo?api=getCityAndStateForZip&zip=&city=&state=&country=US"));
	}

	@Test
	public void cityStateZipCheck() throws Exception {
		assertEquals("result = 1;", get("locationInfo?api=checkCityStateZip&city=honolulu&state=HI&zip=96813&country=US"));
		// The message names the combination upper-cased, with the zip as given.
		assertEquals("result = 0;\nmessage = \" Invalid City, State, Zip combination HONOLULU, HI, 94607\" ;",
				get("locationInfo?api=checkCityStateZip&city=honolulu&state=hi&zip=94607&country=US"));
		// With no zip, only city and state are checked.
		assertEquals("result = 0;\nmessage = \" Invalid City, State combination TORONTO, BC\" ;",
				get("locationInfo?api=checkCityStateZip&city=toronto&state=bc&zip=&country=CA"));
		assertEquals("result = 1;", get("locationInfo?api=checkCityStateZip&city=tijuana&state=BCN&zip=22000&country=MX"));
		// other countries are not checked
		assertEquals("result = 1;", get("locationInfo?api=checkCityStateZip&city=tokyo&state=13&zip=&country=JP"));
		// An unknown api gives an empty body.
		assertEquals("", get("locationInfo?api=nothing"));
	}

	@Test
	public void cityStateZipTagDrawsTheInputsAndTheCountries() throws Exception {
		String page = get("location/cityStateZip.jsp");
		assertTrue(page.contains("<input type=\"text\" class=\"formField\" name=\"city\" id=\"city\" value=\"\" />"));
		assertTrue(page.contains("<option value=\"US\" >United States </option>"));
		// Resource paths are prefixed with the /cas context.
		assertTrue(page.contains("src=\"/cas/resources/cas/img/search-off.gif\""));
	}
}

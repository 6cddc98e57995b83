/*
 * Runs LocationService look-ups against the sample places the schema scripts load into H2. Results
 * come back as lists of maps, which values and sorted flatten into comma-joined strings so that
 * one assertEquals can check a whole result. sorted is used where the row order is not fixed, and
 * values where the order itself is checked. One LocationService is shared by all tests, and the
 * one test that writes to a table removes its row in a finally block.
 */
package com.jalretra.cas.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.location.util.LocationHelper;
import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.location.util.RadiusHelper;

/** The location look-ups of LocationService over the sample places of db/location.sql. */
public class LocationServiceTest {

	private static LocationService service;

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
		service = new LocationService();
	}

	/** The values of key in the rows, in order, joined by commas. */
	private static String values(List rows, String... keys) {
		List<String> values = new ArrayList<String>();
		for (Object row : rows) {
			StringBuilder value = new StringBuilder();
			for (String key : keys) {
				// Joins one row's values for the given keys with dashes, so keys subdivCode and
				// subdivName on the Hawaii row give HI-Hawaii. A key missing from the row appends
				// the text null.
				value.append(value.length() == 0 ? "" : "-").append(((Map) row).get(key));
			}
			values.add(value.toString());
		}
		return String.join(",", values);
	}

	private static String sorted(List rows, String... keys) {
		// Splits the joined rows apart again and sorts them in a TreeSet, which also collapses
		// repeated entries. An empty result splits to a single empty string and so joins back to
		// empty.
		return String.join(",", new TreeSet<String>(List.of(values(rows, keys).split(","))));
	}

	@Test
	public void statesOfACountryAreItsUnSubdivisions() throws Exception {
		assertEquals("AK-Alaska,AZ-Arizona,CA-California,HI-Hawaii,NJ-New Jersey,WA-Washington",
				sorted(service.getStateCodeAndNameForCountry("US"), "subdivCode", "subdivName"));
		assertEquals("BCN,CMX,JAL,NLE", sorted(service.getStateCodeAndNameForCountry("MX"), "subdivCode"));
	}

	@Test
	public void zipsLeaveOutInactiveRowsUnlessAllAreAsked() throws Exception {
		// 96820 is left out here and appears only with the extra true argument, which asks for
		// inactive rows too.
		assertEquals("96813,96814,96819", sorted(service.getZipCodeForStateAndCity("HI", "HONOLULU", "US"), "postalCode"));
		assertEquals("96813,96814,96819,96820",
				sorted(service.getZipCodeForStateAndCity("HI", "HONOLULU", "US", true), "postalCode"));
		assertEquals("V6B 1A1,V6C 3T4", sorted(service.getZipCodeForCity("VANCOUVER", "CA"), "postalCode"));
		assertEquals("64000,66400", sorted(service.getZipCodeForState("NLE", "MX"), "postalCode"));
		// A state from another country gives no rows rather than an error.
		assertEquals("", values(service.getZipCodeForState("HI", "MX"), "postalCode"));
	}

	@Test
	public void citiesAndStatesOfAZipPerCountry() throws Exception {
		assertEquals("HONOLULU-HI", values(service.getCityCodeAndNameForZip("96813", "US"), "city", "stateAbbr"));
		assertEquals("TIJUANA-BCN", values(service.getCityCodeAndNameForStateAndZip("22000", "BCN", "MX"), "city", "stateAbbr"));
		// US states join the UN subdivisions for their names; Canada and Mexico keep theirs
		assertEquals("HI-Hawaii", values(service.getStateCodeAndNameForZip("96813", "US"), "stateAbbr", "subdivName"));
		assertEquals("CA-California",
				values(service.getStateCodeAndNameForCityAndZip("94607", "OAKLAND", "US"), "stateAbbr", "subdivName"));
		// For Canada the state name is read from the state key, not from subdivName.
		assertEquals("BC-British Columbia", values(service.getStateCodeAndNameForZip("V6B 1A1", "CA"), "stateAbbr", "state"));
		assertEquals("NLE-Nuevo Leon", values(service.getStateCodeAndNameForCity("MONTERREY", "MX"), "stateAbbr", "state"));
	}

	@Test
	public void possibleCitiesStartWithTheText() throws Exception {
		assertEquals("HONOLULU-HI", values(service.getCityCodeAndNameForPossibleCityCode("HON", "US"), "city", "stateAbbr"));
		assertEquals("TEMPE-AZ",
				values(service.getCityCodeAndNameForPossibleCityCodeAndState("T", "AZ", "US"), "city", "stateAbbr"));
		assertEquals("SAN NICOLAS DE LOS GARZA-NLE",
				values(service.getCityCodeAndNameForPossibleCityCode("SAN", "MX"), "city", "stateAbbr"));
		// Canada's are read by CasLocationDao from CAS_POSTAL_CA_MZ
		assertEquals("CONCEPTION BAY SOUTH-NL",
				values(service.getCityCodeAndNameForPossibleCityCode("CON", "CA"), "city", "stateAbbr"));
	}

	@Test
	public void countriesPutNorthAmericaFirst() throws Exception {
		// values, not sorted, because the order is what is checked here: the three North American
		// codes come before the rest.
		assertEquals("US,MX,CA,CN,DE,JP", values(service.getUNCountryCodes(), "countryCode"));
		assertEquals("CA-Canada,MX-Mexico,US-United States",
				sorted(service.getNorthAmericaCountryCodes(), "countryCode", "countryName"));
	}

	@Test
	public void cityStateZipCheckCountsTheMatchingRows() throws Exception {
		assertEquals(1, service.checkCityStateZip("HONOLULU", "HI", "96813", "US"));
		assertEquals(0, service.checkCityStateZip("HONOLULU", "HI", "94607", "US"));
		// A blank zip matches on city and state alone, and the count is per matching row, here
		// two.
		assertEquals(2, service.checkCityStateZip("TEMPE", "AZ", " ", "US"));
		assertEquals(0, service.checkCityStateZip("HONOLULU", "HI", "96820", "US"));
		assertEquals(1, service.checkCityStateZip("HONOLULU", "HI", "96820", "US", true));
		assertEquals(1, service.checkCityStateZip("VANCOUVER", "BC", "V6B 1A1", "CA"));
		assertEquals(0, service.checkCityStateZip("TORONTO", "BC", null, "CA"));
		assertEquals(1, service.checkCityStateZip("TIJUANA", "BCN", "22000", "MX"));
		// The plain check compares the text as given, so lower case finds nothing, while the
		// WithConv variant accepts lower-case city, state and country, as the next line shows.
		assertEquals(0, service.checkCityStateZip("tijuana", "bcn", "22000", "MX"));
		assertEquals(1, service.checkCityStateZipWithConv("tijuana", "bcn", "22000", "mx"));
	}

	@Test
	public void straightLineDistancesLegByLeg() throws Exception {
		// Oakland - Long Beach - Seattle
		assertEquals(1341.5, service.getDistanceForLeg(new String[] { "94607", "90802", "98101" }, "US"), 0.1);
		assertArrayEquals(new double[] { 0, 1.35 },
				service.getDistanceZipCodes("96813", new String[] { "96813", "96814" }, "US"), 0.01);
		// a point to itself is 0 miles, also where rounding puts the cosine just above 1 (not NaN)
		assertEquals(0, RadiusHelper.distance(21.257, -157.8, 21.257, -157.8, "M"), 0);
		// An unknown zip anywhere in the leg yields -1 instead of an exception.
		assertEquals(-1, service.getDistanceForLeg(new String[] { "94607", "00000" }, "US"), 0);
	}

	@Test
	public void zipsWithinARadius() throws Exception {
		assertEquals("96813,96814,96819,96820", sorted(service.getZipsInDistance("96813", 5, "US"), "postalCode"));
		// Doubling the radius from 5 to 10 miles adds 96701. An unknown centre zip gives no rows.
		assertEquals("96701,96813,96814,96819,96820", sorted(service.getZipsInDistance("96813", 10, "US"), "postalCode"));
		assertEquals("", values(service.getZipsInDistance("00000", 10, "US"), "postalCode"));
		// across the border; another helper must not make the searches (and so the zips) repeat
		new LocationHelper();
		assertEquals("98101-US,V6B 1A1-CA,V6C 3T4-CA",
				values(service.getZipsInDistanceAcrossCountries("98101", 150, "US"), "postalCode", "countryCode"));
	}

	@Test
	public void splcOfAPortAndMexicanStateForTheMileageEngine() throws Exception {
		// An unknown port code gives 0 rather than an exception.
		assertEquals(880150000, service.getSplcForPortCd("HNL"), 0);
		assertEquals(0, service.getSplcForPortCd("XXX"), 0);
		// The Mexican state code is matched regardless of case, and a state without a substitute
		// gives null.
		assertEquals("JA", service.getSubstitutedMXStateCode("jal"));
		assertEquals(null, service.getSubstitutedMXStateCode("SON"));
	}

	@Test
	public void aRowWithANullValueDoesNotCutTheResults() throws Exception {
		// bind() only returns the datasource here, because its scripts have already run in this
		// JVM. The inserted row has no subdivision name, and the finally block deletes it so that
		// other tests still see six US states.
		try (Connection conn = H2Jndi.bind().getConnection(); Statement st = conn.createStatement()) {
			st.execute("INSERT INTO MZ_UN_SUBDIV (COUNTRY_CODE, SUBDIV_CODE) VALUES ('US', 'AA')");
			try {
				assertEquals("AA,AK,AZ,CA,HI,NJ,WA", sorted(service.getStateCodeAndNameForCountry("US"), "subdivCode"));
			} finally {
				st.execute("DELETE FROM MZ_UN_SUBDIV WHERE SUBDIV_CODE = 'AA'");
			}
		}
	}
}

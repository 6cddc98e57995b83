/*
 * Drives the reference-data admin screens over plain HTTP against the started web application and
 * checks the HTML rows that come back. lookup.do remembers the chosen mapping class in the server
 * session. So each test keeps one client and first selects a class with method=lookup, then
 * inserts, edits and deletes rows of that class. appLookup.do does the same for application
 * constants, passing applicationName on every call. A last test changes a country row behind the
 * cache and checks that reloadLocation.do makes the change visible.
 */
package com.jalretra.cas.refdata.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.refdata.mapping.UnCountry;
import com.jalretra.cas.web.WebAppServer;

/** The reference-data screens (lookup.do, appLookup.do, reloadLocation.do) over plain HTTP. */
public class RefDataAdminWebTest {

	/**
	 * Selects the vessel mapping class. Later lookup.do calls in the same session then work on
	 * vessels.
	 */
	private static final String VESSELS = "lookup.do?method=lookup&object=com.jalretra.cas.refdata.mapping.TosVesselLookup";

	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = WebAppServer.start();
	}

	private static HttpClient session() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	/**
	 * A null form sends a GET, and any other form sends a url-encoded POST. No credentials are
	 * sent, and any status other than 200 fails the test.
	 */
	private static String page(HttpClient session, String path, String form) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		HttpResponse<String> response = session.send(request.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		return response.body();
	}

	@Test
	public void theClassesOfBothMappingJarsAreListed() throws Exception {
		// With no parameters lookup.do lists the mapping classes as links.
		String list = page(session(), "lookup.do", null);
		assertTrue(list.contains(">CasSearch</a>"));
		assertTrue(list.contains(">TosVesselLookup</a>"));
	}

	@Test
	public void rowIsInsertedEditedAndDeleted() throws Exception {
		HttpClient session = session();
		assertTrue(page(session, VESSELS, null).contains("<td>KAUAI</td>"));
		// The insert form opens with empty fields.
		assertTrue(page(session, "lookup.do?method=insert", null).contains("name=\"vesselName\" value=\"\""));
		assertTrue(page(session, "lookup.do", "method=update&action=insert&vesselCode=TST&vesselName=TEST+VESSEL")
				.contains("<td>TEST VESSEL</td>"));
		// The edit form carries the row's key in uniqueRefId. The update below uses that field to
		// find the row.
		assertTrue(page(session, "lookup.do", "method=edit&id=TST").contains("name=\"uniqueRefId\" value=\"TST\""));
		assertTrue(page(session, "lookup.do", "method=update&action=edit&uniqueRefId=TST&vesselName=RENAMED")
				.contains("<td>RENAMED</td>"));
		String left = page(session, "lookup.do", "method=delete&id=TST");
		// The delete answer is the listing again, now without TST anywhere in it.
		assertFalse(left.contains("TST"));
		// the session keeps the chosen class
		assertTrue(page(session, "lookup.do", null).contains("<td>KAUAI</td>"));
	}

	@Test
	public void newRowsOfIntegerKeyAndDateAreInserted() throws Exception {
		HttpClient session = session();
		page(session, "lookup.do?method=lookup&object=com.jalretra.cas.refdata.mapping.TosCargoStatusFormula", null);
		assertTrue(page(session, "lookup.do?method=insert", null).contains("name=\"formula\" value=\"\""));
		// A row with an integer key. It is removed again right after the check.
		assertTrue(page(session, "lookup.do", "method=update&action=insert&id=8&formula=REEFER+PLUGGED&emails=reefer@example.com")
				.contains("<td>REEFER PLUGGED</td>"));
		page(session, "lookup.do", "method=delete&id=8");
		page(session, "lookup.do?method=lookup&object=com.jalretra.cas.refdata.mapping.TosErrorMsg", null);
		// The date is posted as yyyy-MM-dd HH:mm:ss.S and listed back as 05/01/2024 10:00:00.
		String rows = page(session, "lookup.do", "method=update&action=insert&errId=101&errType=EDI&errDateTime=2024-05-01+10:00:00.0");
		assertTrue(rows, rows.contains("05/01/2024 10:00:00"));
		// A date without a time cannot be parsed. The parser's message comes back HTML-escaped in
		// the error paragraph.
		assertTrue(page(session, "lookup.do", "method=update&action=insert&errId=102&errDateTime=2024-05-01")
				.contains("<p class=\"error\">Unparseable date: &quot;2024-05-01&quot;</p>"));
		assertFalse(page(session, "lookup.do", "method=delete&id=101").contains("05/01/2024"));
	}

	@Test
	public void anEditStampsTheUserAndTime() throws Exception {
		HttpClient session = session();
		page(session, "lookup.do?method=lookup&object=com.jalretra.cas.refdata.mapping.UnCountry", null);
		// The create fields stay empty. The edit fills the last-update date with a MM/dd/yyyy
		// HH:mm:ss stamp and the last-update user with test.
		String rows = page(session, "lookup.do", "method=update&action=edit&uniqueRefId=DE&countryId=276&countryName=Deutschland");
		// countryCode, countryId, countryName, createDate, createUser, lastUpdateDate, lastUpdateUser
		assertTrue(rows, rows.matches("(?s).*<td>DE</td>\\s*<td>276</td>\\s*<td>Deutschland</td>\\s*<td></td>\\s*<td></td>"
				+ "\\s*<td>\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d</td>\\s*<td>test</td>.*"));
		// Puts the name Germany back, because the database is shared with later tests.
		page(session, "lookup.do", "method=update&action=edit&uniqueRefId=DE&countryId=276&countryName=Germany");
	}

	@Test
	public void unknownAndMalformedIdsAreReported() throws Exception {
		HttpClient session = session();
		page(session, "lookup.do?method=lookup&object=com.jalretra.cas.refdata.mapping.TosCargoStatusFormula", null);
		// A numeric id with no row gives "No record 99.". A key that cannot be read as a number
		// gives the generic lookup error instead.
		assertTrue(page(session, "lookup.do", "method=edit&id=99").contains("No record 99."));
		assertTrue(page(session, "lookup.do", "method=edit&id=abc").contains("<p class=\"error\">Could not lookup Reference Data</p>"));
	}

	@Test
	public void constantsOfAnApplicationAreKept() throws Exception {
		HttpClient session = session();
		// The listing links each application by applicationName.
		assertTrue(page(session, "appLookup.do", null).contains("applicationName=REPORTS"));
		assertTrue(page(session, "appLookup.do?method=insert&applicationName=REPORTS", null)
				.contains("name=\"applicationName\" value=\"REPORTS\""));
		// Only the CAS constants are listed, so history.days does not appear.
		String cas = page(session, "appLookup.do?method=lookup&applicationName=CAS", null);
		assertTrue(cas.contains("<td>support.email</td>"));
		assertFalse(cas.contains("history.days"));
		assertTrue(page(session, "appLookup.do", "method=update&action=insert&applicationName=CAS&id=50&name=test.key&value=one")
				.contains("<td>test.key</td>"));
		assertTrue(page(session, "appLookup.do", "method=update&action=edit&uniqueRefId=50&applicationName=CAS&name=test.key&value=two")
				.contains("<td>two</td>"));
		assertFalse(page(session, "appLookup.do", "method=delete&id=50&applicationName=CAS").contains("test.key"));
	}

	@Test
	public void reloadClearsTheCachedLocationRows() throws Exception {
		String country = UnCountry.class.getName();
		// The first lookup loads Japan, which the later checks show is then served from a cache.
		assertEquals("Japan", ((UnCountry) RefDataLookup.queryById(country, "JP")).getCountryName());
		// Uses the web application's own DataSource from JNDI to change the row directly, without
		// going through the lookup cache.
		try (Connection conn = ((DataSource) new InitialContext().lookup("jdbc/casDS")).getConnection();
				Statement st = conn.createStatement()) {
			st.executeUpdate("UPDATE MZ_UN_COUNTRY SET COUNTRY_NAME = 'Nippon' WHERE COUNTRY_CODE = 'JP'");
			try {
				// Still Japan, so the changed row is not read until the cache is cleared.
				assertEquals("Japan", ((UnCountry) RefDataLookup.queryById(country, "JP")).getCountryName());
				assertTrue(page(session(), "reloadLocation.do", null).contains("Reloaded"));
				assertEquals("Nippon", ((UnCountry) RefDataLookup.queryById(country, "JP")).getCountryName());
			} finally {
				// Restores the name and clears the cache, even if a check failed, so later lookups
				// read Japan again.
				st.executeUpdate("UPDATE MZ_UN_COUNTRY SET COUNTRY_NAME = 'Japan' WHERE COUNTRY_CODE = 'JP'");
				RefDataLookup.clearCache(country);
			}
		}
	}
}

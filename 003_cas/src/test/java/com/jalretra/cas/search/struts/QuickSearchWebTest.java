/*
 * Drives the search screens over HTTP against the embedded web application and reads results back
 * out of the returned HTML with regular expressions. Each test opens one or more cookie sessions
 * through session(), posts or gets forms with send and page, and checks the results table with
 * found and ids. Several steps depend on the search that an earlier request left in the same
 * session, such as sorting, paging and export. Other steps open a fresh session to show what is
 * kept server-wide rather than per session.
 */
package com.jalretra.cas.search.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.web.WebAppServer;

/** The search screens, through plain HTTP requests to the web application. */
public class QuickSearchWebTest {

	/**
	 * Form fields for search type 2, six columns each with a filter value. filterValue4 is given
	 * twice so that a single replace can swap both values, as with 1000 and 5000 below. column6
	 * has no filter value, so each caller appends its own filterValue6.
	 */
	private static final String SHIPMENTS_BY_SQL = "searchType=2&pageSize=5&column1=s.ID&filterValue1=ALL"
			+ "&column2=s.CARGO&filterValue2=ALL&column3=s.PORT&filterValue3=ALL&column4=s.WEIGHT"
			+ "&filterValue4=ALL&filterValue4=ALL&column5=s.SAILED&filterValue5=ALL&column6=s.STATUS";

	/**
	 * Set once by start(); it ends in "/cas/", so the paths below are appended without a leading
	 * slash.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = WebAppServer.start();
	}

	/**
	 * Each call returns a client with its own cookie store, and so its own server session. The
	 * tests use this to tell state kept per session from state that survives across sessions.
	 */
	private static HttpClient session() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	/**
	 * A null form sends a GET; otherwise the form goes as a URL-encoded POST. Any status other
	 * than 200 fails the test before the body is read.
	 */
	private static HttpResponse<String> send(HttpClient session, String path, String form) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form));
		}
		HttpResponse<String> response = session.send(request.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		return response;
	}

	private static String page(HttpClient session, String path, String form) throws Exception {
		return send(session, path, form).body();
	}

	private static String found(String page) {
		Matcher m = Pattern.compile("class=\"pagebanner\">([^<]*)<").matcher(page);
		// Returns the page banner text if present. Otherwise it returns "none" when the
		// empty-result message is shown, or "no table" when neither appears, so an empty search is
		// not confused with a page that lacks the table.
		return m.find() ? m.group(1) : page.contains("No records found.") ? "none" : "no table";
	}

	/** The values of the first column of the results table. */
	private static String ids(String page) {
		// Takes the text of the first cell of each odd or even row and joins the values with
		// commas, giving for example "1,4,7,10,11". A page without rows gives the empty string.
		Matcher m = Pattern.compile("<tr class=\"(?:odd|even)\">\\s*<td[^>]*>([^<]*)<").matcher(page);
		StringBuilder ids = new StringBuilder();
		while (m.find()) {
			ids.append(ids.length() == 0 ? "" : ",").append(m.group(1));
		}
		return ids.toString();
	}

	@Test
	public void criteriaPageOfEachSeededSearch() throws Exception {
		HttpClient session = session();
		// One session opens the criteria page of search types 1 to 4 in turn, each checked for a
		// control its definition produces.
		String view = page(session, "quickSearch.do?searchType=1", null);
		assertTrue(view.contains("name=\"column4\" value=\"SAILED\""));
		assertTrue(view.contains("<option  value=\"Oslo\" >Oslo</option>"));
		assertTrue(view.contains("value=\"C\" >Closed</input>"));
		assertTrue(page(session, "quickSearch.do?searchType=2", null).contains("postSubSearch('5', '3', '', '2')"));
		assertTrue(page(session, "quickSearch.do?searchType=3", null).contains("<option  value=\"HI\" >HI</option>"));
		assertTrue(page(session, "quickSearch.do?searchType=4", null).contains("name=\"column1\" value=\"formula\""));
		// An unknown type gives the same message in a fresh session and in one that already holds
		// searches.
		assertTrue(page(session(), "quickSearch.do?searchType=999", null).contains("No Search Manager Found!"));
		assertTrue(page(session, "quickSearch.do?searchType=999", null).contains("No Search Manager Found!"));
		// an export asked for before any search of the session
		assertTrue(page(session(), "externalQuickSearch.do?searchType=3&d-4299690-e=1&6578706f7274=1", null).contains("No Search Manager Found!"));
	}

	@Test
	public void searchSortPageAndExport() throws Exception {
		HttpClient session = session();
		// Both weight values become 1000 and 5000 and the status becomes A; five rows pass, so the
		// banner shows all of them on one page.
		String filtered = page(session, "quickSearch.do", "method=search&" + SHIPMENTS_BY_SQL
				.replace("filterValue4=ALL&filterValue4=ALL", "filterValue4=1000&filterValue4=5000") + "&filterValue6=A");
		assertEquals("5 items found, displaying all items.", found(filtered));
		assertEquals("1,4,7,10,11", ids(filtered));
		// Status X matches no row, so found reports "none".
		assertEquals("none", found(page(session, "quickSearch.do", "method=search&" + SHIPMENTS_BY_SQL + "&filterValue6=X")));
		String all = page(session, "quickSearch.do", "method=search&" + SHIPMENTS_BY_SQL + "&filterValue6=ALL");
		// Twelve rows with a page size of 5 give a first page of items 1 to 5.
		assertEquals("12 items found, displaying 1 to 5.", found(all));
		// A GET without filters works on the search this session posted last (all twelve rows),
		// sorted by the given column and showing page 2, so the ids come out in sorted order.
		String sorted = page(session, "quickSearch.do?searchType=2&pageSize=5&d-4299690-s=3&d-4299690-o=1&d-4299690-p=2", null);
		assertEquals("9,7,10,1,3", ids(sorted));
		// The export also relies on the session's last search. The body has twelve lines, the full
		// item count rather than the page size of 5.
		HttpResponse<String> csv = send(session, "quickSearch.do?searchType=2&pageSize=5&d-4299690-e=1&6578706f7274=1", null);
		assertTrue(csv.headers().firstValue("Content-Type").get().startsWith("text/csv"));
		assertEquals(12, csv.body().trim().split("\n").length);
		assertTrue(csv.body().contains("2,Steel coils,Hamburg,8400,01/19/2024,A"));
	}

	@Test
	public void savedViewIsSavedLoadedAndDeleted() throws Exception {
		HttpClient session = session();
		// Adds a view named "Closed ones" with status C. The reply lists it as the selected
		// option, whose value is the new view id captured below.
		String saved = page(session, "quickSearch.do", "method=save&type=add&queryName=Closed+ones&defaultQuery=&savedQuery=-1&"
				+ SHIPMENTS_BY_SQL + "&filterValue6=C");
		assertTrue(saved.contains("Query Saved Successfully."));
		Matcher m = Pattern.compile("<option selected value=\"(\\d+)\">Closed ones</option>").matcher(saved);
		assertTrue(m.find());
		// A second add under the same name is refused even though its filters differ.
		String again = page(session, "quickSearch.do", "method=save&type=add&queryName=Closed+ones&savedQuery=-1&" + SHIPMENTS_BY_SQL);
		assertTrue(again.contains("This View Name has already been used."));

		// The view is loaded by id from a fresh session, so saved views are not held only by the
		// session that saved them. The selected C option shows the stored filter.
		String loaded = page(session(), "quickSearch.do", "method=show&searchType=2&savedQuery=" + m.group(1));
		assertTrue(loaded.contains("<option selected  value=\"C\" >Closed</option>"));
		// Deleting by id removes the name from the returned list of views.
		String deleted = page(session, "quickSearch.do", "method=delete&searchType=2&savedQuery=" + m.group(1));
		assertTrue(deleted.contains("Saved Search deleted Successfully."));
		assertFalse(deleted.contains("Closed ones"));
	}

	@Test
	public void subSearchReturnsItsValueToTheParent() throws Exception {
		HttpClient session = session();
		// Opens sub-search type 5 for field 3 of search type 2. The cargo filter O'B* is sent
		// URL-encoded, and the reply carries the parent's state in a hidden parentSearch field.
		String sub = page(session, "quickSearch.do", "method=subSearch&subSearchType=5&subSearchField=3&savedQuery=-1&parentSearch=&"
				+ SHIPMENTS_BY_SQL.replace("filterValue2=ALL", "filterValue2=O%27B*") + "&filterValue6=ALL");
		Matcher m = Pattern.compile("name=\"parentSearch\" value=\"([^\"]*)\"").matcher(sub);
		assertTrue(m.find());
		// The attribute value comes back HTML-escaped; only &quot; and &amp; are undone before it
		// is posted again.
		String parent = m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
		// The state starts with the parent type 2, saved query -1, field 3 and then the filter
		// values, with the apostrophe backslash-escaped.
		assertTrue(parent, parent.startsWith("{ '2', '-1', '3', 'ALL', 'O\\'B*', 'ALL'"));
		assertTrue(sub.contains("javascript:cancelSubSearch('','5')"));
		// Searching type 5 with that parent state lists ports, each linked to a returnValue call
		// carrying its name.
		String ports = page(session, "quickSearch.do", "method=search&searchType=5&pageSize=5&parentSearch="
				+ URLEncoder.encode(parent, StandardCharsets.UTF_8));
		assertTrue(ports.contains("href=\"javascript:returnValue('Oslo')\""));

		// Returning Oslo renders the parent type 2 criteria again, with Oslo in filterValue3 and
		// the cargo filter kept, its apostrophe shown as &#39;.
		String back = page(session, "quickSearch.do", "method=searchReturn&searchType=5&subSearchField=Oslo&parentSearch="
				+ URLEncoder.encode(parent, StandardCharsets.UTF_8));
		assertTrue(back.contains("name=\"searchType\" value=\"2\""));
		assertTrue(back.contains("name=\"filterValue3\" class=\"formField\" id=\"s.PORT\" type=\"text\"  class=\"formField\" value=\"Oslo\""));
		assertTrue(back.contains("value=\"O&#39;B*\""));
	}

	@Test
	public void sharedResultsReachASecondSession() throws Exception {
		// The shared search is posted in one session, filtered to port Santos.
		String first = page(session(), "sharedQuickSearch.do", "method=search&" + SHIPMENTS_BY_SQL
				.replace("s.PORT&filterValue3=ALL", "s.PORT&filterValue3=Santos") + "&filterValue6=ALL");
		assertEquals("1,3,11", ids(first));
		// A brand-new session that sends no filters gets the same rows, so shared results do not
		// belong to one session.
		assertEquals("1,3,11", ids(page(session(), "sharedQuickSearch.do?searchType=2&pageSize=5", null)));
	}

	@Test
	public void hibernateSearchesFilterAndPage() throws Exception {
		HttpClient session = session();
		// Type 3 filtered by city and active flag y returns three postal codes; type 4 matches
		// emails against the pattern holds*.
		assertEquals("96813,96814,96819", ids(page(session, "quickSearch.do", "method=search&searchType=3&pageSize=5"
				+ "&column1=USPostal.postalCode&filterValue1=ALL&column2=USPostal.city&filterValue2=HONOLULU"
				+ "&column3=USPostal.stateAbbr&filterValue3=ALL&column4=USPostal.isActive&filterValue4=y")));
		assertEquals("1,7", ids(page(session, "quickSearch.do", "method=search&searchType=4&pageSize=5"
				+ "&column1=formula&filterValue1=ALL&column2=emails&filterValue2=holds*")));

		// ExternalQuickSearchAction fetches one page of the form's page size (start 1-based)
		assertEquals("08540,85040,85281,85284,90802", ids(page(session(), "externalQuickSearch.do",
				"method=search&searchType=3&pageSize=5&column1=USPostal.postalCode&filterValue1=ALL")));
		// The same search definitions are read directly from the descriptor of data source
		// jdbc/casDS, bypassing HTTP.
		ViewDescriptor view = ViewDescriptorFactory.getDescriptor("jdbc/casDS");
		SearchQueryManager zips = view.getQuery(view.getSearchFields(3));
		// searchReady is called before getResults for both queries here.
		zips.searchReady();
		// Start 6 with count 5 gives rows 6 to 10. The first is 94607, which is also where page 2
		// begins in aNewPagedSearchStartsAtItsFirstPage.
		List rows = zips.getResults(6, 5);
		assertEquals(5, rows.size());
		assertEquals("94607", ((Map) rows.get(0)).get("Zip"));
		SearchQueryManager formulas = view.getQuery(view.getSearchFields(4));
		formulas.searchReady();
		// Type 4 has seven rows, so start 6 with count 5 yields only rows 6 and 7, the first with
		// Id "6".
		rows = formulas.getResults(6, 5);
		assertEquals(2, rows.size());
		assertEquals("6", ((Map) rows.get(0)).get("Id"));
	}

	@Test
	public void pagedNamedQuerySearchCountsItsRows() throws Exception {
		HttpClient session = session();
		// Form shared by three type 4 requests; only the emails filter is appended per request.
		String formulas = "method=search&searchType=4&pageSize=5&isRendered=true&savedQuery=-1&column1=formula&filterValue1=ALL&column2=emails";
		String first = page(session, "externalQuickSearch.do", formulas + "&filterValue2=ALL");
		// Seven rows with page size 5 show items 1 to 5 and a link to page 2.
		assertEquals("7 items found, displaying 1 to 5.", found(first));
		assertTrue(first.contains("d-4299690-p=2"));
		// The page 2 GET in the same session shows the remaining items 6 to 7.
		assertEquals("7 items found, displaying 6 to 7.", found(page(session, "externalQuickSearch.do?searchType=4&pageSize=5&d-4299690-p=2", null)));
		// %40 is the URL encoding of @; filtering on that one address leaves two rows.
		assertEquals("2 items found, displaying all items.", found(page(session, "externalQuickSearch.do", formulas + "&filterValue2=delivery%40example.com")));
	}

	@Test
	public void aNewPagedSearchStartsAtItsFirstPage() throws Exception {
		HttpClient session = session();
		// the criteria page's own hidden fields, posted with the filters as the browser does
		StringBuilder fields = new StringBuilder("method=search&savedQuery=-1&column1=USPostal.postalCode&filterValue1=ALL"
				+ "&column2=USPostal.city&filterValue2=ALL&column3=USPostal.stateAbbr&column4=USPostal.isActive&filterValue4=ALL");
		// Copies every hidden input with a word name and a word value from the criteria page into
		// the form, as a browser would post them.
		Matcher m = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"(\\w*)\">")
				.matcher(page(session, "externalQuickSearch.do?searchType=3", null));
		while (m.find()) {
			fields.append('&').append(m.group(1)).append('=').append(m.group(2));
		}
		assertEquals("08540,85040,85281,85284,90802", ids(page(session, "externalQuickSearch.do", fields + "&filterValue3=ALL")));
		// Page 2 of that search continues with the next five codes.
		assertEquals("94607,94612,96701,96813,96814", ids(page(session, "externalQuickSearch.do?searchType=3&pageSize=5&d-4299690-p=2", null)));
		// A new search for states AK and WA shows its two rows from the first page instead of
		// staying on page 2.
		assertEquals("98101,99501", ids(page(session, "externalQuickSearch.do", fields + "&filterValue3=AK,WA")));
	}

	@Test
	public void classicSearchScreen() throws Exception {
		HttpClient session = session();
		// With no form the combo screen preselects search type 2.
		String combo = page(session, "searchCombo.do", null);
		assertTrue(combo.contains("<option value=\"2\" selected>Shipments by SQL</option>"));
		// The classic screen takes a sort order and an operator choice per column: "Begins With"
		// co on cargo and > 1500 on weight give two rows, one of them id 7 Cocoa.
		String results = page(session, "searchCombo.do", "method=search&searchType=2&savedQuery=-1&column2=s.CARGO"
				+ "&sortOrder2=1&choice2=Begins+With&filterValue2=co&column4=s.WEIGHT&sortOrder4=2&choice4=%3E&filterValue4=1500");
		assertTrue(results, results.contains("<td>7</td><td>Cocoa</td>"));
		assertTrue(results.contains("2 rows."));
		// The plain search screen preselects type 1 instead.
		assertTrue(page(session, "search.do", null).contains("<option value=\"1\" selected>Shipments</option>"));
	}
}

/*
 * Drives the report pages over plain HTTP as container-realm users, using Basic authentication
 * with the password equal to the user name. Class setup starts the web application and uploads
 * four designs through a hand-built multipart request. Most tests post to report/directReport.do
 * and read the body as bytes, because runs return PDF, HTML, Excel or CSV. Some tests keep one
 * cookie session so that the show, search and export steps, or the save and delete steps, follow
 * each other on the server. Results are checked on the returned pages and files, and in the report
 * history table of the shared H2 database.
 */
package com.jalretra.cas.report.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.web.WebAppServer;

/**
 * The report pages through plain HTTP requests, as users of the container's realm: design upload
 * and list, filter page, runs in each format, saved queries and the drop-down servlet.
 */
public class ReportWebTest {

	/**
	 * Sets every filter column to ALL. SAILED takes two values, which dateVariablesInFilters
	 * replaces together.
	 */
	private static final String FILTERS = "&column1=CARGO&filterValue1=ALL&column2=PORT&filterValue2=ALL"
			+ "&column3=WEIGHT&filterValue3=ALL&column4=SAILED&filterValue4=ALL&filterValue4=ALL&column5=STATUS&filterValue5=ALL";

	private static String base;

	@BeforeClass
	public static void uploadDesigns() throws Exception {
		base = WebAppServer.start();
		// Pairs of the design name given at upload and the resource file to read. Names may
		// contain spaces.
		String[][] designs = { { "ShipmentReport", "ShipmentReport" }, { "PortSummary", "PortSummary" },
				{ "Excel Filter Report", "ExcelFilterReport" }, { "SearchTypeReport", "SearchTypeReport" } };
		for (String[] design : designs) {
			InputStream in = ReportWebTest.class.getResourceAsStream("/reports/" + design[1] + ".jrxml");
			// A successful upload answers with a 302 redirect.
			assertEquals(302, upload("manager", design[0], in.readAllBytes()).statusCode());
		}
	}

	private static HttpClient session() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	private static HttpRequest.Builder request(String user, String path) {
		return HttpRequest.newBuilder(URI.create(base + path)).header("Authorization",
				"Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Every post goes to directReport.do. Any status other than 200 fails the test before the body
	 * is used.
	 */
	private static HttpResponse<byte[]> post(HttpClient session, String user, String form) throws Exception {
		HttpResponse<byte[]> response = session.send(request(user, "report/directReport.do")
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(200, response.statusCode());
		return response;
	}

	private static String text(HttpResponse<byte[]> response) {
		// ISO-8859-1 turns each byte into one char, so binary exports keep their leading bytes for
		// comparison.
		return new String(response.body(), StandardCharsets.ISO_8859_1);
	}

	private static HttpResponse<String> upload(String user, String name, byte[] design) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Builds the multipart body by hand with boundary XyZ: the setUpload action, the design
		// name, then the file part with the raw bytes, closed by --XyZ--.
		String part = "--XyZ\r\nContent-Disposition: form-data; name=";
		body.write((part + "\"methodAction\"\r\n\r\nsetUpload\r\n" + part + "\"reportDefinition\"\r\n\r\n" + name + "\r\n" + part
				+ "\"uploadedFile\"; filename=\"d.jrxml\"\r\nContent-Type: text/xml\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(design);
		body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		return HttpClient.newHttpClient().send(request(user, "report/reportUpload.do")
				.header("Content-Type", "multipart/form-data; boundary=XyZ")
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Rows of a CSV export: its lines starting with an id. */
	private static int rows(String csv) {
		// Splits before each newline that is followed by a digit and subtracts the header piece.
		// For example, "title\n1,a\n2,b" gives three pieces, so 2 rows.
		return csv.split("\n(?=[0-9])", -1).length - 1;
	}

	@Test
	public void reportPagesNeedALogin() throws Exception {
		// A request without credentials is refused with 401.
		HttpResponse<String> response = HttpClient.newHttpClient().send(
				HttpRequest.newBuilder(URI.create(base + "report/reportUpload.do")).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(401, response.statusCode());
	}

	@Test
	public void uploadedDesignsAreListed() throws Exception {
		String list = HttpClient.newHttpClient().send(request("clerk", "report/reportUpload.do").build(),
				HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(list, list.contains("<td>Excel Filter Report</td>"));
		// The list offers a download link for each design. Following it returns the stored XML.
		assertTrue(list, list.contains("href=\"reportXMLDownload.jsp?reportXMLDef=PortSummary\">Download</a>"));
		String xml = HttpClient.newHttpClient().send(request("clerk", "report/reportXMLDownload.jsp?reportXMLDef=PortSummary").build(),
				HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(xml, xml.startsWith("<?xml") && xml.contains("name=\"PortSummary\""));
	}

	@Test
	public void badDesignFailsCleanly() throws Exception {
		// A truncated design is answered with a 200 page that carries the failure code. The design
		// is not added to the list.
		HttpResponse<String> response = upload("manager", "Broken", "<jasperReport><band".getBytes(StandardCharsets.UTF_8));
		assertEquals(200, response.statusCode());
		assertTrue(response.body(), response.body().contains("Upload failed (code 102)"));
		String list = HttpClient.newHttpClient().send(request("clerk", "report/reportUpload.do").build(),
				HttpResponse.BodyHandlers.ofString()).body();
		assertFalse(list.contains("Broken"));
	}

	@Test
	public void filterPageDrawsFiltersSortColumnsAndParameters() throws Exception {
		String page = text(post(session(), "clerk", "method=show&reportId=1"));
		assertTrue(page, page.contains("<h2>Shipments</h2>"));
		assertTrue(page.contains("name=\"column2\" value=\"PORT\""));
		// the report's sort columns (CAS_REPORT_SORT_COLUMN_MT), three selects
		assertTrue(page, page.contains("name=\"orderCol_2\"") && page.contains("<option value=\"SAILED\" >Sailed</option>"));
		// the design's own parameter, not the engine's, the subreport's or the stored ones
		assertTrue(page, page.contains("name=\"parameterName1\" value=\"TITLE\""));
		// Only TITLE is offered, so there is no second parameter field.
		assertFalse(page, page.contains("parameterName2"));
		// an asked delay is waited for ten seconds at most
		HttpRequest delayed = request("clerk", "report/directReport.do?method=show&reportId=1&delay=3600").timeout(Duration.ofSeconds(30)).build();
		assertTrue(HttpClient.newHttpClient().send(delayed, HttpResponse.BodyHandlers.ofString()).body().contains("<h2>Shipments</h2>"));
	}

	@Test
	public void runsInEachFormat() throws Exception {
		HttpClient session = session();
		// online run: the result page, then its post fetches the PDF
		assertTrue(text(post(session, "clerk", "method=search&reportId=1" + FILTERS)).contains("name=\"REPORT_EXPORTING\" value=\"export\""));
		HttpResponse<byte[]> pdf = post(session, "clerk", "method=reportDisplay&REPORT_EXPORTING=export");
		assertEquals("application/pdf", pdf.headers().firstValue("Content-Type").get());
		assertTrue(text(pdf).startsWith("%PDF"));
		// the same in one request
		String html = text(post(session, "clerk", "method=search&reportId=2&REPORT_EXPORTING=export" + FILTERS));
		// Report 2 renders HTML with the apostrophe intact and images served through the image
		// servlet.
		assertTrue(html, html.contains("O'Brien's tools") && html.contains("servlets/image?image=px"));
		String xls = text(post(session, "clerk", "method=search&reportId=3&REPORT_EXPORTING=export"
				+ FILTERS.replace("filterValue2=ALL", "filterValue2=Hamburg")));
		// The Hamburg run of report 3 is checked as an Excel binary by its signature bytes.
		assertTrue(xls.startsWith("\u00d0\u00cf\u0011\u00e0"));
		// the second sheet: the run's filters (Excel Filter Report)
		assertTrue(xls.contains("Filters") && xls.contains("EQUALS"));
		String csv = text(post(session, "clerk", "method=search&reportId=4&REPORT_EXPORTING=export" + FILTERS));
		// With every filter at ALL, all 12 shipments are exported.
		assertEquals(csv, 12, rows(csv));
		// the post-processor's report has no query: the run itself
		assertTrue(text(post(session, "manager", "reportId=6&REPORT_EXPORTING=export")).startsWith("%PDF"));
		assertTrue(text(post(session, "manager", "reportId=6")).contains("name=\"REPORT_EXPORTING\" value=\"export\""));
		// The online runs must have left successful history rows for the clerk.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:cas;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				ResultSet rs = db.createStatement().executeQuery(
						"SELECT COUNT(*) FROM CAS_REPORT_HISTORY_MT WHERE REPORT_ID = 4 AND REPORT_USER = 'clerk' AND EXECUTION_TYPE = 'O' AND EXECUTION_STATUS = 'S'")) {
			rs.next();
			assertTrue(rs.getInt(1) > 0);
		}
	}

	@Test
	public void filtersSortAndParametersReachTheReport() throws Exception {
		// Hamburg only, sorted by WEIGHT descending, with TITLE set. The export heading and the
		// row order 2, 8, 5, 12 show that the filter, the sort and the parameter all reached the
		// report.
		String csv = text(post(session(), "clerk", "method=search&reportId=4&REPORT_EXPORTING=export"
				+ FILTERS.replace("filterValue2=ALL", "filterValue2=Hamburg")
				+ "&orderCol_0=WEIGHT&orderChoice_0=DESC&parameterName1=TITLE&parameterType1=String&parameterValue1=Heavy+first"));
		assertTrue(csv, csv.startsWith("CAS Shipping: Heavy first"));
		assertEquals(csv, 4, rows(csv));
		assertTrue(csv, csv.matches("(?s).*\n2,Steel coils.*\n8,Cars.*\n5,Machinery.*\n12,O'Brien's tools.*"));
	}

	@Test
	public void dateVariablesInFilters() throws Exception {
		// In the template, %s takes the first SAILED value and %%24 becomes %24, the URL form of
		// $. So the second value is always $Today, and "$Today$-4000" returns all rows while
		// "$FTMonth" returns none.
		String sailed = FILTERS.replace("filterValue4=ALL&filterValue4=ALL", "filterValue4=%s&filterValue4=%%24Today");
		String all = text(post(session(), "clerk", "method=search&reportId=4&REPORT_EXPORTING=export"
				+ String.format(sailed, "%24Today%24-4000")));
		assertEquals(all, 12, rows(all));
		String none = text(post(session(), "clerk", "method=search&reportId=4&REPORT_EXPORTING=export"
				+ String.format(sailed, "%24FTMonth")));
		assertEquals(none, 0, rows(none));
	}

	@Test
	public void savesAndDeletesAQuery() throws Exception {
		HttpClient session = session();
		// Shows the report first so the session holds it when the query is saved.
		post(session, "clerk", "method=show&reportId=1");
		String saved = text(post(session, "clerk", "method=save&reportId=1&type=add&queryName=Oslo+view"
				+ FILTERS.replace("filterValue2=ALL", "filterValue2=Oslo")));
		assertTrue(saved, saved.contains("Query Saved Successfully."));
		java.util.regex.Matcher id = java.util.regex.Pattern.compile("<option selected value=\"(\\d+)\">Oslo view<").matcher(saved);
		assertTrue(saved, id.find());
		assertTrue(saved.contains("<option selected  value=\"Oslo\" >"));
		// The manager deletes the clerk's query id from another session. The clerk's list still
		// shows Oslo view afterwards.
		HttpClient other = session();
		post(other, "manager", "method=show&reportId=1");
		post(other, "manager", "method=delete&reportId=1&savedQuery=" + id.group(1));
		assertTrue(text(post(session, "clerk", "method=show&reportId=1")).contains("Oslo view"));
		// The owner's delete succeeds and drops the query from the list.
		String deleted = text(post(session, "clerk", "method=delete&reportId=1&savedQuery=" + id.group(1)));
		assertTrue(deleted.contains("Saved Search deleted Successfully."));
		assertFalse(deleted.contains("Oslo view"));
	}

	@Test
	public void reportSetsFollowTheUsersRoles() throws Exception {
		// The drop-down servlet fills REPORT_SET and SORT_ORDER, with category and set both ALL.
		String query = "report/reportFilter?TARGET_ID=REPORT_SET,SORT_ORDER&CATEGORY_NAME=c&c=ALL&REPORT_SET=s&s=ALL";
		String clerk = HttpClient.newHttpClient().send(request("clerk", query).build(), HttpResponse.BodyHandlers.ofString()).body();
		// The clerk gets only the Excel report set, not the CSV one.
		assertTrue(clerk, clerk.contains("[\"Shipments (Excel)\",\"Shipments (Excel)\"]"));
		assertFalse(clerk, clerk.contains("Shipments (CSV)"));
		// both report roles count, not the first one found
		String manager = HttpClient.newHttpClient().send(request("manager", query).build(), HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(manager, manager.contains("\"Shipments (Excel)\"") && manager.contains("\"Shipments (CSV)\""));
		// The sort options start with an ALL entry whose value is empty, followed by the columns.
		assertTrue(manager, manager.contains("\"SORT_ORDER\":[[\"ALL\",\"\"],[\"CARGO\",\"CARGO\"]"));
	}
}

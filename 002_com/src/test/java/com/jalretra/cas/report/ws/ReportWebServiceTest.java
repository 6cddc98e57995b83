/*
 * Uploads three report designs from the test classpath into H2, then calls ReportWebService
 * directly to export reports and read their names, parameters and subreports. getBinaryStream
 * takes the export format first and the report id second. Filters narrow the rows, and runtime
 * parameters fill the title. Exports are compared as text after a byte-for-byte decoding.
 */
package com.jalretra.cas.report.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.struts.upload.FormFile;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.report.util.ReportUploadHelper;
import com.jalretra.cas.search.refdata.QueryAttribute;

/** The report facade as plain calls, over the sample reports of db/report.sql. */
public class ReportWebServiceTest {

	private static ReportWebService service;

	@BeforeClass
	public static void designs() throws Exception {
		H2Jndi.bind();
		// Each pair is the design's stored name and its .jrxml file under /reports.
		String[][] designs = { { "ShipmentReport", "ShipmentReport" }, { "PortSummary", "PortSummary" },
				{ "SearchTypeReport", "SearchTypeReport" } };
		for (final String[] design : designs) {
			// The proxy answers only getInputStream, and every other FormFile method returns null.
			// For a method with a primitive return type, that null would throw
			// NullPointerException.
			FormFile file = (FormFile) Proxy.newProxyInstance(FormFile.class.getClassLoader(), new Class[] { FormFile.class },
					(proxy, method, args) -> "getInputStream".equals(method.getName())
							? ReportWebServiceTest.class.getResourceAsStream("/reports/" + design[1] + ".jrxml") : null);
			new ReportUploadHelper().wrtiteReportToBlob(design[0], file);
		}
		service = new ReportWebService();
	}

	private static String text(byte[] bytes) {
		// ISO-8859-1 maps every byte to one character, so binary exports can still be checked for
		// a prefix.
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void exportsEachFormat() {
		// As the assertions show, format 1 is PDF, 2 is HTML, 3 is Excel and 4 is CSV.
		assertTrue(text(service.getBinaryStream(1, 1)).startsWith("%PDF"));
		assertTrue(text(service.getBinaryStream(2, 1)).contains("<html>"));
		// The Excel export is checked by comparing its first four bytes with a fixed signature.
		byte[] xls = service.getBinaryStream(3, 1);
		assertArrayEquals(new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0 }, Arrays.copyOf(xls, 4));
		String csv = text(service.getBinaryStream(4, 1));
		// Empty fields stay as bare commas, and the subreport line below quotes the grouped total
		// because it contains a comma.
		assertTrue(csv, csv.contains("12,O'Brien's tools,,Hamburg,,150.75,06/03/2024,C"));
		// the subreport's rows follow
		assertTrue(csv, csv.contains("Hamburg,,4,,\"21,250.75\""));
	}

	@Test
	public void filtersAndParametersReachTheReport() {
		QueryAttribute port = new QueryAttribute();
		port.setColumnName("PORT");
		port.setFilterValue("Oslo");
		port.setFilterChoice("String");
		HashMap parameters = new HashMap();
		parameters.put("TITLE", "Oslo only");
		// The String filter on PORT keeps only Oslo's rows, and the TITLE parameter is appended
		// after the company in the first line.
		String csv = text(service.getBinaryStream(4, 1, parameters, new QueryAttribute[] { port }));
		assertTrue(csv, csv.startsWith("CAS Shipping: Oslo only"));
		assertTrue(csv, csv.contains("4,Timber") && csv.contains("6,Salmon") && csv.contains("9,Paper pulp"));
		assertFalse(csv, csv.contains("Steel coils") || csv.contains("Coffee"));
		// no rows: nothing to export (the report's IS_BLANK_RPT_EXPORT_ON_NODATA is N)
		port.setFilterValue("Nowhere");
		// An empty byte array, not null, stands for a report with no export.
		assertEquals(0, service.getBinaryStream(4, 1, parameters, new QueryAttribute[] { port }).length);
	}

	@Test
	public void postProcessorExtendsTheRows() {
		String csv = text(service.getBinaryStream(4, 6));
		assertTrue(csv, csv.contains("1,Shipments,View") && csv.contains("2,Shipments by SQL,SQL"));
		assertTrue(csv, csv.contains("3,Zip codes (Hibernate),Hibernate"));
	}

	@Test
	public void parametersReportsAndSubreports() {
		assertTrue(service.getReportList("Operational").contains("Shipments (Excel)"));
		assertEquals("Shipments", service.getReportName(1));
		assertEquals("CAS Shipping", service.getDesignedParameters(1).get("COMPANY"));
		// Of the parameters, only TITLE is asked for at run time, while COMPANY is fixed in the
		// design.
		assertEquals(Arrays.asList("TITLE"), Arrays.asList(service.getRuntimeParameters(1).keySet().toArray()));
		assertTrue(service.isSubReportExists(1));
		// Report 5, which report 1 lists as its next subreport, has no subreport of its own.
		assertFalse(service.isSubReportExists(5));
		assertEquals(Arrays.asList(5), Arrays.asList(service.getNextSubReportIDS(1)));
	}
}

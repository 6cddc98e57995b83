/*
 * Exercises the report web service over SOAP against the embedded web application. The class setup
 * starts the server once per JVM and builds the locator and its port, and both tests share them.
 */
package com.jalretra.cas.report.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openuri.report.ReportLocator;
import org.openuri.report.ReportSoap;

import com.jalretra.cas.web.WebAppServer;

/** The report web service, through its client, in the web application. */
public class ReportServiceTest {

	private static final String NS = "http://www.openuri.org/";

	private static ReportLocator locator;
	private static ReportSoap report;

	@BeforeClass
	public static void start() throws Exception {
		// The WSDL address is the server's base URL plus the service path. The same namespace NS
		// names this service and the port that the list call below goes through.
		locator = new ReportLocator(WebAppServer.start() + "services/Report?wsdl", new QName(NS, "Report"));
		report = locator.getReportSoap();
	}

	@Test
	public void reportsOfACategoryAndTheirNames() throws Exception {
		// the client's port has getReportName only: the list through a call of its locator
		Call call = (Call) locator.createCall(new QName(NS, "ReportSoap"), "getReportList");
		// The invoke result is an Object array, so it is wrapped as a list to compare the report
		// names of the "Operational" category in order.
		assertEquals(Arrays.asList("Shipments", "Shipments (Excel)", "Shipments (HTML)"),
				Arrays.asList((Object[]) call.invoke(new Object[] { "Operational" })));
		assertEquals("Shipments (CSV)", report.getReportName(4));
	}

	@Test
	public void unknownReportHasNoName() throws Exception {
		// An id that matches no report answers null rather than a fault.
		assertNull(report.getReportName(999));
	}
}

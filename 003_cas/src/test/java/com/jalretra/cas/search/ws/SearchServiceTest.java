/*
 * Calls the search web service over SOAP against the embedded web application. It reads a search
 * definition, runs it with filters passed as name and value pairs, and checks that an unknown
 * search id comes back as a SOAP fault.
 */
package com.jalretra.cas.search.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openuri.search.ReqParameter;
import org.openuri.search.SearchLocator;
import org.openuri.search.SearchObj;
import org.openuri.search.SearchSoap;

import com.jalretra.cas.web.WebAppServer;

/** The search web service, through its client, in the web application. */
public class SearchServiceTest {

	private static SearchSoap search;

	@BeforeClass
	public static void start() throws Exception {
		search = new SearchLocator(WebAppServer.start() + "services/search?wsdl",
				new QName("http://www.openuri.org/", "search")).getsearchSoap();
	}

	@Test
	public void searchDefinitionAndFilteredRows() throws Exception {
		SearchObj shipments = search.getSearchFileds(2);
		assertEquals("Shipments by SQL", shipments.getName());
		assertEquals(6, shipments.getColumnCount());
		// Filters port Oslo and status A. Each returned row is an array of ReqParameter name and
		// value pairs, one per column.
		Object[] rows = search.getResults(shipments, -1, new ReqParameter[] { new ReqParameter("column1", "s.PORT"),
				new ReqParameter("filterValue1", "Oslo"), new ReqParameter("column2", "s.STATUS"),
				new ReqParameter("filterValue2", "A") });
		StringBuilder found = new StringBuilder();
		// Only the values of columns named Id are kept, each followed by a space, giving "4 6 "
		// for the two matching rows.
		for (Object row : rows) {
			for (Object column : (Object[]) row) {
				ReqParameter value = (ReqParameter) column;
				found.append("Id".equals(value.getName()) ? value.getValue() + " " : "");
			}
		}
		assertEquals("4 6 ", found.toString());
	}

	@Test
	public void unknownSearchIsAFault() throws Exception {
		try {
			search.getSearchFileds(999);
			// AssertionError is not an AxisFault, so it escapes the catch and fails the test when
			// no fault is raised.
			throw new AssertionError("no fault");
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().contains("Could not get Search List for id 999"));
		}
	}
}

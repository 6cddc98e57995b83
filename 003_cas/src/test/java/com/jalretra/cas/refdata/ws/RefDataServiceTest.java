/*
 * Calls the reference-data SOAP service through its generated client and checks the rows it
 * returns for a mapping class. It also checks that an unknown class name comes back as a fault.
 */
package com.jalretra.cas.refdata.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openuri.refdata.RefDataColumn;
import org.openuri.refdata.RefDataLocator;
import org.openuri.refdata.RefDataRecord;
import org.openuri.refdata.RefDataSoap;

import com.jalretra.cas.web.WebAppServer;

/** The reference-data web service, through its client, in the web application. */
public class RefDataServiceTest {

	private static final String PACKAGE = "com.jalretra.cas.refdata.mapping.";

	private static RefDataSoap refData;

	@BeforeClass
	public static void start() throws Exception {
		// The QName's service name must match the WSDL's, or no port is found.
		refData = new RefDataLocator(WebAppServer.start() + "services/RefData?wsdl",
				new QName("http://www.openuri.org/", "RefData")).getRefDataSoap();
	}

	@Test
	public void rowsOfAClass() throws Exception {
		StringBuilder names = new StringBuilder();
		// Joins only the countryName columns, in the order the service returns the rows, each
		// followed by a comma.
		for (Object record : refData.getRefData(PACKAGE + "UnCountry")) {
			for (RefDataColumn col : ((RefDataRecord) record).getRefDataCols()) {
				names.append("countryName".equals(col.getColName()) ? col.getColValue() + "," : "");
			}
		}
		assertEquals("Canada,China,Germany,Japan,Mexico,United States,", names.toString());
	}

	@Test
	public void unknownClassIsAFault() throws Exception {
		try {
			// A class name that cannot be loaded has to come back as a SOAP fault carrying the
			// lookup error text.
			refData.getRefData(PACKAGE + "Nope");
			throw new AssertionError("no fault");
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().contains("Could not lookup Reference Data"));
		}
	}
}

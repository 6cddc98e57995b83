package com.jalretra.cas.location.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;
import org.openuri.location.RefDataColumn;
import org.openuri.location.RefDataRecord;

import com.jalretra.cas.location.pcmiler.MileageTest;
import com.jalretra.cas.location.pcmiler.PCMilerException;
import com.jalretra.cas.location.pcmiler.PCMilerResult;
import com.jalretra.cas.location.pcmiler.PCMilerTrip;
import com.jalretra.cas.stubs.pcmiler.PCMilerServer;
import com.jalretra.cas.web.WebAppServer;

/** The location web service, through its client, in the web application (mileage: EXEC, the engine's stand-in). */
public class LocationServiceTest {

	/**
	 * Three ZIP codes used as the stops of one trip, in this order.
	 */
	private static final String[] ZIPS = { "94607", "90802", "98101" };

	private static PCMilerServer engine;
	private static LocationSoap location;

	@BeforeClass
	public static void start() throws Exception {
		// The base URL from WebAppServer.start is joined directly with the relative service path,
		// so it must end with a slash.
		String wsdl = WebAppServer.start() + "services/location?wsdl";
		engine = MileageTest.engine();
		// Must be set before any getPCMilerTrip() call, because every test takes its reference
		// answers from the default trip in EXEC mode.
		System.setProperty(PCMilerTrip.PCMILER_PROPERTY, "EXEC");
		System.setProperty("cas.location.wsdl", wsdl);
		// The service name in the QName has to match the one the WSDL declares, or the locator
		// cannot find the port.
		location = new LocationLocator(wsdl, new QName("http://www.openuri.org/", "location")).getlocationSoap();
	}

	@AfterClass
	public static void stop() throws Exception {
		System.clearProperty(PCMilerTrip.PCMILER_PROPERTY);
		engine.stop();
	}

	@Test
	public void statesAndMileage() throws Exception {
		StringBuilder states = new StringBuilder();
		// The records come back as plain Objects, so each one is cast. Only subdivCode columns add
		// to the text, each followed by a space, which is why the expected string ends in a space.
		for (Object record : location.getStateCodeAndNameForCountry("US")) {
			for (RefDataColumn col : ((RefDataRecord) record).getRefDataCols()) {
				states.append("subdivCode".equals(col.getColName()) ? col.getColValue() + " " : "");
			}
		}
		assertEquals("AK AZ CA HI NJ WA ", states.toString());
		// the facade's overload getDistanceInMilesBetweenTwoCities(orig, dest, routeType)
		assertEquals(PCMilerTrip.getPCMilerTrip().getDistanceInMilesBetweenTwoCities("94607", "90802", 1),
				location.getDistanceInMilesBetweenOrigAndDest("94607", "90802", 1), 1e-9);
	}

	@Test
	public void unknownStopIsAFault() throws Exception {
		try {
			// 00000 is a stop the engine does not know. The server sends the failure back as a
			// SOAP fault whose text names that stop.
			location.getShortestDistanceForPCMilerTripForZip(new String[] { "94607", "00000" });
			// An AssertionError is not an AxisFault, so the catch below does not swallow it when
			// no fault arrives.
			throw new AssertionError("no fault");
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().contains("unknown stop 00000"));
		}
	}

	@Test
	public void webServiceModeAsksTheProgram() throws Exception {
		// The EXEC-mode result is the reference. Both results are compared by their toString form.
		PCMilerResult exec = PCMilerTrip.getPCMilerTrip().getSPDistanceForPCMilerTrip(ZIPS);
		PCMilerTrip ws = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
		assertEquals(exec.toString(), ws.getSPDistanceForPCMilerTrip(ZIPS).toString());
		try {
			// In WEBSERVICE mode the same unknown stop has to come back as a PCMilerException, not
			// as a raw fault.
			ws.getSPDistanceForPCMilerTrip(new String[] { "94607", "00000" });
			throw new AssertionError("no exception");
		} catch (PCMilerException expected) {
		}
		// Checks the city-and-state overload as well. The two times must agree to within 1e-9
		// minutes.
		assertEquals(PCMilerTrip.getPCMilerTrip().getTimeInMinutesBetweenTwoCities("Oakland", "CA", "Seattle", "WA"),
				ws.getTimeInMinutesBetweenTwoCities("Oakland", "CA", "Seattle", "WA"), 1e-9);
	}
}

/*
 * Computes mileage through PCMilerTrip in the mode read from the pcmiler.type system property.
 * STUB answers without any engine, and EXEC sends trips over a socket to a PCMilerServer running
 * on the H2 database. JNI, and no mode at all, fail without the native library. EXEC results are
 * checked against the straight-line distances LocationService gives for the same zips. The mode is
 * a JVM-wide property, so clearMode resets it after each test.
 */
package com.jalretra.cas.location.pcmiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.stubs.pcmiler.PCMilerServer;

/** Mileage through PCMilerTrip's modes (system property pcmiler.type): STUB, EXEC and JNI. */
public class MileageTest {

	private static final String[] ZIPS = { "94607", "90802", "98101" };

	/**
	 * JUnit makes a new test instance for each method, so each test has its own LocationService.
	 */
	private final LocationService service = new LocationService();

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	@After
	public void clearMode() {
		System.clearProperty(PCMilerTrip.PCMILER_PROPERTY);
	}

	/** The engine's stand-in on the first free port of those ExecPCMilerSocket tries. */
	public static PCMilerServer engine() throws IOException {
		// Tries ports 2002 to 2009 in turn, with a new server each time. A failed start moves on
		// to the next port, and only the failure on 2009 is rethrown.
		for (int port = 2002;; port++) {
			PCMilerServer server = new PCMilerServer(H2Jndi.URL);
			try {
				server.start(port);
				return server;
			} catch (IOException e) {
				if (port == 2009) {
					throw e;
				}
			}
		}
	}

	@Test
	public void stubCountsTheStops() throws Exception {
		System.setProperty(PCMilerTrip.PCMILER_PROPERTY, "stub");
		PCMilerResult result = service.getSPDistanceForPCMilerTrip(ZIPS);
		// For three stops, the stub's shortest and practical figures average exactly 3, and the
		// practical figure is the larger.
		assertEquals(3, (result.getPraticalDistance() + result.getShortestDistance()) / 2, 1e-9);
		assertTrue(result.getPraticalDistance() > result.getShortestDistance());
	}

	@Test
	public void execAsksTheEngineOverTheSocket() throws Exception {
		PCMilerServer engine = engine();
		try {
			System.setProperty(PCMilerTrip.PCMILER_PROPERTY, "EXEC");
			double miles = service.getDistanceForLeg(ZIPS, "US");
			PCMilerResult result = service.getSPDistanceForPCMilerTrip(ZIPS);
			// The engine's shortest route is the straight-line miles times 1.15 and its practical
			// route times 1.25, and the practical time assumes 50 miles an hour. So 100 straight
			// miles give 115 miles, 125 miles and 150 minutes.
			assertEquals(miles * 1.15, result.getShortestDistance(), 0.5);
			assertEquals(miles * 1.25, result.getPraticalDistance(), 0.5);
			assertEquals(result.getPraticalDistance() / 50 * 60, result.getPracticalTime(), 1);
			// cities with their states; Mexican states go out as the engine's codes (NLE as NX)
			double mx = service.getDistanceZipCodes("22000", new String[] { "64000" }, "MX")[0];
			assertEquals(mx * 1.15, service.getShortestDistanceForPCMilerTrip(new String[] { "Tijuana", "Monterrey" },
					new String[] { "BCN", "NLE" }), 0.5);
			double oakLgb = service.getDistanceZipCodes("94607", new String[] { "90802" }, "US")[0];
			assertEquals(oakLgb * 1.15, service.getDistanceInMilesBetweenTwoCities("Oakland", "CA", "Long Beach", "CA"), 0.5);
			assertEquals(oakLgb * 1.25 / 50 * 60,
					service.getTimeInMinutesBetweenTwoCities("94607", "90802", PCMilerTrip.PCMILER_PRACTICAL_ROUTE), 1);
			try {
				service.getSPDistanceForPCMilerTrip(new String[] { "94607", "00000" });
				fail("unknown stop");
			} catch (PCMilerException e) {
				// An unknown stop comes back as a PCMilerException that names the stop.
				assertTrue(e.getMessage().contains("unknown stop 00000"));
			}
		} finally {
			engine.stop();
		}
	}

	@Test
	public void execWithoutEngineFails() throws Exception {
		System.setProperty(PCMilerTrip.PCMILER_PROPERTY, "EXEC");
		try {
			// No engine is started in this test, so the request gets no reply and fails.
			service.getDistanceInMilesBetweenTwoCities("94607", "90802", PCMilerTrip.PCMILER_SHORTEST_ROUTE);
			fail("no engine");
		} catch (PCMilerException e) {
			assertTrue(e.getMessage().startsWith("No reply"));
		}
	}

	@Test
	public void aTripNeedsTwoValidStops() throws Exception {
		System.setProperty(PCMilerTrip.PCMILER_PROPERTY, "EXEC");
		try {
			// An empty stop is refused with the invalid-stop message even in EXEC mode with no
			// engine running.
			service.getSPDistanceForPCMilerTrip(new String[] { "94607", "" });
			fail("empty stop");
		} catch (PCMilerException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(new PCMilerError().getErrorMessage(PCMilerError.ERROR_PCMILER_STOP_INVALID)));
		}
	}

	@Test
	public void jniNeedsTheVendorLibrary() {
		// A null type is handled like JNI and fails with the same message.
		for (String type : new String[] { "JNI", null }) {
			try {
				PCMilerTrip.getPCMilerTrip(type);
				fail(type);
			} catch (PCMilerException e) {
				assertEquals("JNI not avaliable", e.getMessage());
			}
		}
	}
}

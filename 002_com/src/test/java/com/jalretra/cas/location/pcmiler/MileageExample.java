package com.jalretra.cas.location.pcmiler;

import java.net.BindException;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.stubs.pcmiler.PCMilerServer;

/**
 * The README's mileage example, in the mode -Dpcmiler.type gives (STUB, EXEC, JNI, WEBSERVICE): a trip by zips,
 * one by cities and states, and the miles and minutes between two cities. In EXEC mode it starts the
 * engine's stand-in on localhost:2002 over its own database, unless one already listens there.
 */
public class MileageExample {

	public static void main(String[] args) throws Exception {
		H2Jndi.bind();
		if ("EXEC".equalsIgnoreCase(System.getProperty(PCMilerTrip.PCMILER_PROPERTY))) {
			try {
				new PCMilerServer(H2Jndi.URL).start(PCMilerServer.PORT);
			} catch (BindException e) {
				System.out.println("Using the engine on localhost:" + PCMilerServer.PORT);
			}
		}
		LocationService service = new LocationService();
		System.out.println("pcmiler.type=" + System.getProperty(PCMilerTrip.PCMILER_PROPERTY));
		try {
			System.out.println("Zips 94607, 90802, 98101: "
					+ service.getSPDistanceForPCMilerTrip(new String[] { "94607", "90802", "98101" }));
			System.out.println("Tempe AZ, Tijuana BCN, Monterrey NLE: " + service.getSPDistanceForPCMilerTrip(
					new String[] { "Tempe", "Tijuana", "Monterrey" }, new String[] { "AZ", "BCN", "NLE" }));
			System.out.println("Oakland CA to Seattle WA: "
					+ service.getDistanceInMilesBetweenTwoCities("Oakland", "CA", "Seattle", "WA") + " miles, "
					+ service.getTimeInMinutesBetweenTwoCities("Oakland", "CA", "Seattle", "WA") + " minutes (shortest)");
		} catch (PCMilerException e) {
			System.out.println("PCMilerException: " + e.getMessage());
		}
		System.exit(0);
	}
}

package com.jalretra.cas.erd.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalretra.cas.erd.service.data.CityVO;
import com.jalretra.cas.erd.service.data.CityVOResponse;
import com.jalretra.cas.erd.service.data.VesselVO;
import com.jalretra.cas.erd.service.data.VesselVOResponse;
import com.jalretra.cas.stubs.erd.RefDataServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.oxm.UnmarshallingFailureException;

/** Both clients against the reference-data stand-in (stubs). */
public class RefDataClientTest {

	private static RefDataServer server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// The username and password the helpers must send. The password is a helper argument so
		// that one test can send a wrong one.
		server = new RefDataServer("erd", "secret");
		url = server.start(0);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private static CityClient cities(String password) {
		CityClient c = new CityClient();
		c.setUrl(url);
		c.setUsername("erd");
		c.setPassword(password);
		return c;
	}

	private static VesselClient vessels(String password) {
		VesselClient c = new VesselClient();
		c.setUrl(url);
		c.setUsername("erd");
		c.setPassword(password);
		return c;
	}

	@Test
	public void citiesAreListedReadUpdatedSearchedAndDeleted() throws Exception {
		CityClient client = cities("secret");
		// Counted first because another test may already have changed the shared records.
		int listed = client.getCityList().getCityVO().size();
		CityVO city = client.getCity("OAK");
		assertEquals("Oakland", city.getCityName());
		city.setCityName("Oakland Harbor");
		city.setHawaiiTrade(true);
		assertTrue(client.update(city).isResult());
		CityVO read = client.getCity("OAK");
		assertEquals("Oakland Harbor", read.getCityName());
		assertTrue(read.isHawaiiTrade());
		assertEquals("OAK", client.citySearch("harbor").getCityVO().get(0).getCityCode());
		CityVOResponse deleted = client.delete(city);
		assertTrue(deleted.isResult());
		assertEquals(listed - 1, client.getCityList().getCityVO().size());
	}

	@Test
	public void vesselsAreListedReadUpdatedSearchedAndDeleted() throws Exception {
		VesselClient client = vessels("secret");
		int listed = client.getVesselList().getVesselVO().size();
		VesselVO vessel = client.getVessel("KAU");
		assertEquals(102, vessel.getVessNumCode());
		vessel.setVessCallSign("WKAU");
		assertTrue(client.update(vessel).isResult());
		assertEquals("WKAU", client.getVessel("KAU").getVessCallSign());
		// "kau" matches KAU by code and Kauai by name, but both belong to one record, so the count
		// is 1.
		assertEquals(1, client.vesselSearch("kau").getVesselVO().size());
		assertTrue(client.delete(vessel).isResult());
		assertEquals(listed - 1, client.getVesselList().getVesselVO().size());
	}

	@Test
	public void unknownIdIsNotFound() throws Exception {
		try {
			cities("secret").getCity("XXX");
			throw new AssertionError("read an unknown city");
		} catch (UnmarshallingFailureException expected) {
		}
		VesselVO ghost = new VesselVO();
		ghost.setVessCode("XXX");
		// Updating an unknown code is not an error: the reply comes back normally with result
		// false.
		VesselVOResponse r = vessels("secret").update(ghost);
		assertFalse(r.isResult());
	}

	@Test(expected = UnmarshallingFailureException.class)
	public void wrongPasswordIsRefused() throws Exception {
		vessels("wrong").getVesselList();
	}
}

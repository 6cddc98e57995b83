package com.jalretra.cas.erd.client;

import com.jalretra.cas.erd.service.data.CityVO;
import com.jalretra.cas.erd.service.data.CityVOResponse;
import com.jalretra.cas.erd.service.data.VesselVO;
import com.jalretra.cas.erd.service.data.VesselVOResponse;
import com.jalretra.cas.stubs.erd.RefDataServer;

import java.util.List;

/**
 * The example of the README: starts the reference-data stand-in, then lists, reads, updates,
 * searches and deletes a city and a vessel through CityClient and VesselClient.
 */
public class RefDataExample {

	public static void main(String[] args) throws Exception {
		RefDataServer server = new RefDataServer("erd", "secret");
		// Port 0 asks for any free port; the returned URL feeds both clients.
		String url = server.start(0);
		System.out.println("Reference-data stand-in at " + url + " (user erd)");
		try {
			CityClient cities = new CityClient();
			cities.setUrl(url);
			cities.setUsername("erd");
			cities.setPassword("secret");
			showCities("City list:", cities.getCityList().getCityVO());
			CityVO city = cities.getCity("OAK");
			// List.of wraps the single record so the list printer can show it; note that List.of
			// rejects null.
			showCities("getCity(OAK):", List.of(city));
			// These edits stay local to the returned object until update sends it.
			city.setCityName("Oakland Harbor");
			city.setHawaiiTrade(true);
			show("update:", cities.update(city));
			showCities("getCity(OAK) after update:", List.of(cities.getCity("OAK")));
			// Matches OAK only because the update stored its new name.
			showCities("citySearch(\"harbor\"):", cities.citySearch("harbor").getCityVO());
			show("delete:", cities.delete(city));
			showCities("City list:", cities.getCityList().getCityVO());

			VesselClient vessels = new VesselClient();
			vessels.setUrl(url);
			vessels.setUsername("erd");
			vessels.setPassword("secret");
			showVessels("Vessel list:", vessels.getVesselList().getVesselVO());
			VesselVO vessel = vessels.getVessel("KAU");
			showVessels("getVessel(KAU):", List.of(vessel));
			vessel.setVessCallSign("WKAU");
			VesselVOResponse r = vessels.update(vessel);
			System.out.println("update: " + r.isResult() + ", " + r.getResultMessage());
			showVessels("getVessel(KAU) after update:", List.of(vessels.getVessel("KAU")));
			showVessels("vesselSearch(\"kau\"):", vessels.vesselSearch("kau").getVesselVO());
			r = vessels.delete(vessel);
			System.out.println("delete: " + r.isResult() + ", " + r.getResultMessage());
			showVessels("Vessel list:", vessels.getVesselList().getVesselVO());
		} finally {
			server.stop();
		}
	}

	private static void show(String title, CityVOResponse r) {
		System.out.println(title + " " + r.isResult() + ", " + r.getResultMessage());
	}

	private static void showCities(String title, List<CityVO> list) {
		System.out.println(title);
		for (CityVO c : list) {
			System.out.println("  " + c.getCityCode() + "  " + c.getCityName() + ", " + c.getStateCode()
					+ " " + c.getCountryName() + "  port=" + c.isPort() + " hawaiiTrade=" + c.isHawaiiTrade());
		}
	}

	private static void showVessels(String title, List<VesselVO> list) {
		System.out.println(title);
		for (VesselVO v : list) {
			System.out.println("  " + v.getVessCode() + "  #" + v.getVessNumCode() + "  " + v.getVessName()
					+ "  call sign " + v.getVessCallSign());
		}
	}
}

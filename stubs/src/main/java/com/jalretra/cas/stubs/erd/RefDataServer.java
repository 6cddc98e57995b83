/*
 * Stands in for the reference-data server that 005_client's CityClient and VesselClient call (not in
 * this code, can't be had): an HTTP server on localhost that keeps city and vessel records in memory
 * and answers /city/{id}.xml, /cityList, /citySearch (form field "search"), /edit/city and
 * /edit/cityDelete (form field "city"), and the vessel twins, in the XML of the 006_data classes, to
 * one basic-auth user. A search matches records whose code or name holds the text, ignoring case.
 */
package com.jalretra.cas.stubs.erd;

import com.jalretra.cas.erd.service.data.CityVO;
import com.jalretra.cas.erd.service.data.CityVOList;
import com.jalretra.cas.erd.service.data.CityVOResponse;
import com.jalretra.cas.erd.service.data.VesselVO;
import com.jalretra.cas.erd.service.data.VesselVOList;
import com.jalretra.cas.erd.service.data.VesselVOResponse;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class RefDataServer {

	private final Map<String, CityVO> cities = new LinkedHashMap<>();
	private final Map<String, VesselVO> vessels = new LinkedHashMap<>();
	private final JAXBContext jaxb;
	private final String user;
	private final String password;
	private HttpServer server;

	/** Starts with three cities (HNL, OAK, ANC) and two vessels (MAN, KAU). */
	public RefDataServer(String user, String password) throws JAXBException {
		this.user = user;
		this.password = password;
		jaxb = JAXBContext.newInstance(CityVO.class, CityVOList.class, CityVOResponse.class,
				VesselVO.class, VesselVOList.class, VesselVOResponse.class);
		city("HNL", "Honolulu", "HI");
		city("OAK", "Oakland", "CA");
		city("ANC", "Anchorage", "AK");
		vessel("MAN", 101, "Manoa");
		vessel("KAU", 102, "Kauai");
	}

	/** Listens on localhost:port (0 = any free port); returns the base url for the clients. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle).setAuthenticator(new BasicAuthenticator("erd") {
			public boolean checkCredentials(String u, String p) {
				return user.equals(u) && password.equals(p);
			}
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void city(String code, String name, String state) {
		CityVO c = new CityVO();
		c.setCityCode(code);
		c.setCityName(name);
		c.setStateCode(state);
		c.setCountryName("US");
		c.setPort(true);
		c.setActive(true);
		cities.put(code, c);
	}

	private void vessel(String code, int num, String name) {
		VesselVO v = new VesselVO();
		v.setVessCode(code);
		v.setVessNumCode(num);
		v.setVessName(name);
		vessels.put(code, v);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		Object reply;
		try {
			Map<String, String> form = form(ex);
			if (path.startsWith("/city/") && path.endsWith(".xml")) {
				reply = cities.get(path.substring(6, path.length() - 4));
			} else if (path.startsWith("/vessel/") && path.endsWith(".xml")) {
				reply = vessels.get(path.substring(8, path.length() - 4));
			} else if (path.equals("/cityList") || path.equals("/citySearch")) {
				CityVOList list = new CityVOList();
				list.setCityVO(search(cities, form.get("search"), CityVO::getCityName));
				reply = list;
			} else if (path.equals("/vesselList") || path.equals("/vesselSearch")) {
				VesselVOList list = new VesselVOList();
				list.setVesselVO(search(vessels, form.get("search"), VesselVO::getVessName));
				reply = list;
			} else if (path.equals("/edit/city") || path.equals("/edit/cityDelete")) {
				CityVO c = (CityVO) jaxb.createUnmarshaller().unmarshal(new StringReader(form.get("city")));
				CityVOResponse r = new CityVOResponse();
				r.setCityVO(c);
				reply = r;
				if (!cities.containsKey(c.getCityCode())) {
					r.setResult(false);
					r.setResultMessage("No city " + c.getCityCode());
				} else if (path.endsWith("Delete")) {
					cities.remove(c.getCityCode());
					r.setResultMessage("Successfully deleted");
				} else {
					cities.put(c.getCityCode(), c);
				}
			} else if (path.equals("/edit/vessel") || path.equals("/edit/vesselDelete")) {
				VesselVO v = (VesselVO) jaxb.createUnmarshaller().unmarshal(new StringReader(form.get("vessel")));
				VesselVOResponse r = new VesselVOResponse();
				r.setVesselVO(v);
				reply = r;
				if (!vessels.containsKey(v.getVessCode())) {
					r.setResult(false);
					r.setResultMessage("No vessel " + v.getVessCode());
				} else if (path.endsWith("Delete")) {
					vessels.remove(v.getVessCode());
					r.setResultMessage("Successfully deleted");
				} else {
					vessels.put(v.getVessCode(), v);
				}
			} else {
				reply = null;
			}
			if (reply == null) {
				status = 404;
				reply = "Not found: " + path;
			}
		} catch (JAXBException | RuntimeException e) {
			status = 400;
			reply = "Bad request: " + e;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (reply instanceof String) {
			body.write(((String) reply).getBytes(StandardCharsets.UTF_8));
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		} else {
			try {
				jaxb.createMarshaller().marshal(reply, body);
			} catch (JAXBException e) {
				throw new IOException(e);
			}
			ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		}
		ex.sendResponseHeaders(status, body.size());
		try (OutputStream out = ex.getResponseBody()) {
			body.writeTo(out);
		}
	}

	/** Records whose code or name holds text (all records when text is null). */
	private static <T> List<T> search(Map<String, T> records, String text, Function<T, String> name) {
		List<T> found = new ArrayList<>();
		String s = text == null ? null : text.toLowerCase();
		for (Map.Entry<String, T> e : records.entrySet()) {
			if (s == null || e.getKey().toLowerCase().contains(s)
					|| String.valueOf(name.apply(e.getValue())).toLowerCase().contains(s)) {
				found.add(e.getValue());
			}
		}
		return found;
	}

	/** The fields of a url-encoded form body (ISO-8859-1, commons-httpclient's default). */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
			}
		}
		return form;
	}
}

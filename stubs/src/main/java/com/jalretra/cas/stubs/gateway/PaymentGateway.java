/*
 * Stands in for the payment gateway that 008_creditCardPayment's CreditCardTransactions posts to (an
 * outside billing host, can't be had): an HTTP server on localhost that reads the posted form (the field
 * names of the reference rows in db/creditcard.sql) and answers in the delimited format that
 * AuthorizeDotNetResponseMessage parses: response code, subcode, reason code, text, approval code, AVS
 * code, transaction id, each wrapped in the posted encapsulation character and joined by the posted
 * delimiter. As a billing stand-in it declines every charge (code 2); only test code may set it to
 * approve (code 1). A prior authorization can be captured once, and only if it was approved.
 */
package com.jalretra.cas.stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentGateway {

	/** The port the reference rows name (README start). */
	public static final int PORT = 8099;

	private static final List<String> TYPES = Arrays.asList("AUTH_CAPTURE", "AUTH_ONLY", "PRIOR_AUTH_CAPTURE");
	private static final List<String> REQUIRED = Arrays.asList("x_login", "x_tran_key", "x_type", "x_amount",
			"x_card_num", "x_exp_date");

	private final Set<String> authorized = ConcurrentHashMap.newKeySet();
	private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() / 1000);
	private final Random random = new Random();
	private volatile boolean approve;
	private HttpServer server;

	/** Listens on localhost:port (0 = any free port); returns the gateway URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/gateway", this::handle);
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/gateway";
	}

	public void stop() {
		server.stop(0);
	}

	/** For test code only: approve (true) or decline (false, the default) every valid charge. */
	public void setApprove(boolean approve) {
		this.approve = approve;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
			}
		}
		String type = form.get("x_type");
		String prior = form.get("x_trans_id");
		String missing = REQUIRED.stream().filter(f -> blank(form.get(f))).findFirst().orElse(null);
		String[] answer;
		if (missing != null) {
			answer = answer("3", "33", missing + " cannot be left blank.", "", "0");
		} else if (!TYPES.contains(type)) {
			answer = answer("3", "3", "The transaction type is invalid.", "", "0");
		} else if ("PRIOR_AUTH_CAPTURE".equals(type) && (blank(prior) || !authorized.contains(prior))) {
			answer = answer("3", "16", "The transaction cannot be found.", "", "0");
		} else if (!approve) {
			answer = answer("2", "2", "This transaction has been declined.", "", String.valueOf(nextId.incrementAndGet()));
		} else {
			String id = "PRIOR_AUTH_CAPTURE".equals(type) ? prior : String.valueOf(nextId.incrementAndGet());
			if ("AUTH_ONLY".equals(type)) {
				authorized.add(id);
			} else {
				authorized.remove(id);
			}
			String approval = String.format("%06d", random.nextInt(1000000));
			answer = answer("1", "1", "This transaction has been approved.", approval, id);
		}
		String encap = form.getOrDefault("x_encap_char", "");
		StringBuilder text = new StringBuilder();
		for (String value : answer) {
			text.append(text.length() == 0 ? "" : form.getOrDefault("x_delim_char", ",")).append(encap).append(value).append(encap);
		}
		byte[] bytes = text.toString().getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String[] answer(String code, String reason, String text, String approval, String id) {
		return new String[] { code, "1", reason, text, approval, "", id };
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Runs the stand-in on the port of the argument (default 8099) until the process ends. */
	public static void main(String[] args) throws IOException {
		String url = new PaymentGateway().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Payment gateway stand-in at " + url + " (declines every charge)");
	}
}

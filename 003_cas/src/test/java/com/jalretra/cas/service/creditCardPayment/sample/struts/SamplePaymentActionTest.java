/*
 * Posts payment forms to the sample payment action of the embedded web application and reads the
 * resulting pages. Setup starts the server, starts a local PaymentGateway on a free port, and
 * writes that gateway's URL into the credit-card reference data, so the payments below reach it
 * and come back declined. The post, get and read helpers share the base URL and require a 200
 * status.
 */
package com.jalretra.cas.service.creditCardPayment.sample.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.stubs.gateway.PaymentGateway;
import com.jalretra.cas.web.WebAppServer;

public class SamplePaymentActionTest {

	private static String base;

	@BeforeClass
	public static void startWithGateway() throws Exception {
		base = WebAppServer.start();
		// the gateway stand-in on a free port, named by the gateway URL row before any request reads it
		String url = new PaymentGateway().start(0);
		// The update touches only the row named AUTHORIZE_DOT_NET_URL, pointing it at the URL that
		// start(0) returned.
		try (Connection conn = ((DataSource) new InitialContext().lookup("jdbc/casDS")).getConnection();
				PreparedStatement ps = conn.prepareStatement(
						"update CAS_CREDIT_CARD_REF_DATA set REF_VALUE = ? where NAME = 'AUTHORIZE_DOT_NET_URL'")) {
			ps.setString(1, url);
			ps.executeUpdate();
		}
	}

	@Test
	public void paymentIsDeclinedAndShownDecoratedInTheHistory() throws Exception {
		// A full AUTH_CAPTURE form; the gateway declines it, and the page shows the decline
		// message.
		String page = post("transactionType=AUTH_CAPTURE&cardNumber=4111111111111111&expirationDate=122030"
				+ "&amount=1234.5&applicationIdentifier=sample&applicationKey=order-1&cardHolderLastName=Lee");
		assertTrue(page, page.contains("This transaction has been declined."));
		// The history page shows the amount 1234.5 formatted as $1,234.50 and the declined result
		// in red.
		String history = get("payment/history.jsp");
		assertTrue(history, history.contains("$1,234.50"));
		assertTrue(history, history.contains("<font color='red'>Transaction Declined</font>"));
	}

	@Test
	public void emptyCardNumberGoesToTheErrorView() throws Exception {
		// An empty card number ends on the error view, which names NumberFormatException.
		String page = post("transactionType=AUTH_ONLY&cardNumber=&expirationDate=122030&amount=10"
				+ "&applicationIdentifier=sample&applicationKey=order-1");
		assertTrue(page, page.contains("Payment error") && page.contains("NumberFormatException"));
	}

	@Test
	public void loggerStartupConfiguresTheAreaLog() throws Exception {
		// Logger startup has set the payment area's logger to INFO by the time the server answers.
		assertEquals(Level.INFO, Logger.getLogger("com.jalretra.cas.service.creditCardPayment").getLevel());
	}

	private static String post(String form) throws Exception {
		// Writing to the output stream after setDoOutput(true) makes HttpURLConnection send a
		// POST.
		HttpURLConnection http = (HttpURLConnection) new URL(base + "payment/samplePayment.do").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return read(http);
	}

	private static String get(String path) throws Exception {
		return read((HttpURLConnection) new URL(base + path).openConnection());
	}

	private static String read(HttpURLConnection http) throws Exception {
		// The status is checked first, because getInputStream throws on error statuses and the
		// assertion gives a clearer failure.
		assertEquals(200, http.getResponseCode());
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}

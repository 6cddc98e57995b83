/*
 * Calls the credit-card web service through its Axis client against the embedded web application.
 * Setup points the gateway URL row at a local PaymentGateway and builds the port on the embedded
 * server's address. Transactions are sent as XML from Transaction.toXML, and replies are parsed
 * back with Transaction.fromXML.
 */
package com.jalretra.cas.service.creditCardPayment.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.GregorianCalendar;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.creditCardPayment.ws.client.CASCreditCardLocator;
import com.jalretra.cas.creditCardPayment.ws.client.CASCreditCardPort;
import com.jalretra.cas.service.creditCardPayment.model.CreditCard;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;
import com.jalretra.cas.stubs.gateway.PaymentGateway;
import com.jalretra.cas.web.WebAppServer;

/** The credit-card web service, through 004's client, in the web application. */
public class CASCreditCardServiceTest {

	private static CASCreditCardPort port;

	@BeforeClass
	public static void startWithGateway() throws Exception {
		String base = WebAppServer.start();
		// the gateway stand-in (declining) on a free port, named by the gateway URL row unless read before
		String url = new PaymentGateway().start(0);
		try (Connection conn = ((DataSource) new InitialContext().lookup("jdbc/casDS")).getConnection();
				PreparedStatement ps = conn.prepareStatement(
						"update CAS_CREDIT_CARD_REF_DATA set REF_VALUE = ? where NAME = 'AUTHORIZE_DOT_NET_URL'")) {
			ps.setString(1, url);
			ps.executeUpdate();
		}
		// The port is bound to the embedded server's URL instead of the locator's default
		// localhost:8080 address.
		port = new CASCreditCardLocator().getCASCreditCardPort(new URL(base + "services/CASCreditCard"));
	}

	private static Transaction transaction() {
		CreditCard card = new CreditCard();
		card.setCardNumber(new BigInteger("4111111111111111"));
		// Calendar months start at 0, so month 11 is the twelfth month.
		card.setExpirationDate(new GregorianCalendar(2030, 11, 1).getTime());
		Transaction tx = new Transaction();
		tx.setCard(card);
		tx.setAmount(new BigDecimal("10.50"));
		tx.setApplicationIdentifier("sample");
		tx.setApplicationKey("order-1");
		return tx;
	}

	@Test
	public void paymentComesBackDeclinedAndArchived() throws Exception {
		// The transaction travels as XML both ways, and the reply is read back into a Transaction
		// for checking.
		Transaction tx = Transaction.fromXML(port.processPayment(transaction().toXML()));
		assertEquals(Transaction.TX_RESULT_DECLINED, tx.getResultResponseCode());
		assertEquals("This transaction has been declined.", tx.getResultResponseMessage());
		// A positive historical id shows the declined payment was still stored.
		assertTrue(tx.getTransactionHistoricalId() > 0);
	}

	@Test
	public void invalidAuthorizationIsAFault() throws Exception {
		Transaction tx = transaction();
		// Without a card the authorization fails on the server and reaches the client as an
		// AxisFault carrying the server's message.
		tx.setCard(null);
		try {
			port.authorizePayment(tx.toXML());
			// AssertionError is not an AxisFault, so it fails the test when no fault arrives.
			throw new AssertionError("no fault");
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().contains("Unable to process credit card authorization."));
		}
	}
}

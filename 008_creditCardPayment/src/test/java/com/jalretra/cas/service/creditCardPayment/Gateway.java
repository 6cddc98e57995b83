package com.jalretra.cas.service.creditCardPayment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.GregorianCalendar;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.service.creditCardPayment.model.CreditCard;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;
import com.jalretra.cas.stubs.gateway.PaymentGateway;

/**
 * Test helper: binds the data source with the credit card tables, starts the gateway stand-in on a
 * free port once per JVM and points the gateway URL row at it (before anything reads that row).
 */
public final class Gateway {

	private static PaymentGateway gateway;

	private Gateway() {
	}

	/** @return the stand-in, set to decline */
	public static synchronized PaymentGateway start() throws Exception {
		if (gateway == null) {
			PaymentGateway g = new PaymentGateway();
			String url = g.start(0);
			try (Connection conn = H2Jndi.bind("db/creditcard.sql").getConnection();
					PreparedStatement ps = conn.prepareStatement(
							"update CAS_CREDIT_CARD_REF_DATA set REF_VALUE = ? where NAME = 'AUTHORIZE_DOT_NET_URL'")) {
				ps.setString(1, url);
				ps.executeUpdate();
			}
			gateway = g;
		}
		gateway.setApprove(false);
		return gateway;
	}

	/** @return a valid transaction of 10.50 */
	public static Transaction transaction() {
		CreditCard card = new CreditCard();
		card.setCardNumber(new BigInteger("4111111111111111"));
		card.setExpirationDate(new GregorianCalendar(2030, 11, 1).getTime());
		card.setCardHolderFirstName("Ann");
		card.setCardHolderLastName("Lee");
		Transaction tx = new Transaction();
		tx.setCard(card);
		tx.setAmount(new BigDecimal("10.50"));
		tx.setApplicationIdentifier("sample");
		tx.setApplicationKey("order-1");
		return tx;
	}
}

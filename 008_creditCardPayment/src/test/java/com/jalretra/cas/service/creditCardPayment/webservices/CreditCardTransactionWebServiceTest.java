package com.jalretra.cas.service.creditCardPayment.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.RemoteException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.service.creditCardPayment.Gateway;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;

public class CreditCardTransactionWebServiceTest {

	@BeforeClass
	public static void startGateway() throws Exception {
		Gateway.start();
	}

	@Test
	public void paymentInXmlComesBackProcessedInXml() throws Exception {
		String xml = new CreditCardTransactionWebService().processPayment(Gateway.transaction().toXML());
		// The reply's root element is the fully qualified class name.
		assertTrue(xml.startsWith("<com.jalretra.cas.service.creditCardPayment.model.Transaction>"));
		Transaction tx = Transaction.fromXML(xml);
		assertEquals(Transaction.TX_RESULT_DECLINED, tx.getResultResponseCode());
		assertTrue(tx.getTransactionHistoricalId() > 0);
	}

	@Test(expected = RemoteException.class)
	public void invalidPaymentIsARemoteException() throws Exception {
		Transaction tx = Gateway.transaction();
		// A transaction without a card fails validation, which the service reports as a
		// RemoteException.
		tx.setCard(null);
		new CreditCardTransactionWebService().authorizePayment(tx.toXML());
	}
}

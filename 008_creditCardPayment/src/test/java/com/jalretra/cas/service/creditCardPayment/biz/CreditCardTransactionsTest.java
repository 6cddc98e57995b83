package com.jalretra.cas.service.creditCardPayment.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.service.creditCardPayment.Gateway;
import com.jalretra.cas.service.creditCardPayment.dao.TransactionHistoryDAO;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;
import com.jalretra.cas.service.creditCardPayment.reference.CreditCardRefData;
import com.jalretra.cas.stubs.gateway.PaymentGateway;

public class CreditCardTransactionsTest {

	private static PaymentGateway gateway;
	/**
	 * Reads back the rows the service archived, keyed by the id it sets on the transaction.
	 */
	private final TransactionHistoryDAO dao = new TransactionHistoryDAO();

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = Gateway.start();
	}

	@Test
	public void paymentIsDeclinedParsedAndArchived() throws Exception {
		Transaction tx = CreditCardTransactions.processPayment(Gateway.transaction());
		assertEquals(Transaction.TX_RESULT_DECLINED, tx.getResultResponseCode());
		assertEquals(2, tx.getResultResponseReasonCode());
		assertEquals("This transaction has been declined.", tx.getResultResponseMessage());
		assertNull(tx.getResultApprovalCode());
		// The gateway's raw reply is kept whole: quoted, comma-separated fields, the last of which
		// is the gateway transaction id.
		assertTrue(tx.getGatewayFullResponse().startsWith("\"2\",\"1\",\"2\","));
		assertTrue(tx.getGatewayFullResponse().endsWith(",\"" + tx.getResultTransactionID() + "\""));

		// processPayment sets the history id on the transaction it returns; that id locates the
		// archived row.
		Transaction row = dao.getTransaction(tx.getTransactionHistoricalId());
		// A direct payment goes out as AUTH_CAPTURE.
		assertEquals("AUTH_CAPTURE", row.getGatewayTransactionType());
		assertEquals(new BigDecimal("10.50"), row.getAmount());
		assertEquals(Transaction.TX_RESULT_DECLINED, row.getResultResponseCode());
		assertEquals(tx.getResultTransactionID(), row.getResultTransactionID());
		assertEquals(tx.getGatewayFullResponse(), row.getGatewayFullResponse());
		assertEquals("sample", row.getApplicationIdentifier());
		// the clone keeps every field, the reason code among them
		row.setResultResponseReasonCode(tx.getResultResponseReasonCode());
		// equals compares every field, so the clone must copy each of them for this to pass.
		assertEquals(row, row.clone());
	}

	@Test
	public void echoReturnsOneReferenceValue() throws Exception {
		assertEquals("AUTH_ONLY", CreditCardTransactions.echo("AUTHORIZE_DOT_NET_TX_TYPE_AUTHORIZE_ONLY"));
		// A key with no reference row gives null, not an exception.
		assertNull(CreditCardTransactions.echo("NO_SUCH_KEY"));
	}

	@Test
	public void approvedAuthorizationIsCapturedOnceInItsOwnRow() throws Exception {
		gateway.setApprove(true);
		Transaction tx = CreditCardTransactions.authorizePayment(Gateway.transaction());
		assertEquals(Transaction.TX_RESULT_APPROVED, tx.getResultResponseCode());
		// An approval carries a six-character approval code.
		assertEquals(6, tx.getResultApprovalCode().length());
		String authorization = tx.getResultTransactionID();
		long row = tx.getTransactionHistoricalId();

		// The capture reuses the authorized transaction and keeps its gateway transaction id and
		// history row. Only the row's type changes, to PRIOR_AUTH_CAPTURE, so no second row is
		// written.
		CreditCardTransactions.processAnAuthorizedPayment(tx);
		assertEquals(Transaction.TX_RESULT_APPROVED, tx.getResultResponseCode());
		assertEquals(authorization, tx.getResultTransactionID());
		assertEquals(row, tx.getTransactionHistoricalId());
		assertEquals("PRIOR_AUTH_CAPTURE", dao.getTransaction(row).getGatewayTransactionType());

		// captured already: the gateway no longer knows the authorization
		CreditCardTransactions.processAnAuthorizedPayment(tx);
		assertEquals(Transaction.TX_RESULT_UNKNOWN_ERROR, tx.getResultResponseCode());
		assertEquals(16, tx.getResultResponseReasonCode());
	}

	@Test
	public void invalidTransactionsAreNeitherArchivedNorSent() throws Exception {
		Transaction noNumber = Gateway.transaction();
		// Zero counts as no card number, just as a null expiry and a zero amount count as missing.
		noNumber.getCard().setCardNumber(BigInteger.ZERO);
		Transaction noExpiry = Gateway.transaction();
		noExpiry.getCard().setExpirationDate(null);
		Transaction noAmount = Gateway.transaction();
		noAmount.setAmount(BigDecimal.ZERO);
		int rows = count();
		assertRejected(noNumber, "Credit Card number is missing");
		assertRejected(noExpiry, "Credit Card expiration date is missing");
		assertRejected(noAmount, "Transaction amount is missing");
		// The row count is unchanged because validation fails before anything is archived.
		assertEquals(rows, count());

		// an amount under one is an amount
		Transaction small = Gateway.transaction();
		small.setAmount(new BigDecimal("0.75"));
		assertEquals(Transaction.TX_RESULT_DECLINED, CreditCardTransactions.processPayment(small).getResultResponseCode());
	}

	@Test
	public void transactionIsArchivedBeforeTheGatewayIsCalled() throws Exception {
		// this thread's reference-data session answers the URL from its cache: point it at a closed port
		CreditCardRefData url = (CreditCardRefData) RefDataLookup.queryById(CreditCardRefData.class.getName(), "AUTHORIZE_DOT_NET_URL");
		String was = url.getValue();
		// Nothing listens on port 1, so the connection fails. The old value is restored in finally
		// because later lookups in this thread return this same cached object.
		url.setValue("http://localhost:1/gateway");
		Transaction tx = Gateway.transaction();
		try {
			CreditCardTransactions.processPayment(tx);
			fail();
		} catch (CreditCardTransactionException e) {
			assertEquals("Unable to connect with Authorize.Net!", e.getMessage());
		} finally {
			url.setValue(was);
		}
		// The row exists with the attempted code and no reply. So it was written before the call
		// and left unchanged when the call failed.
		Transaction row = new TransactionHistoryDAO().getTransaction(tx.getTransactionHistoricalId());
		assertEquals(Transaction.TX_RESULT_ATTEMPTED, row.getResultResponseCode());
		assertNull(row.getGatewayFullResponse());
	}

	private void assertRejected(Transaction tx, String message) {
		try {
			CreditCardTransactions.processPayment(tx);
			fail(message);
		} catch (CreditCardTransactionException e) {
			// A prefix match, so the exception may add detail after the expected message.
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	private int count() throws Exception {
		List<?> all = dao.getAllHistoricalTransactions();
		// A null list is counted as no rows.
		return all == null ? 0 : all.size();
	}
}

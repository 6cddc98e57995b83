/*
 * Round-trips one transaction through TransactionHistoryDAO. Gateway.start is called only for the
 * database and reference row it sets up.
 */
package com.jalretra.cas.service.creditCardPayment.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.service.creditCardPayment.Gateway;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;

public class TransactionHistoryDAOTest {

	@BeforeClass
	public static void bindDataSource() throws Exception {
		Gateway.start();
	}

	@Test
	public void historyIsCreatedReadListedAndDeleted() throws Exception {
		TransactionHistoryDAO dao = new TransactionHistoryDAO();
		Transaction tx = Gateway.transaction();
		// Sets the generated id on tx itself.
		dao.createTransactionHistory(tx);
		long id = tx.getTransactionHistoricalId();
		assertTrue(id > 0);

		Transaction row = dao.getTransaction(id);
		assertEquals("Lee", row.getCard().getCardHolderLastName());
		assertEquals(Transaction.TX_RESULT_ATTEMPTED, row.getResultResponseCode());
		// contains relies on Transaction's equals matching the row read back.
		assertTrue(dao.getAllHistoricalTransactions().contains(row));

		dao.deleteTransactionHistory(id);
		// A deleted id reads back as null.
		assertNull(dao.getTransaction(id));
	}
}

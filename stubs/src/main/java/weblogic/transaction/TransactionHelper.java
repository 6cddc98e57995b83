// Stands in for the application server's weblogic.transaction.TransactionHelper: the JTA
// transaction of the current thread, begun and ended through getUserTransaction(). No resources
// are enlisted in it: connections commit or roll back on their own.
package weblogic.transaction;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

public class TransactionHelper implements UserTransaction {

	private static final TransactionHelper HELPER = new TransactionHelper();

	private static final ThreadLocal<ThreadTransaction> CURRENT = new ThreadLocal<ThreadTransaction>();

	public static TransactionHelper getTransactionHelper() {
		return HELPER;
	}

	/** The current thread's transaction, or null outside one. */
	public Transaction getTransaction() {
		return CURRENT.get();
	}

	public UserTransaction getUserTransaction() {
		return this;
	}

	public void begin() throws SystemException {
		if (CURRENT.get() != null) {
			// JTA throws NotSupportedException for a nested begin; this stub throws
			// SystemException instead.
			throw new SystemException("The thread is already in a transaction");
		}
		CURRENT.set(new ThreadTransaction());
	}

	public void commit() throws RollbackException, SystemException {
		current().commit();
	}

	public void rollback() throws SystemException {
		current().rollback();
	}

	public void setRollbackOnly() throws SystemException {
		current().setRollbackOnly();
	}

	public int getStatus() {
		ThreadTransaction tx = CURRENT.get();
		return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
	}

	/**
	 * This stub ignores the timeout, so transactions here never time out, unlike JTA, where it
	 * sets the timeout for transactions begun afterwards.
	 */
	public void setTransactionTimeout(int seconds) {
	}

	private static ThreadTransaction current() {
		ThreadTransaction tx = CURRENT.get();
		if (tx == null) {
			throw new IllegalStateException("The thread is not in a transaction");
		}
		return tx;
	}

	private static class ThreadTransaction implements Transaction {

		private int status = Status.STATUS_ACTIVE;

		public void commit() throws RollbackException {
			boolean rollbackOnly = status == Status.STATUS_MARKED_ROLLBACK;
			status = rollbackOnly ? Status.STATUS_ROLLEDBACK : Status.STATUS_COMMITTED;
			CURRENT.remove();
			if (rollbackOnly) {
				throw new RollbackException("The transaction was marked for rollback");
			}
		}

		public void rollback() {
			status = Status.STATUS_ROLLEDBACK;
			CURRENT.remove();
		}

		public void setRollbackOnly() {
			status = Status.STATUS_MARKED_ROLLBACK;
		}

		public int getStatus() {
			return status;
		}

		public boolean enlistResource(XAResource resource) {
			return false;
		}

		public boolean delistResource(XAResource resource, int flag) {
			return false;
		}

		public void registerSynchronization(Synchronization sync) {
			throw new UnsupportedOperationException("No synchronizations in this transaction");
		}
	}
}

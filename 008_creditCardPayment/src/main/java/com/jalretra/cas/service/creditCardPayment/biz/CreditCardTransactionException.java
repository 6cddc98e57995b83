package com.jalretra.cas.service.creditCardPayment.biz;

/**
 * Thrown if an issue occurs while processing a credit card transaction.
 */
public class CreditCardTransactionException extends Exception {
	/**
	 * Fixed so serialized instances stay readable across builds; change it only when the
	 * serialized form of this exception changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Non-public constructor to enforce use of provided constructors
	 */
	@SuppressWarnings("all")
	private CreditCardTransactionException() {

	}
	
	/**
	 * @param message error message
	 */
	public CreditCardTransactionException(String message) {
		super(message);
	}

	/**
	 * @param cause cause of the error
	 */
	public CreditCardTransactionException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message error message
	 * @param cause cause of the error
	 */
	public CreditCardTransactionException(final String message, final Throwable cause) {
		super(message,cause);
	}	
	
}

package com.jalretra.cas.service.creditCardPayment.dao;

/**
 * Thrown by the data access layer of the credit card payments.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message error message
	 */
	public DAOException(String message) {
		super(message);
	}

	/**
	 * @param message error message
	 * @param cause cause of the error
	 */
	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}

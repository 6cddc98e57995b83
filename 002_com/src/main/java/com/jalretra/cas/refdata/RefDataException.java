/*
 * Checked exception for lookup failures, with an optional message and wrapped cause.
 */
package com.jalretra.cas.refdata;

public class RefDataException extends Exception {

	public RefDataException() {
		super();
	}
	public RefDataException(String message) {
		super(message);
	}
	public RefDataException(String message, Throwable e) {
		super(message, e);
	}
}

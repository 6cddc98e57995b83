/*
 * Checked exception for location failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.jalretra.cas.location.exception;

public class LocationFailedException extends Exception {

	/**
	 * Default Serail UID
	 */
	private static final long serialVersionUID = 1L;

	public LocationFailedException(String message) {
		super(message);
	}
	
	public LocationFailedException(String message, Throwable t) {
		super(message, t);
	}
}

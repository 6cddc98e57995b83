/*
 * Checked exception raised by the PCMiler trip classes, with a message and an optional cause.
 */
package com.jalretra.cas.location.pcmiler;

public class PCMilerException extends Exception {

	/**
	 * Default Serail UID
	 */
	private static final long serialVersionUID = 1L;

	public PCMilerException(String message) {
		super(message);
	}
	
	public PCMilerException(String message, Throwable t) {
		super(message, t);
	}
}

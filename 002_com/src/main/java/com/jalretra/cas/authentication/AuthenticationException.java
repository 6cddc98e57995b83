package com.jalretra.cas.authentication;

/**
 * A password or account check failed; the message is meant for the user.
 */
public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}
}

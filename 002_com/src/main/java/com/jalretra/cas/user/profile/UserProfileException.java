package com.jalretra.cas.user.profile;

/**
 * Exception thrown by the user profile and user security business layer.
 */
public class UserProfileException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserProfileException(String message) {
		super(message);
	}

	/**
	 * The cause is the underlying failure, often a UserProfileDAOException.
	 */
	public UserProfileException(String message, Throwable cause) {
		super(message, cause);
	}
}

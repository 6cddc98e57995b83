package com.jalretra.cas.user.profile.dao;

/**
 * Exception thrown by the data access layer for user profiles.
 */
public class UserProfileDAOException extends Exception {

	/**
	 * Constructs a new exception with null as its detail message.
	 */
	public UserProfileDAOException() {
		super();
	}

	/**
	 * Constructs a new exception with the specified detail message.
	 *
	 * @param message
	 */
	public UserProfileDAOException(String message) {
		// Used alone for the validation failures in updateUserProfile, where there is no
		// underlying exception.
		super(message);
	}

	/**
	 * Constructs a new exception with the specified detail message and cause.
	 *
	 * <p> Note that the detail message associated with <code>cause</code> is
	 * <i>not</i> automatically incorporated into this exceptions detail
	 * message.
	 *
	 * @param message The detail message (which is saved for later retrieval
	 *		  by the {@link #getMessage()} method).
	 * @param cause The cause (which is saved for later retrieval by the
	 *		  {@link #getCause()} method).  (A <tt>null</tt> value
	 *		  is permitted, and indicates that the cause is nonexistent
	 *		  or unknown.)
	 */
	public UserProfileDAOException(String message, Throwable cause) {
		// The DAO passes a fixed message with the underlying exception as cause, so callers read
		// getCause() for the database error.
		super(message, cause);
	}

}

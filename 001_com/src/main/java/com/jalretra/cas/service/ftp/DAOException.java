package com.jalretra.cas.service.ftp;

/**
 * Checked exception that FtpProxyDAO throws when a proxy row cannot be read or written.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Checked exception that the FTP proxy classes throw, often wrapping DAO or I/O failures as the
 * cause.
 */
package com.jalretra.cas.service.ftp;

@SuppressWarnings("PMD")
public class FtpBizException extends Exception {

	private static final long serialVersionUID = -7196469073964812420L;

	public FtpBizException() {
		
	}
	
	public FtpBizException(String messsage) {
		super(messsage);
	}
	
	/**
	 * The message becomes the cause's toString(), or null if the cause is null.
	 */
	public FtpBizException(Throwable throwable) {
		super(throwable);
	}
	
	public FtpBizException(String message, Throwable throwable) {
		super(message, throwable);
	}
}

package com.jalretra.cas.service.ftp;

/**
 * String checks for the FTP proxy services.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null, the empty string and a string of white space only.
	 */
	public static boolean isNullBlankOrSpaces(String s) {
		return s == null || s.trim().length() == 0;
	}
}

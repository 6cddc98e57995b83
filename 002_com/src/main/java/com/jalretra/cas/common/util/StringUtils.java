package com.jalretra.cas.common.util;

public class StringUtils {

	/**
	 * True for null, the empty string and a string of spaces only.
	 */
	public static boolean isNullSpacesOrBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}

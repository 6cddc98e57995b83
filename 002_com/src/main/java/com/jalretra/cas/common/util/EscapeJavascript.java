/*
 * Rewrites text for embedding in a JavaScript string literal, replacing backslash, carriage
 * return, line feed, angle brackets, both quote characters and comma with \x hex escapes.
 */
package com.jalretra.cas.common.util;

public class EscapeJavascript {

	private static String comma = "\\\\x2C";
	private static String singleQoute = "\\\\x27";
	private static String doubleQoute ="\\\\x22";

	public static String escapeJavascriptString(String txt) {

		// Backslash is replaced first, otherwise the backslashes introduced by the later escapes
		// would be escaped again; the replacements double their backslashes because replaceAll
		// treats backslash specially. Null input throws NullPointerException.
		txt = txt.replaceAll("\\\\", "\\\\x5C");
		txt = txt.replaceAll("\r", "\\\\x0D");
		txt = txt.replaceAll("\n", "\\\\x0A");
		txt = txt.replaceAll("<", "\\\\x3C");
		txt = txt.replaceAll(">", "\\\\x3E");
		txt = txt.replaceAll("'", singleQoute);
		txt = txt.replaceAll("\"", doubleQoute);
		txt = txt.replaceAll(",", comma);
		return txt;

	}

}

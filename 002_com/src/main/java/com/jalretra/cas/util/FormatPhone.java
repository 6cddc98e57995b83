package com.jalretra.cas.util;

/**
 *	Util class for formatting phone numbers.  This does not handle fax numbers.
 */
public class FormatPhone {

	/**
	 *	Takes a long and converts it to a String and returns the formatted phone number.
	 * @param num the phone number you want to format.
	 * @see FormatPhone#format(String)
	 * @return a string of the formatted phone number
	 */
	public static String format(long num) {
		// A negative number keeps its minus sign, fails the digit check and is returned
		// unformatted.
		String value = Long.toString(num);
		return format(value);
	}
	/**
	 *	Takes a phone number in String form and formats it according to some simple rules. This does not 
	 *  handle fax numbers.
	 * @param num phone number you want to format
	 * @return a string of the formatted phone number
	 */

	public static String format(String num) {
		if (num == null) {
			return num;
		}
		// get rid of leading and trailing spaces
		num = num.trim();

		// Fewer than 5 characters, or any non-digit, returns the trimmed input unchanged.
		if (num.length() < 5) {
			return num;
		}
			
		for (int i = 0; i < num.length(); i++) {
			if(!Character.isDigit(num.charAt(i)))
				return num;
		}
		// Groups are built from the right: last 4, then 3, then 3, with the remainder in front.
		// For example, 12345 gives 1-2345, 5551234 gives 555-1234, 8085551234 gives 808-555-1234,
		// and 18085551234 gives 1-808-555-1234.
		StringBuffer buf = new StringBuffer();
		buf.append("-");
		buf.append(num.substring(num.length() - 4));
		if (num.length() > 7) {
			buf.insert(0, num.substring(num.length() - 7, num.length() - 4));
			buf.insert(0, "-");
			if (num.length() > 10) {
				buf.insert(0, num.substring(num.length() - 10, num.length()- 7));
				buf.insert(0, "-");
				buf.insert(0, num.substring(0, num.length() - 10));
			}
			else {
				buf.insert(0, num.substring(0, num.length() - 7));
			}
		}
		else {
			buf.insert(0, num.substring(0, num.length() - 4));
		}
		return buf.toString();
	}
}

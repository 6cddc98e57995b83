package com.jalretra.cas.util;

/**
 *	Util class for formatting 5 digit and 5 + 4 digit zip codes.
 * Zip codes given as strings keep their leading zeros.
 * <br>
 * <br>
 * Ex: input zip code of 097014194 will be formatted to output of 09701-4194.
 * Input containing non-digit characters is returned unchanged.
 */
public class FormatZip {

	/**
	 * Takes a zip code of type long (int64) and formats it based
	 * on length.
	 *  
	 * @param num zip code of type long (int64)
	 * @return The formatted output of the zip code based on length.
	 */
	public static String format(long num) {
		// A long loses leading zeros. For example, 097014194 arrives as 97014194, which has 8
		// digits and becomes 97014-194, not 09701-4194.
		String value = Long.toString(num);
		return format(value);
	}

	/**
	 * Takes a zip code of type char[] and formats it based
	 * on length.
	 * 
	 * @param num zip code of type char[]
	 * @return The formatted output of the zip code based on length.
	 */
	public static String format(char[] num) {
		String value = String.valueOf(num);
		return format(value);
	}

	/**
	 * Takes a zip code of type char and formats it based
	 * on length.
	 * 
	 * @param num zip code of type char
	 * @return The formatted output of the zip code based on length.
	 */
	public static String format(char num) {
		// A single character is always shorter than 6, so it comes back unchanged apart from
		// trimming.
		String value = String.valueOf(num);
		return format(value);
	}

	/**
	 * Takes a zip code of type string and formats it based
	 * on length.
	 * 
	 * @param num the zip code string you want to format.
	 * @return The formatted output of the zip code based on length.
	 */
	public static String format(String num) {
		if (num == null) {
			return num;
		}
		// get rid of leading and trailing spaces
		num = num.trim();

		// Five characters or fewer are returned unchanged, so a plain 5-digit zip gets no dash.
		if (num.length() < 6) {
			return num;
		}

		for (int i = 0; i < num.length(); i++) {
			if(!Character.isDigit(num.charAt(i)))
				return num;
		}
		StringBuffer buf = new StringBuffer();
		buf.append("-");

		// With 6 to 9 digits the result is the first 5, a dash, then the rest. With 10 or more it
		// is the first 5, a dash, then digits 6 to 9, and anything past the ninth digit is
		// dropped. For example, 1234567890 gives 12345-6789.
		if(num.length() < 10){
			//Append + 4 from the remainder of the number
			buf.append(num.substring(5));
			//Insert the first 5 digits to the beginning
			buf.insert(0, num.substring(0,5));
		}else{

			char[] zipnum = num.toCharArray();
			//append + 4 extra digits(6-9)
			buf.append(zipnum, 5, 4);
			//insert the first 5 digits to the beginning
			buf.insert(0, num.substring(0, 5));
		}		
		return buf.toString();
	}
}

/*
 * Default value is today's date in the shared display date format, written on both sides of a
 * comma; the operator is "=" and the request is ignored.
 */
package com.jalretra.cas.search.struts.format;

import com.jalretra.cas.search.refdata.FilterLookup;

import java.sql.Types;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class RangeDateFilterLookup implements FilterLookup {

	public String getDefaultValue() {
		Display d = new Display();
		String format = d.getFormat(Types.DATE, new Date());
		return format + "," + format;
	}

	public String getChoice() {
		return  "=";
	}

	public void setRequest(HttpServletRequest request) {
	}

}

/*
 * Supplies a date filter's default value, today's date in the shared display date format, with "="
 * as the operator; the request passed in is ignored.
 */
package com.jalretra.cas.search.struts.format;

import com.jalretra.cas.search.refdata.FilterLookup;

import java.sql.Types;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class DateFilterLookup implements FilterLookup {

	public String getDefaultValue() {
		Display d = new Display();
		return d.getFormat(Types.DATE, new Date());
	}

	public String getChoice() {
		return  "=";
	}

	public void setRequest(HttpServletRequest request) {
	}

}

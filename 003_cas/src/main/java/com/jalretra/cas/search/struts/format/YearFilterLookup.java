/*
 * Default value is the current four-digit year in the default time zone, with operator "="; a new
 * formatter per call needs no locking, and the request is ignored.
 */
package com.jalretra.cas.search.struts.format;

import com.jalretra.cas.search.refdata.FilterLookup;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class YearFilterLookup implements FilterLookup {

	public String getDefaultValue() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		return dateFormat.format(new Date());
	}

	public String getChoice() {
		return  "=";
	}

	public void setRequest(HttpServletRequest request) {
	}

}

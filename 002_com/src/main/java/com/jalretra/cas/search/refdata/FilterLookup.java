/*
 * Supplies a default value and a choice for a filter, with access to the current servlet request.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public interface FilterLookup extends Serializable{
	public String getDefaultValue();	
	public String getChoice();
	public void setRequest(HttpServletRequest request);
}

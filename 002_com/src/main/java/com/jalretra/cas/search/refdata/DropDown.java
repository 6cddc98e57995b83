package com.jalretra.cas.search.refdata;

import java.util.List;

/**
 * Interface describing drop-down functions.
 */
public interface DropDown {
	/**
	 * @return true if this has an 'ALL' value.
	 */
	public boolean hasAll();

	/**
	 * @param hasAll set to true if this drop-down has a value labeled 'ALL'
	 */
	public void setHasAll(boolean hasAll);

	/**
	 * @return list of drop down options.
	 */
	public List getOptions();

	/**
	 * @return is this drop down to be displayed as a group of radio buttons
	 */
	public boolean isRadio();

	/**
	 * @param isRadio whether this drop down should be displayed as a group of radio buttons
	 */
	public void setRadio(boolean isRadio);
}

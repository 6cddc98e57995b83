/*
 * Reference data that supplies its own text for display.
 */
package com.jalretra.cas.refdata;

public interface DisplayableRefData extends RefData {
	public String getDisplayValue();
}

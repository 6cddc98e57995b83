/*
 * Names the property that active and inactive reference-data queries filter on.
 */
package com.jalretra.cas.refdata;

public interface ActiveRefData extends RefData {
	public String getActiveBoolean();
}

/*
 * Supplies the literals that active and inactive lookups write straight into the query text
 * instead of binding a boolean.
 */
package com.jalretra.cas.refdata;

public interface ActiveNonBooleanRefData extends ActiveRefData {
	public String getTrue();
	public String getFalse();
}

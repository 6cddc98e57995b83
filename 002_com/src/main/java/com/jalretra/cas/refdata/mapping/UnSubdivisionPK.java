/*
 * Two-part key for a subdivision row, made of a country code and a subdivision code. Equality and
 * hashing both come from the comma-joined text, so two keys match exactly when their text forms
 * match.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;

/**
 * Composite key of UnSubdiv (MZ_UN_SUBDIV: COUNTRY_CODE, SUBDIV_CODE). toString gives
 * "country,subdivCode", e.g. "US,HI", and the String constructor reads that form back.
 */
public class UnSubdivisionPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String country;
	private String subdivCode;

	/**
	 * Leaves both parts null, for code that builds the key through its setters.
	 */
	public UnSubdivisionPK() {
	}

	/**
	 * Splits at the first comma: "US,HI" gives "US" and "HI", and "A,B,C" gives "A" and "B,C".
	 * With no comma, substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public UnSubdivisionPK(String key) {
		int comma = key.indexOf(',');
		country = key.substring(0, comma);
		subdivCode = key.substring(comma + 1);
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getSubdivCode() {
		return subdivCode;
	}

	public void setSubdivCode(String subdivCode) {
		this.subdivCode = subdivCode;
	}

	public String toString() {
		return country + "," + subdivCode;
	}

	public boolean equals(Object other) {
		return other instanceof UnSubdivisionPK && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}

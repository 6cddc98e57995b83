package com.jalretra.cas.refdata.ws;

/**
 * A reference table: the qualified name of its mapping class and the simple name shown for it.
 */
public class RefTable {
	String className;
	String displayName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}

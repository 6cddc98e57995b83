/*
 * Tags a bind filter as belonging to the start or the end of a range.
 */
package com.jalretra.cas.search.refdata;

public enum RangeBoolean {
	
	START(1), END(2);
	
	private int value;
	
	private RangeBoolean(int value) {
		this.value = value;
	}
	
	public boolean isStart() {
		return this == START;
	}
	
	public boolean isEnd() {
		return this == END;
	}

}

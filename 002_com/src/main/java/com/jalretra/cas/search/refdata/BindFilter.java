package com.jalretra.cas.search.refdata;

import java.io.Serializable;

/**
 * A value bound to a placeholder of a search's SQL: the filter column's name,
 * the value, its java.sql.Types code and, for a range, which end it is.
 */
public class BindFilter implements Serializable {

	private String name;
	private String value;
	private int type;
	private RangeBoolean rangeBoolean;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public RangeBoolean getRangeBoolean() {
		return rangeBoolean;
	}

	public void setRangeBoolean(RangeBoolean rangeBoolean) {
		this.rangeBoolean = rangeBoolean;
	}
}

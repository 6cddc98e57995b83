package org.openuri.search;

import java.io.Serializable;

/**
 * A name/value pair of the search web service (type ReqParameter): a request parameter
 * (columnN, filterValueN) or one column of a result row.
 */
public class ReqParameter implements Serializable {

	private String name;
	private String value;

	public ReqParameter() {
	}

	public ReqParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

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
}

package com.jalretra.cas.refdata.ws;

/**
 * One column of a RefDataRecord: a bean property's name and its value as text.
 */
public class RefDataColumn {
	String colName;
	String colValue;

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getColValue() {
		return colValue;
	}

	public void setColValue(String colValue) {
		this.colValue = colValue;
	}
}

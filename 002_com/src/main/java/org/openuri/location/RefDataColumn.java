package org.openuri.location;

/**
 * One column of a RefDataRecord of the location web service (type RefDataColumn): name and value.
 */
public class RefDataColumn {

	private String colName;
	private String colValue;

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

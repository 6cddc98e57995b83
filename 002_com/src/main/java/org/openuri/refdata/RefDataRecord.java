package org.openuri.refdata;

/**
 * One record of the reference-data web service (type RefDataRecord): its columns.
 */
public class RefDataRecord {

	private RefDataColumn[] refDataCols;

	public RefDataColumn[] getRefDataCols() {
		return refDataCols;
	}

	public void setRefDataCols(RefDataColumn[] refDataCols) {
		this.refDataCols = refDataCols;
	}
}

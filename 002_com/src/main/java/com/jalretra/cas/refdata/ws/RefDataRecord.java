package com.jalretra.cas.refdata.ws;

/**
 * One table row, with one column per bean property.
 */
public class RefDataRecord {
	RefDataColumn[] refDataCols;

	/**
	 * @return Returns the refDataCols.
	 */
	public RefDataColumn[] getRefDataCols() {
		return refDataCols;
	}

	/**
	 * @param refDataCols The refDataCols to set.
	 */
	public void setRefDataCols(RefDataColumn[] refDataCols) {
		this.refDataCols = refDataCols;
	}
}

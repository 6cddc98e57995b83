/*
 * Renders a URL column cell as its escaped, formatted value followed by a hidden div that carries
 * the reference values.
 */
package com.jalretra.cas.search.refdata;

public class ExpandColumn extends URLColumn{
	private String extendedLabel;
	public String getExtendedLabel() {
		return extendedLabel;
	}

	public void setExtendedLabel(String extendedLabel) {
		this.extendedLabel = extendedLabel;
	}
	/**
	 * Take value "A" with ref {1, null, 3}, and assume formatting leaves plain text unchanged: the
	 * result is A<div style="display:none">1,,3</div>. A null entry adds an empty slot, and a null
	 * or empty ref array adds no div.
	 */
	public String getValue(Object value, Object[] ref) {
		value = escapeHtml(getFormat(getType(), value));
		String refString = null;
		if (ref != null) {
			for (int i = 0; i < ref.length; i++) {
				String refValue = "";
				if (ref[i] != null) {
					refValue = escapeHtml(getFormat(getType(), ref[i]));
				}
				if (refString == null) {
					refString = "<div style=\"display:none\">"+refValue;
				} else {
					refString = refString + "," + refValue;
				}
			}
		}
		if (refString == null) {
			refString = "";
		} else {
			refString = refString + "</div>";
		}
		return value + refString;
	}
}

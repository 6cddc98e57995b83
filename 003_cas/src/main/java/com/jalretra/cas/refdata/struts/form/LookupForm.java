/*
 * Struts form bean holding a multi-valued object request field; it starts as an empty array, not
 * null.
 */
package com.jalretra.cas.refdata.struts.form;

import org.apache.struts.action.ActionForm;

public class LookupForm extends ActionForm {
	private static final long serialVersionUID = 1L;
	private String[] object = new String[0];
	public String[] getObject() {
		return object;
	}
	public void setObject(String[] object) {
		this.object = object;
	}
}

/*
 * Display tag decorator that renders Edit and Delete buttons for the current RefData row.
 * getUniqueRefId escapes the row id and prefixes the field names with an optional portlet name
 * from the request. It builds onclick handlers that call postRefMethod with fields of the form the
 * button sits in.
 */
package com.jalretra.cas.refdata.struts.form;

import com.jalretra.cas.refdata.RefData;

import javax.servlet.http.HttpServletRequest;

import org.displaytag.decorator.TableDecorator;

public class DisplayWrapper extends TableDecorator{

	public static final String detailAction = "lookup.do";

	public DisplayWrapper() {
		
	}
	
	public String getNullValue() {
		return null;
	}
	
	/**
	 * Escapes a value for use inside a quoted JavaScript string within an HTML attribute.
	 */
	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
	}
	public String getUniqueRefId() {
		
		RefData refData = (RefData) getCurrentRowObject();
		String referenceId = refData.getUniqueRefId();
		
		StringBuilder buff;
		
		String action = detailAction;
		String portletID = null;
		String reference = null;
		
		try {
			HttpServletRequest request = (HttpServletRequest) getPageContext().getRequest();
        
			// get the portlet method/IDs
			action = request.getContextPath() + "/" + action;  
			// Any exception here is swallowed, which leaves portletID null and so yields plain
			// method and id field names.
			portletID = (String)request.getAttribute("portal.portlet.name");
		} catch (Exception e) {
			// a working default : we're probably in portlet view...
		}

        portletID = (portletID == null) ? "" : portletID;

		
	
		reference = escapeJsString(referenceId);
        // Reference ID requested, build and return the buttons
        buff = new StringBuilder();
        buff.append("<input type=\"button\" class=\"formButton\" onclick=\"javascript:postRefMethod('edit',");
        // this.form refers to the button's enclosing form, so the output only works when the table
        // is rendered inside the form that holds the method and id fields.
        buff.append("this.form." + portletID+"method,");
        buff.append("'" + reference + "',");        
        buff.append("this.form." + portletID+"id)\" ");
        buff.append("value=\"Edit\" >&nbsp;|&nbsp;");
        
        buff.append("<input type=\"button\" class=\"formButton\" onclick=\"javascript:postRefMethod('delete',");
        buff.append("this.form." + portletID+"method,");
        buff.append("'" + reference + "',");        
        buff.append("this.form." + portletID+"id)\" ");
        buff.append("value=\"Delete\" > ");
        
		
		return buff.toString();
		
	}


}

/*
 * Display tag decorator that renders an Edit and a Delete link for the current RefData row.
 * getUniqueRefId escapes the row's id with escapeJsString and reads an optional portlet name from
 * the request. It joins both into javascript: links that call postRefMethod with fields of the
 * form named appLookupForm.
 */
package com.jalretra.cas.refdata.struts.form;

import com.jalretra.cas.refdata.RefData;

import javax.servlet.http.HttpServletRequest;

import org.displaytag.decorator.TableDecorator;

public class AppDisplayWrapper extends TableDecorator{

	public static final String detailAction = "appLookup.do";

	public AppDisplayWrapper() {
		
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
	
	/**
	 * Builds the Edit and Delete links for the current row.
	 */
	public String getUniqueRefId() {
		
		RefData refData = (RefData) getCurrentRowObject();
		String referenceId = refData.getUniqueRefId();
		
		StringBuilder buff;
		
		String action = detailAction;
		String portletID = null;
		String reference = null;
		
		// If reading the request or its attribute throws, the exception is swallowed and portletID
		// stays null.
		try {
			HttpServletRequest request = (HttpServletRequest) getPageContext().getRequest();
        
			// get the portlet method/IDs
			action = request.getContextPath() + "/" + action;  
			portletID = (String)request.getAttribute("portal.portlet.name");
		} catch (Exception e) {
			// a working default : we're probably in portlet view...
		}

        // A missing portlet name becomes empty, so the links use fields named method and id. With
        // portlet name p1 they become p1method and p1id.
        portletID = (portletID == null) ? "" : portletID;

		
	
		reference = escapeJsString(referenceId);
        // Reference ID requested, build and return the hyperlink
        buff = new StringBuilder();
        buff.append("<a href=\"javascript:postRefMethod('edit',");
        buff.append("document.forms['appLookupForm']." + portletID+"method,");
        buff.append("'" + reference + "',");        
        buff.append("document.forms['appLookupForm']." + portletID+"id)\">");
        buff.append("Edit</a> &nbsp;|&nbsp;");
        
        buff.append("<a href=\"javascript:postRefMethod('delete',");
        buff.append("document.forms['appLookupForm']." + portletID+"method,");
        buff.append("'" + reference + "',");        
        buff.append("document.forms['appLookupForm']." + portletID+"id)\">");
        buff.append("Delete</a>");
        
		
		return buff.toString();
		
	}

}

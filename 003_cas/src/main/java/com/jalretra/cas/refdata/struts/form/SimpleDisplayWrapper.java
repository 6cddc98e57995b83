/*
 * Display tag decorator that renders Edit and Delete buttons for the current RefData row. The row
 * id is escaped before use. An optional portlet name read from the request prefixes the method and
 * id field names in the onclick handlers.
 */
package com.jalretra.cas.refdata.struts.form;

import com.jalretra.cas.refdata.RefData;

import javax.servlet.http.HttpServletRequest;

import org.displaytag.decorator.TableDecorator;

public class SimpleDisplayWrapper extends TableDecorator {

        public SimpleDisplayWrapper() {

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
		RefData data = (RefData) getCurrentRowObject();
		// Read from the page context; this is null when the page has not set REF.DATA.ACTION.
		String action = (String) getPageContext().getAttribute("REF.DATA.ACTION");
		String uniqueRefId = escapeJsString(data.getUniqueRefId());
		StringBuilder buff;

		String detailAction = action;
		String portal_id = null;

		try {
			HttpServletRequest request = (HttpServletRequest) getPageContext()
					.getRequest();

			// get the portlet method/IDs
			detailAction = request.getContextPath() + "/" + detailAction;
			portal_id = (String) request.getAttribute("portal.portlet.name");

		} catch (Exception e1) {
			// a working default : we're probably in portlet view...
		}

		// A missing or unreadable portlet name yields plain field names, e.g. this.form.method.
		if (portal_id == null) {
			portal_id = "";
		}

		// Unique Reference ID requested, build and return the buttons
		buff = new StringBuilder();
		buff.append("<input type=\"button\" class=\"formButton\" onclick=\"javascript:postRefMethod('edit',");
		buff.append("this.form." + portal_id + "method,");
		buff.append("'" + uniqueRefId + "',");
		buff.append("this.form." + portal_id + "id)\" ");
		buff.append("value=\"Edit\" >&nbsp;|&nbsp;");

		buff.append("<input type=\"button\" class=\"formButton\" onclick=\"javascript:postRefMethod('delete',");
		buff.append("this.form." + portal_id + "method,");
		buff.append("'" + uniqueRefId + "',");
		buff.append("this.form." + portal_id + "id)\" ");
		buff.append("value=\"Delete\" > ");

		return buff.toString();

	}

}

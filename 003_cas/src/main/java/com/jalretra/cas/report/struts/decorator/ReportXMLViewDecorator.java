/*
 * Renders one displaytag column value as HTML: null or an empty string gives a blank cell, and any
 * other value gives a View link that hands the value to the page script setNextPageURL and a
 * Download link that passes it URL-encoded to reportXMLDownload.jsp.
 */
package com.jalretra.cas.report.struts.decorator;

import java.net.URLEncoder;

import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;
import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 *
 * Report View information
 */
public class ReportXMLViewDecorator implements DisplaytagColumnDecorator {
	
	Logger logger = Logger.getLogger(ReportXMLViewDecorator.class);

	/**
	 * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object,PageContext, MediaTypeEnum)
	 */
	@Override
	public Object decorate(Object objClob,  PageContext pageContext, MediaTypeEnum mediaTypeEnum) throws DecoratorException {

		String htmlValue = "";
		try {

			if(objClob == null || "".equals(objClob) ) {
				htmlValue += "<div>&nbsp;</div>";				
			} else { 	
				String value = String.valueOf(objClob);
				htmlValue += "<a  href=\"javascript:setNextPageURL('"+escapeJavaScriptString(value)+"');\">View</a> ";
				htmlValue += "| <a  href=\"reportXMLDownload.jsp?reportXMLDef="+URLEncoder.encode(value, "UTF-8")+"\">Download</a>";
			}
		} catch(Exception exp) {
			logger.error("Unable to convert clob to string.", exp);
			throw new DecoratorException(objClob.getClass(),  "Unable to convert clob to string.", exp);
		}
		return htmlValue;
	}

	private static String escapeJavaScriptString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}

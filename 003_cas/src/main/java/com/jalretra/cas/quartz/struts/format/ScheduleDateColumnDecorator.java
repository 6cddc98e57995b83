/*
 * Formats a display-table cell holding a Date as a date line and a time line joined by a BR tag,
 * both in a fixed time zone. A null cell shows Never, and any value that is not a Date shows N/A.
 */
package com.jalretra.cas.quartz.struts.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

@Deprecated
public class ScheduleDateColumnDecorator implements DisplaytagColumnDecorator {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM/dd/yyyy");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss");

	static {
		// Fixing the zone makes the output independent of the server's default zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
		timeFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
	}

	@Override
	public Object decorate(Object columnValue, PageContext arg1,
			MediaTypeEnum arg2) throws DecoratorException {
		
		if(columnValue == null) {
			return "Never";
		}
		if(columnValue instanceof Date){
			
			Date d = (Date)columnValue;
			
			// Both formatters are shared statics, and SimpleDateFormat keeps mutable state, so
			// every use happens while holding the dateFormat lock.
			synchronized (dateFormat) {
				return dateFormat.format(d) + "<BR>" + timeFormat.format(d);
			}
		} 
		
		return "N/A";

	}
	
}

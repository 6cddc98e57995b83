/*
 * Adds two link columns to a display table whose rows are ReportDisplay triggers. One column shows
 * a Pause or Resume link, the other Edit, Delete and Kill links. Each link calls a page JavaScript
 * function with the action name and the trigger's name and group, both passed through jsString
 * first.
 */
package com.jalretra.cas.quartz.struts.format;

import com.jalretra.cas.quartz.report.display.ReportDisplay;

import org.displaytag.decorator.TableDecorator;

@Deprecated
public class TriggerEvents extends TableDecorator {
	
	public TriggerEvents() {
		super();
	}
	
	/**
	 * Reads the current row; isPaused decides both the link text and the action name passed to
	 * postTrigger.
	 */
	public String getPause() {
		ReportDisplay trigger = (ReportDisplay) this.getCurrentRowObject();
		String pauseString = "";
		
		String triggerName = jsString(trigger.getName());
        String triggerGroup = jsString(trigger.getGroup());
        
		if (trigger.isPaused())
			pauseString = "<a href=\"javascript:postTrigger('resume','" + triggerName+"','" + triggerGroup +"')\">Resume</a>";
		else
			pauseString = "<a href=\"javascript:postTrigger('pause','" + triggerName+"','" + triggerGroup +"')\">Pause</a>";
		return pauseString;
	}
	
	public String getEvents() {
		ReportDisplay trigger = (ReportDisplay) this.getCurrentRowObject();
		String triggerName = jsString(trigger.getName());
        String triggerGroup = jsString(trigger.getGroup());
        
		return "<a href=\"javascript:postTrigger('edit','" + triggerName+"','" +triggerGroup + "')\">Edit</a> | " 
			+ "<a href=\"javascript:confirmDelete('delete','" + triggerName + "','" +triggerGroup + "')\">Delete</a> | " 
			+ "<a href=\"javascript:postTrigger('kill','" + triggerName + "','" +triggerGroup + "')\">Kill</a>";
	}
	
	private static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}

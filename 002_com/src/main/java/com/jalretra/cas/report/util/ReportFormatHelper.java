/*
 * Builds text for report output. The filter header shows the generation date, then each filter
 * label padded to a shared width with its display value. It also builds a one-line run message and
 * looks up one filter's value by column name. Filters arrive as lists of QueryAttribute objects.
 * Date variable resolution is delegated to ReportHelper; if that fails, the error is logged and
 * the input comes back unchanged.
 */
package com.jalretra.cas.report.util;

import com.jalretra.cas.search.refdata.QueryAttribute;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

public class ReportFormatHelper 
{
	private static Logger logger = Logger.getLogger(ReportFormatHelper.class);
	
	/**
	 * Scans the list in order, and the first exact column-name match wins. An empty list, or no
	 * match, returns null.
	 */
	public static String getValue(ArrayList al,String columnName)
	{
		for(int i=0;i<al.size();i++)
		{
			QueryAttribute qa =(QueryAttribute)al.get(i);
			if(qa.getColumnName().equals(columnName))
				return qa.displayValue();
		}
		return null;
	}
	
	public static String formatFilters(ArrayList searchfilters)
	{
		// The width starts at 14, the length of "Date Generated", so that label is never padded.
		// The width grows to the longest filter label. For a single label "Origin" the width stays
		// 14, giving "        Origin: value".
		int maxSize = 14; 
		for(int i=0;searchfilters != null && i<searchfilters.size();i++)
		{
			QueryAttribute qa =(QueryAttribute)searchfilters.get(i);
			if(qa.getColumnLabel().length() > maxSize)
				maxSize = qa.getColumnLabel().length();
		}
		
		StringBuffer searchCriteria = new StringBuffer();
		searchCriteria.append(buffer("Date Generated",maxSize));
		searchCriteria.append(": ");
		SimpleDateFormat frmt = new SimpleDateFormat("MM/dd/yyyy");
		searchCriteria.append(frmt.format(new Date()));
		searchCriteria.append("\n");
		searchCriteria.append("\n");
		// "Filter Criteria:" is 16 characters, so at a width below 16 buffer returns it unpadded.
		searchCriteria.append(buffer("Filter Criteria:",maxSize));
		searchCriteria.append("\n");
		
		// A null list still yields the date line and the heading, just with no filter rows.
		if(searchfilters==null)
			return searchCriteria.toString();
		
		for(int i=0;i< searchfilters.size();i++)
		{
			QueryAttribute qa =(QueryAttribute)searchfilters.get(i);
			String temp = buffer(qa.getColumnLabel(),maxSize);
			temp = temp != null ? temp:"";
			searchCriteria.append(temp);
			searchCriteria.append(": ");
			searchCriteria.append(qa.displayValue());
			searchCriteria.append("\n");
		}
		return searchCriteria.toString();
	}
		
	
	/**
	 * Dynamic dates in reports:
	 * gets the filter choice and filter value for variable in date type and 
	 * calculates the date for the variable according to the filter choice, filter value , and current date 
	 * @param filterChoice
	 * @param filterValue
	 * @return String
	 */
	public static String formatVariableDateFilter(String filterChoice, String filterValue)
	{
		ReportHelper rh = new ReportHelper();
		try
		{
			// If this call throws, the assignment never happens, so the original filterValue is
			// returned.
			filterValue = rh.formatVariableDateFilter(filterChoice, filterValue);	
		}
		catch(Exception e)
		{	
			logger.error("Exception in formatVariableDateFilter()" ,e);
		}
		catch(Throwable t)
		{
			logger.error("Exception in formatVariableDateFilter()" ,t);
		}
		
		return filterValue;
		
	}
	

	/**
	 * Left-pads with spaces so labels line up right-aligned before the colon. Strings already at
	 * or past the width come back as is, e.g. ("City", 6) gives "  City".
	 */
	private static String buffer(String s,int i)
	{
		if(s.length() < i)
		{
			StringBuffer sb = new StringBuffer();
			for(int j=0;j<i-s.length();j++)
				sb.append(" ");
			sb.append(s);
			s = sb.toString();
		}
		return s;
	}
	
	
	
	/**
	 * Joins the fields with comma separators. For example (12, "Sales", "PDF", "u1") gives "Report
	 * Executed, PDF , 12 , Sales ,  by user, u1", with a double space before "by".
	 */
	public static String formatReportMsg(int reportId, String reportName, String outputFormat, String user)
	{
		StringBuffer reportMsg = new StringBuffer();
		reportMsg.append("Report Executed, ");
		reportMsg.append(outputFormat);
		reportMsg.append(" , "); 
		reportMsg.append(reportId);
		reportMsg.append(" , ");
		reportMsg.append(reportName); 
		reportMsg.append(" , ");
		reportMsg.append(" by user, ");
		reportMsg.append(user); 
		return reportMsg.toString();
	}
	

}

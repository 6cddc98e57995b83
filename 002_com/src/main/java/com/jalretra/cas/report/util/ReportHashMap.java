/*
 * Groups report entries into lists keyed by a category and an output format, joined into one
 * string key. append creates the list on first use, while put replaces any list stored for that
 * pair.
 */
package com.jalretra.cas.report.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportHashMap 
{
	//List is reportlist
	private HashMap reportList = new HashMap();
	
	public void put( String category, String outputFmt, List reportListIn)
	{
		reportList.put( key(category,outputFmt),reportListIn );
	}
	
	public void append( String category, String outputFmt, Object reportName)
	{
		// The new list is stored before the add, so the entry lands in the list the map holds.
		List existingReportList = (List)reportList.get(key(category,outputFmt));
		if( existingReportList == null){
			existingReportList = new ArrayList();
			this.put(category, outputFmt, existingReportList );
		}
		existingReportList.add(reportName);
	}
	
	
	public List get( String category, String outputFmt){
		return (List)reportList.get( key(category,outputFmt) );
	}
	
	/**
	 * Null parts become the text "null". For example ("Pricing", null) gives "Pricing_null", the
	 * same key as ("Pricing", "null").
	 */
	private String key( String category, String outputFmt ){
		
		if ( category == null ) category = "null";
		if ( outputFmt == null ) outputFmt = "null";
		
		return category+"_"+outputFmt;
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(reportList.entrySet()); 
		return sb.toString();
	}
	
}

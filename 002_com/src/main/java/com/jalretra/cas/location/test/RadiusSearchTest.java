/*
 * Builds a quoted, comma-separated string of postal codes near a city and is run from main rather
 * than by a test runner. The five-argument getCommaSeperatedZipCodes searches records for a city
 * and state through LocationHelper.getZipCodeSearch and takes a zip code from them. It then hands
 * that code to the three-argument overload, which calls getZipsInDistance and joins the values it
 * returns. testRadisuSearch times the whole chain with a Span and logs the elapsed time at INFO.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.location.util.LocationHelper;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.sdk.core.span.Span;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RadiusSearchTest {
	Logger logger = Logger.getLogger(RadiusSearchTest.class);
	
	/**
	 * Any exception is printed and swallowed, so the process still ends normally after a failed
	 * run.
	 */
	public static void main(String[] args) {
		try{
			System.out.println("Start Test..");
			RadiusSearchTest test = new RadiusSearchTest();
			test.testRadisuSearch("ELYRIA","OH",50,"US","44035");
			System.out.println("End Test.");
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String testRadisuSearch(String cityCode,String stateCode,int radius,String countryCode,String zipCode) throws Exception {
		Span span = new Span(logger);
        span.start();
        String result = getCommaSeperatedZipCodes(cityCode, stateCode, radius, countryCode, zipCode);
        span.finish();
        span.log(logger, Level.INFO, "testRadisuSearch \t\t  : ");
        return result;
	}	
	
	public String getCommaSeperatedZipCodes(String zipCode, int radius, String countryCode)	{
		HashMap map;
		String zips = "";
		StringBuffer sb = null;
		ArrayList list = null;
		try {
			Span span = new Span(logger);
			span.start();

			Search search = new Search();
			// escapeLiteral doubles embedded single quotes, so a value such as O'HARE becomes
			// O''HARE inside the quoted SQL literal.
			String predicate = " WHERE A.postalCode = '" + escapeLiteral(zipCode) + "' ";
			search.setPredicate(predicate);
			
			LocationHelper locHelper = new LocationHelper();
			list = locHelper.getZipsInDistance(search, zipCode, radius,	countryCode, false);
			span.finish();
			span.log(logger, Level.DEBUG,"Span statement for getCommaSeperatedZipCodes -> getZipsInDistance method  : ");
			if (list != null && list.size() > 0) {
				sb = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					map = (HashMap) list.get(i);
					Set entries = map.entrySet();
					Iterator iter = entries.iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						String key = (String) entry.getKey();
						String value = (String) entry.getValue();
						// Commas are placed by record index, not by entry. With one entry per map,
						// values 44035 and 44036 give '44035','44036'.
						if (i > 0)
							sb.append(",");
						sb.append("'").append(escapeLiteral(value)).append("'");
					}
				}
				zips = sb.toString();
			}
		} catch (SearchFailedException sfe) {
			logger.debug("SearchFailedException for getZipsInDistance : "+ sfe.getMessage());
			System.out.println("SearchFailedException for getZipsInDistance : "+ sfe.getMessage());
		}		
		return zips;
	}

	public String getCommaSeperatedZipCodes(String cityCode, String stateCode, int radius, String countryCode, String zipCode) {
		HashMap map;
		String zips = "";
		StringBuffer sb = null;
		ArrayList list = null;
		try {
			Span span = new Span();
			span.start();
			
			Search search = new Search();
			String predicate = " WHERE A.city ='"+escapeLiteral(cityCode)+"' AND A.stateAbbr ='"+escapeLiteral(stateCode)+"' ";
			search.setPredicate(predicate);
			LocationHelper locHelper = new LocationHelper();
			list = locHelper.getZipCodeSearch(search, countryCode);
			span.finish();			
			span.log(logger, Level.DEBUG, "Span statement for getCommaSeperatedZipCodes->getZipCodeSearch");
			if (list != null && list.size() > 0) {
				// the zip code of the last matching record is used as the search center
				for (int i = 0; i < list.size(); i++) {
					map = (HashMap) list.get(i);
					Set entries = map.entrySet();
					Iterator iter = entries.iterator();
					// Only the first entry of each map is read. If no record has any entry,
					// zipCode keeps the caller's argument and that code becomes the center.
					if (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						zipCode = (String) entry.getValue();  
					}
				}
				// Reached only when the city and state search returned at least one record;
				// otherwise the result is empty even when a zipCode was passed in.
				zips = getCommaSeperatedZipCodes(zipCode, radius, countryCode);
			}
		} catch (SearchFailedException sfe) {
			logger.debug("SearchFailedException for getZipCodeForStateAndCity : "	+ sfe.getMessage());
			System.out.println("SearchFailedException for getZipCodeForStateAndCity : "	+ sfe.getMessage());
		}
		return zips;
	}

	private static String escapeLiteral(String value) {
		// A null value stays null instead of being escaped.
		return value == null ? null : value.replaceAll("'", "''");
	}
}

package com.jalretra.cas.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers for date text, percentages and day differences. Null inputs give null or 0
 * instead of throwing.
 */
public class DateCvtUtil {

	/**
	 * Formats a date and time as an appointment date, suffixed with "(A)".
	 * @param date - the date to format
	 * @param time - time text appended after the date
	 * @param requiredFormat - date format, "MM/dd/yy" if null
	 * @return String, or null if date is null
	 */
	public static String getAppointmentDate(Date date, String time, String requiredFormat) {


		String dateString = null;

		// An invalid pattern throws IllegalArgumentException, which is printed, and the method
		// returns null.
		try {
			if(date != null){
				if(requiredFormat == null){
					requiredFormat = "MM/dd/yy";
				}

				if(time == null){
					time = "";
				}

				// A new SimpleDateFormat is made per call because SimpleDateFormat is not
				// thread-safe and these methods are static.
				SimpleDateFormat dateFormat = new SimpleDateFormat(requiredFormat);
				dateString = dateFormat.format(date);
				// With time "10:00" and the default pattern the result reads "MM/dd/yy 10:00 (A)".
				// A null time leaves two spaces before "(A)".
				dateString = dateString + " " + time + " " + "(A)";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateString;

	}
	
	/**
	 * Formats a date and time as a requested date, suffixed with "(R)".
	 * @param date - the date to format
	 * @param time - time text appended after the date
	 * @param requiredFormat - date format, "MM/dd/yy" if null
	 * @return String, or null if date is null
	 */
	public static String getRequestedDate(Date date, String time, String requiredFormat) {


		String dateString = null;

		try {
			if(date != null){
				if(requiredFormat == null){
					requiredFormat = "MM/dd/yy";
				}

				if(time == null){
					time = "";
				}

				SimpleDateFormat dateFormat = new SimpleDateFormat(requiredFormat);
				dateString = dateFormat.format(date);
				// Same layout as getAppointmentDate, ending in "(R)".
				dateString = dateString + " " + time + " " + "(R)";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateString;

	}
	
	/**
	 * Formats a date followed by a time.
	 * @param date - the date to format
	 * @param time - time text appended after the date
	 * @param requiredFormat - date format, "MM/dd/yy" if null
	 * @return String, or null if date is null
	 */
	public static String getDateTimeSet(Date date, String time, String requiredFormat) {


		String dateString = null;

		try {
			if(date != null){
				if(requiredFormat == null){
					requiredFormat = "MM/dd/yy";
				}

				if(time == null){
					time = "";
				}

				SimpleDateFormat dateFormat = new SimpleDateFormat(requiredFormat);
				dateString = dateFormat.format(date);
				// A null time leaves a trailing space after the date.
				dateString = dateString + " " + time;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateString;

	}

    public static Integer getPercentage(Integer divideThis, Integer byCount){
    	// Returns 0 when either argument is null.
    	int percent = 0;
    	
    	if((divideThis != null) && (byCount != null)){
        	Double dividend = new Double(divideThis.toString());
        	Double divisor = new Double(byCount.toString());
        	// Truncates toward zero, so 1 of 3 gives 33 and 2 of 3 gives 66. A zero byCount does
        	// not throw: the double result is Infinity or NaN, which the cast turns into
        	// Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        	percent = (int)((dividend / divisor) * 100);
    	}

    	return new Integer(percent);
    }
    
    public static Double getPercentageDouble(Double divideThis, Double byCount){
    	Double percent = null;
    	
    	if((divideThis != null) && (byCount != null)){
    		// A zero byCount gives Infinity or NaN, which is returned as is.
    		percent = new Double((divideThis / byCount) * 100);
    	}

    	return percent;
    }


    public static Integer getPercentage(Double divideThis, Double byCount){
    	int percent = 0;
    	
    	if((divideThis != null) && (byCount != null)){
     		percent = (int)((divideThis / byCount) * 100);
    	}

    	return new Integer(percent);
    }

	
	public static Long getDaysDifference(Date date1, Date date2){
		long daysDiff = 0;
		
		if((date1 != null) && (date2 != null)){
			// Counts elapsed 24-hour blocks with truncation toward zero, so 36 hours gives 1 and
			// -36 hours gives -1. The result is positive when date1 is later. A day with a DST
			// shift still counts as 24 hours here.
			daysDiff = (date1.getTime() - date2.getTime()) / (24*60*60*1000);
		}
		
		return new Long(daysDiff);
	}
	
    public static int getDaysDiff(Date firstDate, Date secondDate)
    {

    	int daysDiff = 0;

		 if((firstDate != null) && (secondDate != null)){
		        // Local time zone   
		        Calendar cal1 = Calendar.getInstance(TimeZone.getDefault());
		        Calendar cal2 = Calendar.getInstance(TimeZone.getDefault());
		        
		        cal1.setTime(firstDate);
		        // Adding the zone and DST offsets moves each instant to local wall-clock time, so
		        // the divisions below count calendar days in the default time zone, not elapsed
		        // 24-hour spans.
		        long firstGMT = firstDate.getTime() + cal1.get(Calendar.ZONE_OFFSET) 
		        		                            + cal1.get(Calendar.DST_OFFSET);
		        
		        cal2.setTime(secondDate);
		        long secondGMT = secondDate.getTime() + cal2.get(Calendar.ZONE_OFFSET) 
		        		                             + cal2.get(Calendar.DST_OFFSET);
		        
		        int fhours = (int)(firstGMT / (60*60*1000)); 
		        int shours = (int)(secondGMT / (60*60*1000));
		        
		        int fdays = fhours / 24;
		        int sdays = shours / 24;
		
		        // The sign is the reverse of getDaysDifference: positive when secondDate is later.
		        daysDiff = sdays - fdays;
		 }
       
        return daysDiff;
        
    }	
	
}

/*
 * Holds fixed release constants: a numeric version, a label and a release date. getVersionDate
 * returns the one shared Calendar, so a change made by one caller is seen by every later caller.
 */
package com.jalretra.cas.common.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Version {
	private final static double version = 1.0;
	private final static String versionString = "CAS RELEASE 1.0";
	private final static Calendar versionDate = new GregorianCalendar(2007, 7, 1);
	
	public Version() {
	}
	
	public static double getVersion() {
		return version;
	}
	
	public static Calendar getVersionDate() {
		return versionDate;
	}
	
	public static String getVersionString() {
		return versionString;
	}
}

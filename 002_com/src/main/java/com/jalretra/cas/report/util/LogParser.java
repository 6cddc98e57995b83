/*
 * Declares a class whose main method does nothing when run.
 */
package com.jalretra.cas.report.util;

public class LogParser 
{
	 public static void main(String args[]) 
	 {	
	 }
}

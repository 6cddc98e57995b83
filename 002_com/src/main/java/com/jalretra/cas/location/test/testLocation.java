/*
 * Times each LocationService lookup and writes the result as one HTML table row into a JSP writer.
 * Each test method prints a name cell, calls the service once with fixed inputs, then prints
 * either the size of the returned list or the leg distance, followed by the elapsed seconds. The
 * writer is state shared through a field, so it must be set through setOutObject or test before
 * any test method runs. If it is not set, the first println throws inside the try and the test
 * fails. The test method wraps the rows in a table and calls thirteen of the tests in a fixed
 * order.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.search.SearchFailedException;

import java.util.ArrayList;

import javax.servlet.jsp.JspWriter;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Logger;

/**
 * The testLocation class is the JUNIT test class. Ensure that all variable names are set as per needed by the tests.
 */
public class testLocation extends TestCase {
	
	private static Logger LOGGER = Logger.getLogger(testLocation.class);
	/**
	 * Each test object has one service instance, and every test method called on that object uses
	 * it, including all the ones run from test.
	 */
	LocationService ws = new LocationService();
	/**
	 * Every row is written to this writer. It is assigned only by setOutObject and test, and setUp
	 * never resets it.
	 */
	private JspWriter out;
	
	public JspWriter getOutObject() {
		return out;
	}
	
	/**
	 * Setting the writer here lets a caller run single test methods outside test. Calling test
	 * afterwards overwrites it with its own argument.
	 */
	public void setOutObject(JspWriter outObj) {
		this.out = outObj;
	}
	
	/**
	 * Nothing is reset here, so a writer set before a run stays in place for every test method
	 * called on this instance.
	 */
	protected void setUp() {
	}
	
	protected void tearDown() {
	}
	
	/**
	 * JUnit 3 collects the public no-argument void methods whose names start with test. That means
	 * test(JspWriter) is left out, while testCheckLocation, which test never calls, is included.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(testLocation.class);
		return suite;
	}

	/**
	 * Method to Test StateCodeAndName
	 */
	      
	public void testStateCodeAndNameForCountry(){
		String countryCode = "US";
		ArrayList records = new ArrayList();
		// The start time is taken before the name cell is written, so the reported time includes
		// that write. Elapsed milliseconds are divided by 1000 to give seconds; for example, a
		// call that takes 1500 ms prints 1.5.
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testStateCodeAndNameForCountry()</td>");
			// The empty list above is replaced by whatever the service returns. Only its size
			// reaches the page, and a null return would throw at size() and fail the test.
			records = ws.getStateCodeAndNameForCountry(countryCode);
			
			double t2 = System.currentTimeMillis();
			// A call that throws leaves the row with only its name cell, the stack trace goes to
			// standard error rather than into the page, and the test fails.
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test StateCodeAndNameForZip
	 */
	public void testStateCodeAndNameForPostalCode(){
		String postalCode = "85281";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testStateCodeAndNameForPostalCode</td>");
			records = ws.getStateCodeAndNameForZip(postalCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test StateCodeAndNameForCity
	 */
	
	public void testStateCodeAndNameForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testStateCodeAndNameForCity</td>");
			records = ws.getStateCodeAndNameForCity(cityCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test StateCodeAndNameForZipAndCity
	 */
	public void testStateCodeAndNameForCityAndZip() {
		
		String cityCode = "TEMPE";
		String postalCode = "85284";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testStateCodeAndNameForCityAndZip()</td>");
			records = ws.getStateCodeAndNameForCityAndZip(postalCode, cityCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test CityCodeAndNameForStateAndZip
	 */
	
	public void testCityCodeAndNameForStateAndZip() {
		String stateCode = "AZ";
		String postalCode = "85284";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testCityCodeAndNameForStateAndZip()</td>");
			records = ws.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testCityCodeAndNameForZip() {
		
		String postalCode = "85284";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testCityCodeAndNameForZip()");
			records = ws.getCityCodeAndNameForZip(postalCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
		
	}
	/**
	 * Method to Test ZipCodeForState
	 */
	public void testZipCodeForState() {
		String stateCode = "NM";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testZipCodeForState()</td>");
			records = ws.getZipCodeForState(stateCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test ZipCodeForCity
	 */
	
	public void testZipCodeForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testZipCodeForCity()</td>");
			records = ws.getZipCodeForCity(cityCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test ZipCodeAndCityForCity
	 */
	public void testZipCodeAndCityForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testZipCodeAndCityForCity()</td>");
			records = ws.getZipCodeAndCityForCity(cityCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test ZipCodeForStateAndCity
	 */
	public void testZipCodeForStateAndCity() {
		String cityCode = "TEMPE";
		String stateCode = "AZ";
		String countryCode = "US";
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testZipCodeForStateAndCity()</td>");
			records = ws.getZipCodeForStateAndCity(stateCode, cityCode, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test ZipsInDistance
	 */
	public void testZipsInDistance() {
		String postalCode = "85281";
		String countryCode = "US";
		double radius = 10;
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testZipsInDistance()</td>");
			// The radius is passed to the service as a double along with the origin code and
			// country. The row reports how many entries come back, not their contents.
			records = ws.getZipsInDistance(postalCode, radius, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	/**
	 * Method to Test DistanceForLeg
	 */
	
	public void testDistanceForLeg() {
		// Two codes form a single leg. The service returns its distance as a double, and this row
		// prints that value where the other rows print a list size.
		String postalCodes[] = new String[2];
		postalCodes[0]="85281";
		postalCodes[1]="85260";
		String countryCode = "US";
		double distance=0;
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testDistanceForLeg()</td>");
			distance = ws.getDistanceForLeg(postalCodes, countryCode);
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+distance+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	/**
	 * Method to Test UNCountryCodes
	 */
	        
	public void testUNCountryCodes(){
		ArrayList records = new ArrayList();
		double t1 = System.currentTimeMillis();
		try {
			
			out.println("<tr><td>testUNCountryCodes()</td>");
			records = ws.getUNCountryCodes();
			
			double t2 = System.currentTimeMillis();
			out.println("<td>"+records.size()+"</td>");
			out.println("<td>"+((t2-t1)/1000)+"</td></tr>");	
		} catch(Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	
	
	/**
	 * This test writes nothing to the page and passes as long as the check does not throw
	 * SearchFailedException. It runs only through the suite, never through test.
	 */
	public void testCheckLocation() {
	    try {
	        ws.checkCityStateZip("PHOENIX", "AZ", "85201", "US");
            
        }
        catch (SearchFailedException e) {
            e.printStackTrace();
            fail(e.toString());
        }
	}
	        
	/**
	 * Runs the test suite from the command line
	 */
	  
	public static void main(String[]args) {
		// Each call builds a fresh suite and runs it with the text runner, so the whole suite runs
		// twice in a row. Each run creates new instances, whose writer field starts out unset.
		TestRunner.run(suite());
		
		TestRunner.run(suite());
		

	}
	/**
	 * Calls test methods of LocationService
	 * @param outObj
	 */
	public void test(JspWriter outObj){
		try {
			// The opening tag and header cells are written before out is assigned, so they go
			// straight to the argument.
			outObj.println("<table border=1 >");
			 outObj.println("<th>Service Call</th>");
			 outObj.println("<th>Size of Object/Value</th>");
			 outObj.println("<th>Time Taken</th>");
			 // This assignment must come before the first test call, because every test writes
			 // through this field rather than through the argument.
			 out = outObj;
			 
			// Each test here produces one row, in this order. When a test fails, fail throws an
			// AssertionFailedError, which is an Error and not an Exception. The catch below
			// therefore does not take it, and the remaining rows and the closing table tag are
			// skipped.
			testCityCodeAndNameForStateAndZip();
			testCityCodeAndNameForZip();
			testDistanceForLeg();
			testStateCodeAndNameForCity();
			testStateCodeAndNameForCityAndZip();
			testStateCodeAndNameForCountry();
			testStateCodeAndNameForPostalCode();
			testUNCountryCodes();
			testZipCodeAndCityForCity();
			testZipCodeForCity();
			testZipCodeForState();
			testZipCodeForStateAndCity();
			testZipsInDistance();
			// This tag is written only when every call above returns normally. An IOException from
			// the header printlns is swallowed by the empty catch, which also leaves the table
			// unclosed.
			outObj.println("</table>");
		} catch(Exception e) {
			
		}
	}
}

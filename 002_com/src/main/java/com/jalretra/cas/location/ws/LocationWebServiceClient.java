/*
 * Runs a fixed set of calls against the remote location SOAP service and reports each call as an
 * HTML table row. Each row shows the number of results and the elapsed seconds. When the class
 * loads, a static block builds one LocationLocator and LocationSoap proxy from the WSDL address,
 * and every instance shares that proxy. The test method writes the table header, stores the JSP
 * writer in out, then calls the test methods in turn; most of them print through out, so it must
 * be set first. Each test catches its own exception, so one failing call does not stop the rest.
 */
package com.jalretra.cas.location.ws;

import javax.servlet.jsp.JspWriter;
import javax.xml.namespace.QName;

import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;

public class LocationWebServiceClient {

	/**
	 * Read once at class load from the cas.location.wsdl system property, falling back to the
	 * default address. Changing the property later does not affect the proxy already built.
	 */
	private static String wsdlUrl = System.getProperty("cas.location.wsdl", "http://location-service.example:8202/CAS_WebService/Location/location.jws?WSDL");
	private static LocationLocator locator = null;
	/**
	 * Shared by every instance. It stays null if the static block fails; each test's call then
	 * throws NullPointerException, which its catch turns into a failed row.
	 */
	private static LocationSoap locationSoap = null;

	/**
	 * Where the HTML rows are written; null until setOutObject or test assigns it.
	 */
	private javax.servlet.jsp.JspWriter out = null;

    public javax.servlet.jsp.JspWriter getOutObject(){
	    return out;
    }

    /**
     * Lets a caller supply the writer before calling individual test methods directly, instead of
     * going through test.
     */
    public void setOutObject(javax.servlet.jsp.JspWriter outObj){
	    out = outObj;
    }

	static {
		// Exceptions are only logged here, so class loading still succeeds when the proxy cannot
		// be built.
		try {
			locator = new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));
			locationSoap = locator.getlocationSoap();

		} catch (Exception e) {
			System.out.println("Could not create Java proxy client" + e);
		}
	}

	protected void setUp() {
	}

	protected void tearDown() {
	}

	public void testStateCodeAndNameForCountry() {
		String countryCode = "US";

		Object[] records = null;

		// Milliseconds held as a double, so the later (t2 - t1) / 1000 gives fractional seconds; a
		// 1500 ms call prints 1.5.
		double t1 = System.currentTimeMillis();

		try{
		    // The opening cell is written before the remote call. If the call throws, the catch
		    // below closes the row.
		    out.println("<tr><td>testStateCodeAndNameForCountry()</td>");

			records = locationSoap.getStateCodeAndNameForCountry(countryCode);

			double t2 = System.currentTimeMillis();
			// The count is taken from the array the proxy returned; any exception from here on
			// lands in the catch after the opening cell has been written.
			out.println("<td>"+records.length+"</td>");
			out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    // JspWriter.println can throw IOException, so closing the row needs its own try; an
		    // error there is dropped.
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
	}

	public void testStateCodeAndNameForPostalCode() {
		String postalCode = "85281";
		String countryCode = "US";

		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		out.println("<tr><td>testStateCodeAndNameForPostalCode</td>");

			records = locationSoap.getStateCodeAndNameForZip(postalCode,countryCode);

		    double t2 = System.currentTimeMillis();
		    out.println("<td>"+records.length+"</td>");
		    out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
  }

	public void testStateCodeAndNameForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";

		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		out.println("<tr><td>testStateCodeAndNameForCity</td>");

			records = locationSoap.getStateCodeAndNameForCity(cityCode,countryCode);

			double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
				out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");

		}
		catch (Exception e){
			e.printStackTrace();
			try {
			    out.println("<td colspan=2>failed</td></tr>");
			} catch (Exception ignored) {}
		}
  }

	public void testStateCodeAndNameForCityAndZip() {
		String cityCode = "TEMPE";
		String postalCode = "85284";
		String countryCode = "US";

		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		    out.println("<tr><td>testStateCodeAndNameForCityAndZip()</td>");
			// Postal code goes first and city second, matching the parameter order of
			// LocationWebService.getStateCodeAndNameForCityAndZip.
			records = locationSoap.getStateCodeAndNameForCityAndZip(postalCode, cityCode,countryCode);
			double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
			out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
			e.printStackTrace();
			try {
			    out.println("<td colspan=2>failed</td></tr>");
			} catch (Exception ignored) {}
		}
  }

	public void testCityCodeAndNameForStateAndZip() {
		String stateCode = "AZ";
		String postalCode = "85284";
		String countryCode = "US";
		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		    out.println("<tr><td>testCityCodeAndNameForStateAndZip()</td>");

				// Postal code comes before state here as well, matching the
				// getCityCodeAndNameForStateAndZip parameter order.
				records = locationSoap.getCityCodeAndNameForStateAndZip(postalCode, stateCode,countryCode);

				double t2 = System.currentTimeMillis();

				out.println("<td>"+records.length+"</td>");
		  	out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
  }

	public void testCityCodeAndNameForZip() {
		String postalCode = "85284";
		String countryCode = "US";
		Object[] records = null;

		double t1 = System.currentTimeMillis();
		try{
		    out.println("<tr><td>testCityCodeAndNameForZip()");
			records = locationSoap.getCityCodeAndNameForZip(postalCode, countryCode);
			double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
			out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
			e.printStackTrace();
			try {
			    out.println("<td colspan=2>failed</td></tr>");
			} catch (Exception ignored) {}
		}
  	}

	public void testZipCodeForState() {
		String stateCode = "NH";
		String countryCode = "US";
		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		    out.println("<tr><td>testZipCodeForState()</td>");

				records = locationSoap.getZipCodeForState(stateCode, countryCode);

		    double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
		    out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
	}

	public void testZipCodeForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";
		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
			out.println("<tr><td>testZipCodeForCity()</td>");
			records = locationSoap.getZipCodeForCity(cityCode, countryCode);

			double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
			out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
  }

	public void testZipCodeAndCityForCity() {
		String cityCode = "TEMPE";
		String countryCode = "US";
		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
		    out.println("<tr><td>testZipCodeAndCityForCity()</td>");
				records = locationSoap.getZipCodeAndCityForCity(cityCode, countryCode);

				double t2 = System.currentTimeMillis();

				out.println("<td>"+records.length+"</td>");
			    out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
  	}

	public void testZipCodeForStateAndCity() {
		String cityCode = "TEMPE";
		String stateCode = "AZ";
    String countryCode = "US";

		Object[] records = null;

		double t1 = System.currentTimeMillis();
		try{
		    out.println("<tr><td>testZipCodeForStateAndCity()</td>");
			// State comes before city here, the order getZipCodeForStateAndCity takes.
			records = locationSoap.getZipCodeForStateAndCity(stateCode, cityCode, countryCode);

		    double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
			out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
			e.printStackTrace();
			try {
			    out.println("<td colspan=2>failed</td></tr>");
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Writes to standard output rather than through out, so it runs without a JSP writer; main
	 * relies on that. When run from test, this row goes to the console instead of the table.
	 */
	public void testZipsInDistance() {
		String postalCode = "92101";
		String countryCode = "US";
		double radius = 50.0;

		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
			System.out.println("<tr><td>testZipsInDistance()</td>");

			records = locationSoap.getZipsInDistance(postalCode, radius, countryCode);

			double t2 = System.currentTimeMillis();

			System.out.println("<td>"+records.length+"</td>");
			System.out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
			// Only the stack trace is printed; unlike the tests that use out, no failed cell is
			// written.
			e.printStackTrace();
		}
	}

	/**
	 * Also prints to standard output. The value shown is the single distance returned for the two
	 * postal codes, not a record count.
	 */
	public void testDistanceForLeg() {
		String[] postalCodes = new String[]{"10014","85260"};
		String countryCode = "US";
		double distance = 0.0;

		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
			System.out.println("<tr><td>testDistanceForLeg()</td>");

			distance = locationSoap.getDistanceForLeg(postalCodes, countryCode);

			double t2 = System.currentTimeMillis();

			System.out.println("<td>"+distance+"</td>");
			System.out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	public void testUNCountryCodes() {
		Object[] records = null;

		double t1 = System.currentTimeMillis();

		try{
			out.println("<tr><td>testUNCountryCodes()</td>");

			records = locationSoap.getUNCountryCodes();

			double t2 = System.currentTimeMillis();

			out.println("<td>"+records.length+"</td>");
		    out.println("<td>"+(t2 - t1) / 1000+"</td></tr>");
		}
		catch (Exception e){
		    e.printStackTrace();
		    try {
		        out.println("<td colspan=2>failed</td></tr>");
		    } catch (Exception ignored) {}
		}
  }

	/**
	 * Runs only testZipsInDistance, one of the two tests that prints to standard output and so
	 * needs no writer.
	 */
	public static void main(String[] args) {
		LocationWebServiceClient ws = new LocationWebServiceClient();
		ws.testZipsInDistance();
	}

	/**
	 * The header cells are written straight through outObj before out is assigned, and the
	 * assignment must come before the test calls, which print through out. Any exception from the
	 * header writes or the closing tag is swallowed. Because each test method catches its own
	 * errors, a failing call still lets the table run to its end.
	 */
	public void test(javax.servlet.jsp.JspWriter outObj) {
           try{
		    outObj.println("<table border=1 >");
		    outObj.println("<th>Service Call</th>");
		    outObj.println("<th>Size of Object/Value</th>");
		    outObj.println("<th>Time Taken</th>");
		    out = outObj;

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
		    out.println("</table>");
		    }
		catch (Exception e){}
    }
}

/*
 * Runs sample calls against the location SOAP service from the command line, using one static
 * proxy built when the class loads. main creates an instance and calls testAllServices, which runs
 * only the city/state trip check; the other methods use the same proxy and run only when called
 * directly. Each method passes fixed inputs, prints the returned value, and catches any exception
 * and prints its stack trace. If building the proxy fails, locationSoap stays null, so every call
 * throws a NullPointerException that its own catch block prints.
 */
package com.jalretra.cas.location.pcmiler.test;

import javax.xml.namespace.QName;

import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;

public class PCMilerWebServiceClient {
     /**
      * Read once, when the static block builds the proxy: the endpoint comes from the system
      * property cas.location.wsdl, or this default if the property is unset.
      */
     private static String wsdlUrl = System.getProperty("cas.location.wsdl", "http://203.0.113.45:8202/CAS_WebService/Location/location.jws?WSDL");
     private static LocationLocator locator = null ;
     private static LocationSoap locationSoap = null;

     static{
        // Failure is only printed, and nothing here rebuilds the proxy later, so a failed start
        // leaves locationSoap null for the life of the class.
        try{
          locator = new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));  
          locationSoap = locator.getlocationSoap();
        }catch(Exception e){
          System.out.println("Could not create Java proxy client" + e);
        }    
     } 
    
    /**
     * Both hooks are empty; every method uses the proxy from the static block instead.
     */
    protected void setUp() {
    }


    protected void tearDown() {
    }


    /**
     * Runs a single check; add calls here to include the other methods in a main run.
     */
    public void testAllServices() {
      testGetShortestDistanceForPCMilerTripForCityState();
    }

    public void testGetShortestDistanceInMilesBetweenTwoCities() {

        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        try {
          System.out.println("testGetShortestDistanceInMilesBetweenTwoCities()");
          // This operation takes city and state as four separate strings, while
          // getDistanceInMilesBetweenOrigAndDest takes each place as one "city,state" string.
          double miles = locationSoap.getShortestDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
          System.out.println("Distance In Miles : " + miles);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public void testGetDistanceInMilesBetweenTwoCitiesWithRoute() {
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        // Passed to the service unchanged; this client gives the value no meaning of its own.
        int routeType = 1; 
        try {
          // Output is wrapped in table tags, but only as text on standard output, so the result
          // lines do not form complete tables.
          System.out.println("<table><tr><td>testGetDistanceInMilesBetweenTwoCitiesWithRoute()</td></tr></table>");
          double miles = 
           locationSoap.getDistanceInMilesBetweenTwoCitiesWithRoute(cityFrom, stateFrom, cityTo, stateTo, routeType);
          System.out.println("<td>Distance In Miles : " + miles + "</td>");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public void testGetDistanceInMilesBetweenOrigAndDest() {
        String orig = "Irvine,CA";
        String dest = "Phoenix,AZ";
        int routeType = 1; 
        try {
          System.out.println("<table><tr><td>testGetDistanceInMilesBetweenOrigAndDest()</td></tr></table>");
          double miles = locationSoap.getDistanceInMilesBetweenOrigAndDest(orig, dest, routeType);
          System.out.println("<td>Distance In Miles : " + miles + "</td>");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public void testGetShortestTimeInMinutesBetweenTwoCities() {
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        
        try {
          System.out.println("<table><tr><td>testGetShortestTimeInMinutesBetweenTwoCities()</td></tr></table>");
          double minutes = locationSoap.getShortestTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
          System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public void testGetTimeInMinutesBetweenTwoCitiesWithRoute() {
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        int routeType = 1; 
        try {
          System.out.println("<table><tr><td>testGetTimeInMinutesBetweenTwoCitiesWithRoute()</td></tr></table>");
          double minutes = 
           locationSoap.getTimeInMinutesBetweenTwoCitiesWithRoute(cityFrom, stateFrom, cityTo, stateTo, routeType);
          System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Timed counterpart of testGetDistanceInMilesBetweenOrigAndDest, using the same combined place
     * strings and route type.
     */
    public void testGetTimeInMinutesBetweenOrigDest() {
        String orig = "Irvine,CA";
        String dest = "Phoenix,AZ";
        int routeType = 1; 
        try {
          System.out.println("<table><tr><td>testGetTimeInMinutesBetweenOrigDest()</td></tr></table>");
          double minutes = locationSoap.getTimeInMinutesBetweenOrigDest(orig, dest, routeType);
          System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    
    /**
     * Takes no arguments; the endpoint can only be changed through the system property.
     */
    public static void main(String[] args) {
        PCMilerWebServiceClient pcMilerclient = new PCMilerWebServiceClient();
        pcMilerclient.testAllServices();
    }
    
    
    public void testGetShortestDistanceForPCMilerTripForCityState() {
      System.out.println("testing testGetShortestDistanceForPCMilerTripForCityState" );
      try {
        // The two arrays are parallel, so city[i] goes with state[i], giving a three-stop trip:
        // Princeton NJ, then Phoenix AZ, then San Diego CA.
        String city[] = {"Princeton","Phoenix", "San Diego"};
        String state[] = {"NJ","AZ","CA"};
        double d1 = 
          locationSoap.getShortestDistanceForPCMilerTripForCityState(city, state);
        System.out.println("Distamnce In Mile = " + d1);
      } catch(Exception e){
        e.printStackTrace();
      }
      
    }
}

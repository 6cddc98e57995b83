/*
 * Fetches the state codes and names for one country from the location SOAP service and prints each
 * record as name=value pairs. The client is built from a WSDL URL that also serves as the endpoint
 * address; the URL is taken from the cas.location.wsdl system property, or else from a default
 * host and path. Any exception is printed and reported as a JUnit failure.
 */
package com.jalretra.cas.location.test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;
import org.openuri.location.RefDataColumn;
import org.openuri.location.RefDataRecord;

public class LocationStateTest extends TestCase {
	public LocationStateTest() {
  }
  
  /**
   * Test LocationService Webservice
   */
  public void testLocationService() {

    String urlAddress = "10.201.1.11:8201";
    String endpoint = "CAS_WebService/Location/location.jws";
    
    String wsdlUrl = System.getProperty("cas.location.wsdl", "http://"+urlAddress + "/" + endpoint + "?WSDL");
    
    boolean isValid = false;
    
    try {
        System.out.println("***********START");
      System.out.println(" WSDL URL=" + wsdlUrl);
      LocationLocator service= new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));

        service.setlocationSoapEndpointAddress(wsdlUrl);
        LocationSoap locationService = service.getlocationSoap();
         // Each element of the returned array is cast to RefDataRecord in the loop, and the size
         // printed next counts those records.
         Object[] countryCodes = locationService.getStateCodeAndNameForCountry("CN");
      System.out.println("-=-=-=-=-=-=- State Codes List = "+countryCodes.length+" -=-=-=-=-=-=-=-=-");
        for (int i = 0; i < countryCodes.length; i++) {
          RefDataRecord rec = (RefDataRecord)countryCodes[i];
          // Column index within the current record. Columns after the second are read but not
          // printed, and a record with only one column leaves its line open, so the next record's
          // output continues on the same line.
          int j = 0;
          for (RefDataColumn col : rec.getRefDataCols()) {
              // first column starts the line, second column ends it
              if(j == 0){
                  System.out.print(col.getColName()+ "=" +col.getColValue() );
              }
              if(j == 1){
                  System.out.println("," + col.getColName()+ "=" +col.getColValue() );
              }

              j++;
          }
        }

    }catch (Exception e) {
      e.printStackTrace();
      fail(e.toString());
    }
      // Sits outside the try; a failure ends the test before it.
      System.out.println("***********COMPLETE");
  }

  
}

/*
 * Calls the location SOAP service's city-code-and-name lookup for one postal code and country
 * through the generated Axis client, and prints each column value of every returned record. The
 * WSDL location comes from the cas.location.wsdl system property or from a default built from a
 * fixed host and path, and that same URL is used as the SOAP endpoint.
 */
package com.jalretra.cas.location.test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.apache.axis.client.AxisClient;
import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;
import org.openuri.location.RefDataColumn;
import org.openuri.location.RefDataRecord;

public class GeCityCodeAndNameForZip extends TestCase {
	public GeCityCodeAndNameForZip() {
  }
  
  /**
   * Test LocationService Webservice
   */
  public void testCityCodeAndNameForZip() {

      String urlAddress = "10.201.1.11:8201";
      
      String endpoint = "CAS_WebService/Location/location.jws";
    
    String wsdlUrl = System.getProperty("cas.location.wsdl", "http://"+urlAddress + "/" + endpoint + "?WSDL");
    
    boolean isValid = false;
    
    try {
      System.out.println(" WSDL URL=" + wsdlUrl);
      LocationLocator service= new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));

        service.setlocationSoapEndpointAddress(wsdlUrl);
        LocationSoap locationService = service.getlocationSoap();
         // The result is an untyped Object array. Each element is cast to RefDataRecord below, and
         // its columns are printed in the order getRefDataCols returns them.
         Object[] zipCodes = locationService.getCityCodeAndNameForZip("16908","MX");
      System.out.println("-=-=-=-=-=-=- count of zip codes "+zipCodes.length+" -=-=-=-=-=-=-=-=-");
      AxisClient conv = null;
        for (int i = 0; i < zipCodes.length; i++) {
          RefDataRecord rec = (RefDataRecord)zipCodes[i];
          for (RefDataColumn col : rec.getRefDataCols()) {
         System.out.println("Zipcdoe = "+  col.getColValue());
          }
        }

      System.out.println(" WSDL URL=" + wsdlUrl);
      System.out.println("--------------------- count of zip codes "+zipCodes.length+" ---------------------------");
    }catch (Exception e) {
      e.printStackTrace();
      fail(e.toString());
    }
  }
  
}

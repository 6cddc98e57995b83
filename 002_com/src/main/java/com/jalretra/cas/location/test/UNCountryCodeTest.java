/*
 * Calls the SOAP location service's getUNCountryCodes operation through the LocationLocator and
 * LocationSoap client types and prints each record it returns. The locator is built and pointed at
 * one URL before the port is requested. Each result is then cast to RefDataRecord and read column
 * by column.
 */
package com.jalretra.cas.location.test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;
import org.openuri.location.RefDataColumn;
import org.openuri.location.RefDataRecord;

/**
 * A JUnit 3 TestCase that prints the first two columns of each UN country code record fetched over
 * SOAP. Exceptions are printed and fail the test, as when the service is unreachable.
 */
public class UNCountryCodeTest extends TestCase{
	
	
	public void testLocationService(){
		
		// The cas.location.wsdl system property overrides the built-in default, so the test can
		// target another server without a code change.
		String wsdlUrl = System.getProperty("cas.location.wsdl", "http://10.201.1.5:8003/CAS_WebService/Location/location.jws?WSDL");
		boolean isValid = false;		 
		try{
			System.out.println("***********START");
			System.out.println(" WSDL URL="+wsdlUrl);
			LocationLocator locator = new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/","location"));
			locator.setlocationSoapEndpointAddress(wsdlUrl);
			LocationSoap locationSoap = locator.getlocationSoap();

			Object[] countryCodes = locationSoap.getUNCountryCodes();
			System.out.println("-=-=-=-=-=-=- Country Codes Szie = "+countryCodes.length+" -=-=-=-=-=-=-=-=-");
			for(int i=0;i<countryCodes.length;i++){
				RefDataRecord rec = (RefDataRecord)countryCodes[i];
				RefDataColumn[] cols = rec.getRefDataCols();
				for(int j=0;j<cols.length;j++){
					RefDataColumn col = cols[j];
					// Only columns 0 and 1 print. Column 0 leaves the line open and column 1 ends
					// it, so a record with one column runs onto the next record's line.
					if(j==0){
						System.out.print(col.getColName()+"="+col.getColValue());
					}
					if(j==1){
						System.out.println(","+col.getColName()+"="+col.getColValue());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			fail(e.toString());
		}
		System.out.println("***********COMPLETE");
	}
	
}

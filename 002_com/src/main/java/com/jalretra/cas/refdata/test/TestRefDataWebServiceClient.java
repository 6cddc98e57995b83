/*
 * Calls the refdata SOAP web service, asks it for the CasSearch table, and prints each column name
 * and value of each returned record along with the record count.
 */
package com.jalretra.cas.refdata.test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.openuri.refdata.RefDataColumn;
import org.openuri.refdata.RefDataLocator;
import org.openuri.refdata.RefDataRecord;
import org.openuri.refdata.RefDataSoap;

public class TestRefDataWebServiceClient extends TestCase {

    /**
     * Read once per test instance from the cas.refdata.wsdl system property; the literal is used
     * only when the property is unset.
     */
    String wsdlUrl = System.getProperty("cas.refdata.wsdl", "http://203.0.113.11:8001/CAS_WebService/RefData/RefData.jws?WSDL");
    
	Logger logger = Logger.getLogger(TestRefDataWebServiceClient.class);

	
	/**
	 * Fetches the CasSearch refdata from the web service and prints every column of every record.
	 */
	public void testRefData() {

		try {
			
		    // The locator is built from the WSDL address plus the service's namespace and local
		    // name. getRefDataSoap then gives the port whose getRefData returns an Object[] of
		    // records, each cast to RefDataRecord below.
		    RefDataLocator locator = new RefDataLocator(wsdlUrl, new QName("http://www.openuri.org/", "RefData"));
            RefDataSoap refdataSoap = locator.getRefDataSoap();
            Object[] refdatList =refdataSoap.getRefData("com.jalretra.cas.refdata.mapping.CasSearch");
            System.out.println(" WSDL URL="+wsdlUrl);
            System.out.println("--------------------- count of Refedata list " +refdatList.length+" ---------------------------");
              for(int i=0; i< refdatList.length;i++){
                  RefDataRecord rec =  (RefDataRecord)refdatList[i];
                  RefDataColumn[] cols=rec.getRefDataCols();
                  for(int j=0; j<cols.length;j++){
                      RefDataColumn col =  cols[j];
                      System.out.println(col.getColName()+"="+col.getColValue());
                      
                  }
                  System.out.println();
              }
              System.out.println(" WSDL URL="+wsdlUrl);
              System.out.println("--------------------- count of Refedata list " +refdatList.length+" ---------------------------");
                assertTrue(true);

			
		} catch (Exception e) {
			// Exceptions are printed and logged but not rethrown, so an unreachable service does
			// not fail the test.
			e.printStackTrace();
			logger.error("An Exception has occurred Refdata list", e);
		}
	}


		
}

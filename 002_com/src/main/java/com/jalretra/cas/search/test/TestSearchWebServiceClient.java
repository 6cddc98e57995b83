/*
 * Calls the remote search service once as a JUnit 3 test: it builds a locator from a WSDL address,
 * gets the SOAP port, fetches search 9001 and prints the returned fields. The test passes whenever
 * the call returns without an exception.
 */
package com.jalretra.cas.search.test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.openuri.search.SearchLocator;
import org.openuri.search.SearchObj;
import org.openuri.search.SearchSoap;

public class TestSearchWebServiceClient extends TestCase {

	Logger logger = Logger.getLogger(TestSearchWebServiceClient.class);

    /**
     * Any exception from the lookup or the call is logged and fails the test.
     */
    public void testLocationService() {

    	// The cas.search.wsdl system property overrides the address; the literal is used only when
    	// that property is unset.
    	String wsdlUrl = System.getProperty("cas.search.wsdl", "http://203.0.113.11:8001/CAS_WebService/Search/search.jws?WSDL");

    	try {

            SearchLocator locator = new SearchLocator(wsdlUrl, new QName("http://www.openuri.org/", "search"));

            SearchSoap searchSoap = locator.getsearchSoap();

            //invoke business search
            SearchObj searchObject = searchSoap.getSearchFileds(9001);

            //Process result
            System.out.println("********* WSDL URL="+wsdlUrl+"*********");
            System.out.println("Search Id="+searchObject.getId());
            System.out.println("Search Name="+searchObject.getName());
            System.out.println("Type="+searchObject.getType());
            System.out.println("Default Predicate"+searchObject.getPredicate());
            System.out.println("Datasource="+searchObject.getDatasource());
            System.out.println("ColumnCount="+searchObject.getColumnCount());

            System.out.println("********* WSDL URL="+wsdlUrl+"*********");

            assertTrue(true);

    	} catch(Exception e) {
    		logger.error("An Exception has occurred validating zip code", e);
    		// Failing with the exception text turns any lookup, network or SOAP error, or a null
    		// result, into a test failure.
    		fail(e.toString());
    	}

    }
}

/*
 * JUnit test that asks the SOAP report service for the name of report 1001 and passes whenever the
 * call completes without an exception.
 */
package com.jalretra.cas.report.Test;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.openuri.report.ReportLocator;
import org.openuri.report.ReportSoap;

public class TestReportWebServiceClient extends TestCase {
	Logger logger = Logger.getLogger(TestReportWebServiceClient.class);
	public void  testLocationService(){
		// The endpoint comes from the cas.report.wsdl system property and falls back to the
		// built-in default when it is unset.
		String wsdlUrl=System.getProperty("cas.report.wsdl", "http://203.0.113.11:8001/CAS_WebService/Report/Report.jws?WSDL");
		int reportId = 1001;
		try{
			ReportLocator locator = 
				new ReportLocator(wsdlUrl,new QName("http://www.openuri.org/","Report"));
			ReportSoap reportSoap = locator.getReportSoap();
			String reportName = reportSoap.getReportName(1001);
			System.out.println("********* WSDL URL="+wsdlUrl+"*********");
			System.out.println("Report Id = "+ reportId);
			System.out.println("Report Name ="+reportName);
			assertTrue(true);
		}catch(Exception e){
			
			logger.error("Exception has been occurred",e);
			// Any failure is logged and becomes a test failure.
			fail(e.toString());
		}
	}
}

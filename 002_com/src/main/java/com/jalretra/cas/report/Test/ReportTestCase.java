/*
 * Hand-run driver for the report services; main runs only the email test. doTest asks
 * ReportWebService for a report's SearchQueryManager and hands it to testService, which chooses
 * which ReportWebService calls to exercise. Each test method creates its own service, calls one
 * method and prints what comes back. The binary-stream tests pass the bytes to printReport, which
 * writes a file whose extension follows the export type. doEmailTest renders a report through
 * ReportHelper and sends it as an email attachment.
 */
package com.jalretra.cas.report.Test;

import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.quartz.report.email.EmailService;
import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.util.ReportHelper;
import com.jalretra.cas.report.ws.ReportWebService;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.QueryAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.mail.ByteArrayDataSource;

public class ReportTestCase {
	/**
	 * The fixed inputs select case 0, PDF output and report 3. The manager is fetched up front
	 * whatever the case, because testService needs it for the four-argument stream test.
	 */
	public void doTest() {
		//Test Case Number
		int testCaseNumber = 0;
		
		//ExportType 1 - PDF 2 - HTML 3 - XLS
		int exportId = 1;
		
		//ReportId
		
		int reportId = 3;
		// Passed unchanged to getReportList in cases 0 and 1.
		String reportType = null;
		
		//Parameter Map
		HashMap map = new HashMap();
		// One runtime parameter, keyed by its display label, used by the map-taking stream
		// variants.
		map.put("Report Title", "Sample Report");
		
		//SearchQueryManager
		ReportWebService reportWebService = new ReportWebService();
		SearchQueryManager manager = reportWebService.getSearchQueryManager(reportId);
		testService(testCaseNumber, exportId, reportId, reportType, map, manager);
	
	
	}
	

	
	
	/**
	 * Only the email test runs from here; doTest must be called separately to drive testService.
	 */
	public static void main(String[] args){
		System.out.println("START TEST");
		new ReportTestCase().doEmailTest();
		System.out.println("END TEST");

		
	}
	
	/**
	 * Dispatches on testCaseNumber: 0 runs every test in order, 1 to 10 each run a single one, and
	 * any other number runs nothing.
	 */
	public void testService(int testCaseNumber, int exportId, int reportId, String reportType, HashMap map, SearchQueryManager manager) {
		
		switch(testCaseNumber) {
			case 0:
				testGetReportList(reportType);
				testGetBinaryStream(exportId, reportId);
				testGetBinaryStream(exportId, reportId, map);
				testGetBinaryStream(exportId, reportId, map, manager);
				testGetDesignedParameters(reportId);
				testGetRuntimeParameters(reportId);
				testGetReportName(reportId);
				testIsSubReportExists(reportId);
				testGetAllSubReportIDS(reportId);
				testGetNextSubReportIDS(reportId);
				break;
			case 1: 
				testGetReportList(reportType);
				break;
			case 2:
				testGetBinaryStream(exportId, reportId);
				break;
			case 3:
				testGetBinaryStream(exportId, reportId, map);
				break;
			case 4:
				testGetBinaryStream(exportId, reportId, map, manager);
				break;
			case 5:
				testGetDesignedParameters(reportId);
				break;
			case 6:
				testGetRuntimeParameters(reportId);
				break;
			case 7:
				testGetReportName(reportId);
				break;
			case 8:
				testIsSubReportExists(reportId);
				break;
			case 9:
				testGetAllSubReportIDS(reportId);
				break;
			case 10:
				testGetNextSubReportIDS(reportId);
				break;
		}		
	}
	
	/**
	 * Test ReportWebService.getReportList()
	 **/
	public void testGetReportList(String reportType) {
		System.out.println("Start testGetReportList");
		ReportWebService reportWebService = new ReportWebService();
		// Prints each entry through its own toString, so the output shows whatever form the
		// service's list items define.
		ArrayList list = reportWebService.getReportList(reportType);
		System.out.println("Size = " + list.size());		
		for (int i=0;i<(list.size());i++){
			System.out.println( "ReportList = " + list.get(i));
		}
	}	
	
	/**
	 * Test ReportWebService.getBinaryStream()
	 **/	
	public void testGetBinaryStream(int exportType, int reportId) {
		System.out.println("Start testGetBinaryStream");
		ReportWebService reportWebService = new ReportWebService();
		byte[] data = reportWebService.getBinaryStream(exportType, reportId);
		// The three stream tests use the names one, two and three, so with the same export type
		// each writes its own file.
		printReport(exportType,data,"one");
	}	
	
	/**
	 * Test ReportWebService.getBinaryStream()
	 **/		
	public void testGetBinaryStream(int exportType, int reportId, HashMap map) {
		System.out.println("Start testGetBinaryStream");
		ReportWebService reportWebService = new ReportWebService();
		byte[] data = reportWebService.getBinaryStream(exportType, reportId, map);
		printReport(exportType,data,"two");
	}
	
	/**
	 * Test ReportWebService.getBinaryStream()
	 **/		
	public void testGetBinaryStream(int exportType, int reportId, HashMap map, SearchQueryManager manager) {
		System.out.println("Start testGetBinaryStream");
		ReportWebService reportWebService = new ReportWebService();
		// Copies the manager's filter list into a QueryAttribute array, the form the four-argument
		// getBinaryStream takes.
		byte[] data = reportWebService.getBinaryStream(exportType, reportId, map, (QueryAttribute[]) manager.getFilters().toArray(new QueryAttribute[0]));
		printReport(exportType,data,"three");
	}	
	
	/**
	 * Test ReportWebService.getDesignedParameters()
	 **/		
	public void testGetDesignedParameters(int reportId) {
		System.out.println("Start testGetDesignedParameters");
		ReportWebService reportWebService = new ReportWebService();
		HashMap reportParametersMap = reportWebService.getDesignedParameters(reportId);	
		System.out.println("Size = " + reportParametersMap.size());		
		Iterator i = reportParametersMap.keySet().iterator();
		while(i.hasNext()) {
			String key = (String)i.next();
			Object value = reportParametersMap.get(key);
			System.out.println("Report Id = " + reportId + " : Key & Value = " + key+ "," + value );				
		}		
	}	
	
	/**
	 * Test ReportWebService.getRuntimeParameters()
	 **/		
	public void testGetRuntimeParameters(int reportId) {
		System.out.println("Start testGetRuntimeParameters");
		ReportWebService reportWebService = new ReportWebService();
		// Gives the same output as testGetDesignedParameters, but for the runtime parameters
		// rather than the designed ones.
		HashMap reportParametersMap = reportWebService.getRuntimeParameters(reportId);	
		System.out.println("Size = " + reportParametersMap.size());		
		Iterator i = reportParametersMap.keySet().iterator();
		while(i.hasNext()) {
			String key = (String)i.next();
			Object value = reportParametersMap.get(key);
			System.out.println("Report Id = " + reportId + " : Key & Value = " + key+ "," + value );				
		}		
	}	

	/**
	 * Test ReportWebService.getReportName()
	 **/		
	public void testGetReportName(int reportId) {
		System.out.println("Start testGetReportName");
		ReportWebService reportWebService = new ReportWebService();
		String reportName = reportWebService.getReportName(reportId);
		System.out.println("Report Name = " + reportName);
	}	

	/**
	 * Test ReportWebService.isSubReportExists()
	 **/		
	public void testIsSubReportExists(int reportId) {
		System.out.println("Start testIsSubReportExists");
		ReportWebService reportWebService = new ReportWebService();
		boolean b = reportWebService.isSubReportExists(reportId);
		System.out.println("Sub Report Exist = " + b);
	}	
	
	/**
	 * Test ReportWebService.getAllSubReportIDS()
	 **/		
	public void testGetAllSubReportIDS(int reportId) {
		System.out.println("Start testGetAllSubReportIDS");
		ReportWebService reportWebService = new ReportWebService();
		ArrayList list = reportWebService.getAllSubReportIDS(reportId);
		System.out.println("Size = " + list.size());		
		for (int i=0;i<(list.size());i++){
			System.out.println( "SubReportIDS = " + list.get(i));
		}
	}		
	
	/**
	 * Test ReportWebService.getNextSubReportIDS()
	 **/		
	public void testGetNextSubReportIDS(int reportId) {
		System.out.println("Start testGetNextSubReportIDS");
		ReportWebService reportWebService = new ReportWebService();
		Integer[] arrReportId = reportWebService.getNextSubReportIDS(reportId);		
		// A null array and an empty array both print Size = 0.
		if (arrReportId != null && arrReportId.length > 0) {
			System.out.println("Size = " + arrReportId.length);		
			for (int i=0;i<(arrReportId.length);i++){
				System.out.println( "NextSubReportIDS = " + arrReportId[i]);
			}
		} else {
			System.out.println("Size = 0");				
		}
	}			
	
	

  /**
   * Export types 1, 2 and 3 write a .pdf, .html or .xls file named after fileName in the fixed
   * output directory. Any exception, including an I/O failure, is printed rather than thrown.
   */
  public  void printReport(int exportType, byte[] data, String fileName)  {
  	OutputStream outputfile = null;
	try{ 
		if (exportType == 1){
			outputfile= new
			FileOutputStream(new File("d:/output/"+fileName+".pdf"));
		} else if (exportType == 2){
			outputfile= new
			FileOutputStream(new File("d:/output/"+fileName+".html"));
		} else if (exportType == 3){
			outputfile= new
			FileOutputStream(new File("d:/output/"+fileName+".xls"));
		}
		else
		{	
			System.out.println("nothing has selected");
		}
		// The inner finally closes the file even when write throws, and the outer catch then
		// prints that exception.
		try {
			outputfile.write(data);
		} finally {
			outputfile.close();
		}
	}catch(Exception e) {
		e.printStackTrace();
		}	
				
  }
  
  /**
   * Builds an HTML export of report 3 through ReportHelper, wraps the bytes as a mail attachment
   * and sends it. The first failure is printed and stops the remaining steps.
   */
  public   void doEmailTest() {
  	try {
		ReportHelper loReportHelper = new ReportHelper();
		/* Report details */
		int exportType  = 2;
		int reportId    = 3;
		HashMap map = new HashMap();
		map.put("Report Title", "Sample Freight Report");
		// The report's stored name is read first so it can be reused in the subject and in the
		// attachment file name.
		ReportDvo report = loReportHelper.getReportElements(reportId);
		String reportName = report.getReportName();		
		
		// Null is passed as the filters, so the export runs with no query attributes.
		QueryAttribute[] arrQueryAttribute = null;
		
		byte[] data = loReportHelper.getExportedBinaryStream(exportType, reportId, map, arrQueryAttribute);
		
		ByteArrayDataSource dataSource = new ByteArrayDataSource(data, ReportGenerateV1.BINARY_CONTENT_TYPE);
		
		String hostName    = "mailhost.example";
		
		EmailService emailService = new EmailService(hostName);
		
		String emailTo      = "testuser@example.com";
		
		String emailFrom = ReportGenerateV1.EMAIL_FROM;
		// The date text comes from EmailService.getCurrentStringDate, so its format is whatever
		// that method produces.
		String subject   = "System Generated " + reportName + " On " + emailService.getCurrentStringDate();
		String message   = "Please do not reply to this message. It is Auto Generated Message";
		// The .html suffix matches exportType 2 chosen above; changing the export type means
		// changing this extension too.
		String name        = reportName + ".html";
		String description = "Automate Generated Report";
		
		emailService.sendBinaryEmail(dataSource, emailTo, emailFrom, subject, message, name, description);
  	} catch (Exception exception) {
		exception.printStackTrace();
  	}
  }

}

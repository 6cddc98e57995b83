/*
 * JUnit tests that call ReportHelper's report-list and report-element lookups with fixed group
 * names, a category, a report id and an id list, and print the sizes or values returned. None of
 * them asserts on a result, so a run passes unless a call throws. They need the naming service
 * configured in the static block to be reachable.
 */
package com.jalretra.cas.report.Test;

import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.ReportHashMap;
import com.jalretra.cas.report.util.ReportHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import org.junit.Test;

public class ReportFilterTest extends TestCase{
	
	static {
		// Set as system properties before any test runs, so an InitialContext created without its
		// own environment picks up this factory and provider URL.
		System.setProperty("java.naming.factory.initial","weblogic.jndi.WLInitialContextFactory");
		System.setProperty("java.naming.provider.url", "t3://localhost:7001");
	}

	@Test
	public void testReportListByGroups() throws ReportBusinessException{
		ReportHelper reportHelper = new ReportHelper();
		List   groups = new ArrayList();
		groups.add("MILAPLeader");
	    groups.add("MILARCashManager"); 
	    groups.add("MILITManager"); 
		Map map = reportHelper.getReportList(groups);	
		System.out.println("Size of report Map="+map.size());	
	}

	@Test
	public void testReportList() throws ReportBusinessException{
		ReportHelper reportHelper = new ReportHelper();
		List   groups = new ArrayList();
		groups.add("MILAPLeader");
	    groups.add("MILARCashManager"); 
	    groups.add("MILITManager"); 
	    ReportHashMap reportHashMap = reportHelper.getReportHashMap(groups);	
		System.out.println("Size of report Hash Map="+reportHashMap.toString());	
	}

	@Test
	public void testReportMap() throws ReportBusinessException{
		ReportHelper  reportHelper = new ReportHelper();
		ArrayList list1 = reportHelper.getReportList("Accounting");
		System.out.println("Report List1="+list1.size());		
		// The same category is looked up a second time so that the two printed sizes can be
		// compared.
		ArrayList list2 = reportHelper.getReportList("Accounting");
		System.out.println("Report List2="+list2.size());		
	}

	@Test
	public void testReportElements() throws ReportBusinessException{
		ReportHelper  reportHelper = new ReportHelper();
		int reportId = 5001;
		ReportDvo report = reportHelper.getReportElements(reportId);
		System.out.println("Report="+report);		
	}

	@Test
	public void testReportElementsByType() throws ReportBusinessException{
		ReportHelper  reportHelper = new ReportHelper();
		// Uses the same category as testReportMap but goes through the overload that takes an
		// extra int argument.
		ArrayList list = reportHelper.getReportList("Accounting",1);		
		System.out.println("Report Elements Size="+list.size());
	}

	@Test
	public void testReportsByCategory() throws ReportBusinessException{
		ReportHelper  reportHelper = new ReportHelper();
		String querystrings[] = {"Accounting"};
		List<ReportDvo> reportDVOlist = reportHelper.getReportsByCategory(querystrings);
		System.out.println("Reports By Category List="+reportDVOlist.size());
	}

	@Test
	public void testReportElementsByID() throws ReportBusinessException{
		ReportHelper reportHelper = new ReportHelper();
		List<Long> reportIds = new ArrayList<Long>();
		// The list overload takes Long ids, so 5001 is boxed here, while testReportElements passes
		// the same id as an int.
		reportIds.add(new Long(5001));
		List<ReportDvo> reportDVOList = reportHelper.getReportElements(reportIds);
		System.out.println("Report Elements ByID="+reportDVOList.size());	
	}
}

/*
 * A single JUnit test that asks ReportHelper for an exported binary stream using fixed arguments,
 * an empty parameter map and a user name, against the WebLogic naming service set up in the static
 * block.
 */
package com.jalretra.cas.report.Test;

import com.jalretra.cas.report.util.ReportHelper;

import java.util.HashMap;

import junit.framework.TestCase;

import org.junit.Test;

public class ReportJobTest extends TestCase{

  static { 
    System.setProperty("java.naming.factory.initial", 
                "weblogic.jndi.WLInitialContextFactory"); 
    System.setProperty("java.naming.provider.url", 
                "t3://localhost:7001"); 
  }

	@Test
	public void testExportedBinaryStream() throws Exception{
		ReportHelper reportHelper = new ReportHelper();
		reportHelper.getExportedBinaryStream(3,3018, new HashMap(),254,1002526,"testuser");
	}
}

/*
 * JUnit test that opens a direct database connection and wraps it in a new ReportDao before each
 * test, closes that DAO after each test, and prints the report map that the DAO builds for a list
 * of group names.
 */
package com.jalretra.cas.report.Test;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.report.dao.ReportDao;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.util.ReportHashMap;

import java.sql.Connection;
import java.util.ArrayList;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class testReportDao extends TestCase {
	private ReportDao dao;

	public static void main(String[] args) {
	}

	public static Logger LOGGER = Logger.getLogger(testReportDao.class);

	protected void setUp() {
		Connection conn = DBConnection.getDirectConnection();
		LOGGER.debug("Conn=" + conn);
		dao = new ReportDao(conn);
	}

	protected void tearDown() {
		dao.close();
	}

	public void testGetMap() throws ReportBusinessException {
		ArrayList groups = new ArrayList();
		groups.add("MILCSRFull");
		groups.add("MILCSRManager");
		groups.add("MILCSRLimited");
		// This group name is in the list twice; the test asserts nothing, so it fails only when
		// getReportMap throws.
		groups.add("MILCSRFull");
		groups.add("MILAccountant");
		
		ReportHashMap map =  dao.getReportMap(groups);
		System.out.println(map);
	}
}

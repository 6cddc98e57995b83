/*
 * Checks IncrementerDAO against the in-memory H2 database that H2Jndi binds once per class. Two
 * getNextValue calls on one connection step the sequence by one, and an unknown JNDI name fails
 * with NameNotFoundException.
 */
package com.jalretra.cas.common.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.naming.NameNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

public class IncrementerDAOTest {

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	@Test
	public void nextValueComesFromTheSequence() throws Exception {
		Connection conn = DBConnection.getLocalConnection(false, DBConnection.getDataSource("dataSource"));
		try {
			IncrementerDAO dao = new IncrementerDAO(conn, "quartz_job_details_seq");
			long first = dao.getNextValue();
			assertEquals(first + 1, dao.getNextValue());
			// The current value is the last one handed out, so reading it does not advance the
			// sequence.
			assertEquals(first + 1, dao.getCurrentValue());
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	@Test(expected = NameNotFoundException.class)
	public void unknownDataSourceNameFails() throws Exception {
		DBConnection.getLocalConnection(false, "jdbc/noSuchDataSource");
	}
}
